// Stand-in for the maker's com.obroro.sistema256.enums.TipoSinalizacao: the signal shown to a
// teleservice user, with the code that goes into the command bytes.
package com.obroro.sistema256.enums;

/**
 * Signal shown to a teleservice user; value() is the code written into the command bytes.
 */
public enum TipoSinalizacao
{
	SEM_PERMISSAO(1),
	CONFIRMADO(2);

	private final int value;

	private TipoSinalizacao(int value)
	{
		this.value = value;
	}

	/**
	 * The code of this signal.
	 */
	public int value()
	{
		return value;
	}
}
