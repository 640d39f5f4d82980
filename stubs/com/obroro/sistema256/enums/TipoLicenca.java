// Stand-in for the maker's com.obroro.sistema256.enums.TipoLicenca: the kinds of licence the Ision hands out.
package com.obroro.sistema256.enums;

/**
 * Kind of licence held by the Ision.
 */
public enum TipoLicenca
{
	SENTINELA
}
