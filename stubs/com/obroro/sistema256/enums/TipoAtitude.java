// Stand-in for the maker's com.obroro.sistema256.enums.TipoAtitude: the action a teleservice command asks of the Ision.
package com.obroro.sistema256.enums;

/**
 * Action asked of the Ision in a teleservice command (ATZ_TELESERV).
 */
public enum TipoAtitude
{
	CCUSTO,
	SINALIZA,
	AGENDA
}
