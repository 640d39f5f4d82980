// Stand-in for the maker's com.obroro.sistema256.enums.TipoAutorizaSentinela: the verdict Sentinela gives on a call.
package com.obroro.sistema256.enums;

/**
 * Verdict sent for a call in an AUTORIZ command.
 */
public enum TipoAutorizaSentinela
{
	LIVRE,
	OCUPADO,
	INDISP_SELETIVA,
	SIGEX_SELETIVA
}
