// Stand-in for the maker's com.obroro.util.JSecurity: the reversible cipher the program uses for
// the passwords it stores. AES with a fixed key; the same text always gives the same cipher text.
package com.obroro.util;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Deterministic, reversible encryption of short texts: AES/ECB/PKCS5Padding with a fixed 128-bit
 * key, Base64 output. Obscures stored passwords; it is not a protection against someone who has
 * this class.
 */
public final class JSecurity
{
	private static final String TRANSFORMATION = "AES/ECB/PKCS5Padding";

	private static final String KEY_SEED = "com.obroro.util.JSecurity stand-in key";

	private static final SecretKeySpec KEY = makeKey();

	private JSecurity()
	{
	}

	/**
	 * Encrypts text; null gives null. Equal texts give equal results.
	 */
	public static String encrypt(String text)
	{
		if (text == null)
		{
			return null;
		}

		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.ENCRYPT_MODE, KEY);
			return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}
		catch (GeneralSecurityException ex)
		{
			throw new IllegalStateException("JSecurity: encryption failed", ex);
		}
	}

	/**
	 * Decrypts a value made by encrypt; null gives null.
	 *
	 * @throws IllegalArgumentException if the value was not made by encrypt
	 */
	public static String decrypt(String encrypted)
	{
		if (encrypted == null)
		{
			return null;
		}

		byte[] bytes;

		try
		{
			bytes = Base64.getDecoder().decode(encrypted.trim());
		}
		catch (IllegalArgumentException ex)
		{
			throw new IllegalArgumentException("JSecurity: not an encrypted value", ex);
		}

		try
		{
			Cipher cipher = Cipher.getInstance(TRANSFORMATION);
			cipher.init(Cipher.DECRYPT_MODE, KEY);
			return new String(cipher.doFinal(bytes), StandardCharsets.UTF_8);
		}
		catch (GeneralSecurityException ex)
		{
			throw new IllegalArgumentException("JSecurity: not an encrypted value", ex);
		}
	}

	private static SecretKeySpec makeKey()
	{
		try
		{
			byte[] hash = MessageDigest.getInstance("SHA-256").digest(KEY_SEED.getBytes(StandardCharsets.UTF_8));
			return new SecretKeySpec(Arrays.copyOf(hash, 16), "AES");
		}
		catch (GeneralSecurityException ex)
		{
			throw new IllegalStateException("JSecurity: SHA-256 not available", ex);
		}
	}
}
