/*
 * Four constants without codes or labels; only their names identify them.
 */
package com.obroro.appsentinela.enuns;

public enum EFilter {
	
	REGRA_MASCARA,
	REGRA_CONTATO,
	REGRA_CATEGORIA,
	REGRA_SISTEMA;
}
