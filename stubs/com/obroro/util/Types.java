// Stand-in for the maker's com.obroro.util.Types: conversions for the CTI protocol.
package com.obroro.util;

/**
 * Conversions for the CTI protocol.
 */
public final class Types
{
	private Types()
	{
	}

	/**
	 * Packs decimal digits two per byte, high nibble first; an odd count is padded with 0xF in the
	 * last low nibble. "123" gives 0x12, 0x3F. Null or empty gives an empty array. A character
	 * that is not a digit keeps only the low four bits of its distance from '0'.
	 */
	public static byte[] stringToBcd(String text)
	{
		if (text == null || text.isEmpty())
		{
			return new byte[0];
		}

		byte[] bcd = new byte[(text.length() + 1) / 2];

		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);

			int digit = (c - '0') & 0x0F;

			if (i % 2 == 0)
			{
				bcd[i / 2] = (byte) ((digit << 4) | 0x0F);
			}
			else
			{
				bcd[i / 2] = (byte) ((bcd[i / 2] & 0xF0) | digit);
			}
		}

		return bcd;
	}
}
