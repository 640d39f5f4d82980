/*
 * Lists the kinds of phone number, with no extra data per constant.
 */
package com.obroro.appsentinela.enuns;

/**
 * Kinds of phone number. The names must match JContatoFoneSpecification.containsValue, and the
 * order must stay fixed because phones store the ordinal.
 */
public enum EDescricaoContatoFone {
	COMERCIAL,
	RESIDENCIAL,
	PARTICULAR,
	EMPRESA,
	FAX,
	PAGER,
	OUTRO;
}
