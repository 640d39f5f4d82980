// Stand-in for the maker's com.obroro.sistema256.enums.RetornoLicenca: the outcome of a licence request.
package com.obroro.sistema256.enums;

/**
 * Outcome of a licence request.
 */
public enum RetornoLicenca
{
	OK,
	NEGADA
}
