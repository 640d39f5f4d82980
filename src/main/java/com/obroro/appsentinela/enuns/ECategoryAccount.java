/*
 * Lists the account categories, each pairing its numeric code with a label.
 */
package com.obroro.appsentinela.enuns;

/**
 * Categories of an account code. The code, 0 to 4, is the category sent to the Ision. Stored by
 * ordinal, so the order must match the codes.
 */
public enum ECategoryAccount {
	/**
	 * Each code equals the ordinal: NATIVA is 0 and RESTRITO is 4, so storing the ordinal gives
	 * the same number as getCode.
	 */
	NATIVA (0, "Nativa"),
	PRIVILEGIADO (1, "Privilegiado"),
	SEMI_PRIVILEGIADO (2, "Semi-privilegiado"),
	SEMI_RESTRITO (3, "Semi-restrito"),
	RESTRITO (4, "Restrito");

	private Integer code;

	private String category;

	private ECategoryAccount(Integer code, String category) {
		this.code = code;
		this.category = category;
	}

	public Integer getCode() {
		return code;
	}

	public String getCategory() {
		return category;
	}
}
