// Stand-in for the maker's com.obroro.sistema256.mvc.cti.LCTMensagemCTI: one CTI message, kept
// as its kind and the named values it was made from, in order.
package com.obroro.sistema256.mvc.cti;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * A CTI message: its kind (for example "SLOGIN" or "AUTORIZ") and the ordered, named values it
 * was made from. Immutable; byte arrays are copied in and out.
 */
public class LCTMensagemCTI
{
	public static final String SLOGIN = "SLOGIN";

	public static final String AUTORIZ = "AUTORIZ";

	public static final String ATZ_TELESERV = "ATZ_TELESERV";

	public static final String GET_LICENCA = "GET_LICENCA";

	public static final String QUIT_LICENCA = "QUIT_LICENCA";

	private final String tipo;

	private final List<String> nomes;

	private final List<Object> valores;

	/**
	 * @param tipo the message kind
	 * @param nomes the name of each value, in order
	 * @param valores the values, in the order of nomes
	 */
	public LCTMensagemCTI(String tipo, String[] nomes, Object[] valores)
	{
		if (tipo == null)
		{
			throw new IllegalArgumentException("tipo is null");
		}
		if (nomes == null || valores == null || nomes.length != valores.length)
		{
			throw new IllegalArgumentException("nomes and valores must have the same length");
		}

		this.tipo = tipo;
		this.nomes = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(nomes)));

		List<Object> copia = new ArrayList<>(valores.length);
		for (Object valor : valores)
		{
			copia.add(copiaSeArray(valor));
		}
		this.valores = Collections.unmodifiableList(copia);
	}

	/**
	 * The message kind, such as "SLOGIN".
	 */
	public String getTipo()
	{
		return tipo;
	}

	/**
	 * The value names, in order.
	 */
	public List<String> getNomes()
	{
		return nomes;
	}

	/**
	 * The values, in order (byte arrays are copies).
	 */
	public List<Object> getValores()
	{
		List<Object> copia = new ArrayList<>(valores.size());
		for (Object valor : valores)
		{
			copia.add(copiaSeArray(valor));
		}
		return Collections.unmodifiableList(copia);
	}

	/**
	 * The value with the given name, or null if there is none.
	 */
	public Object getValor(String nome)
	{
		int index = nomes.indexOf(nome);

		return index < 0 ? null : copiaSeArray(valores.get(index));
	}

	/**
	 * The kind and every value, e.g. {@code AUTORIZ [id=7, idJuntor=3, cod=LIVRE, novoNumero=""]};
	 * byte arrays print as hex, enums by name, strings quoted.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder(tipo).append(" [");

		for (int i = 0; i < nomes.size(); i++)
		{
			if (i > 0)
			{
				sb.append(", ");
			}
			sb.append(nomes.get(i)).append('=').append(formata(valores.get(i)));
		}

		return sb.append(']').toString();
	}

	private static String formata(Object valor)
	{
		if (valor == null)
		{
			return "null";
		}
		if (valor instanceof byte[])
		{
			return hex((byte[]) valor);
		}
		if (valor instanceof Enum)
		{
			return ((Enum<?>) valor).name();
		}
		if (valor instanceof String)
		{
			return "\"" + valor + "\"";
		}
		return String.valueOf(valor);
	}

	private static String hex(byte[] bytes)
	{
		StringBuilder sb = new StringBuilder("0x[");

		for (int i = 0; i < bytes.length; i++)
		{
			if (i > 0)
			{
				sb.append(' ');
			}
			sb.append(String.format("%02X", bytes[i] & 0xFF));
		}

		return sb.append(']').toString();
	}

	private static Object copiaSeArray(Object valor)
	{
		return (valor instanceof byte[]) ? ((byte[]) valor).clone() : valor;
	}
}
