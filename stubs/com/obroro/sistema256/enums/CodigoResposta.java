// Stand-in for the maker's com.obroro.sistema256.enums.CodigoResposta: the answer codes the Ision gives to a login or logout.
package com.obroro.sistema256.enums;

/**
 * Answer code of a login or logout reply (rlogin).
 */
public enum CodigoResposta
{
	LOGIN_OK,
	RE_LOGIN_OK,
	LOGOUT_OK,
	ERR_CTI_NLOG,
	ERR_ELEM_NLOG,
	ERR_SENTI_OUTRO,
	ERR_SEM_LICENCA
}
