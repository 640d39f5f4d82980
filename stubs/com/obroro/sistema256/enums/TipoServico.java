// Stand-in for the maker's com.obroro.sistema256.enums.TipoServico: the service a CTI client logs in as.
package com.obroro.sistema256.enums;

/**
 * Service a CTI client logs in as.
 */
public enum TipoServico
{
	SENTINELA
}
