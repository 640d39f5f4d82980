/*
 * Pairs each call category, 0 to 9, with its label.
 */
package com.obroro.appsentinela.enuns;

/**
 * The ten call categories a mask can apply to. The code is the bit index kept in the mask's
 * CATEGORIA column and the category the Ision reports for a call.
 */
public enum EMaskCategories {
	/**
	 * As a bit index, a mask for categories 0 and 3 holds 1 + 8 = 9, that is 1 << 0 plus 1 << 3.
	 */
	CATEGORIA0 (0, "Categoria 0"),
	CATEGORIA1 (1, "Categoria 1"),
	CATEGORIA2 (2, "Categoria 2"),
	CATEGORIA3 (3, "Categoria 3"),
	CATEGORIA4 (4, "Categoria 4"),
	CATEGORIA5 (5, "Categoria 5"),
	CATEGORIA6 (6, "Categoria 6"),
	CATEGORIA7 (7, "Categoria 7"),
	CATEGORIA8 (8, "Categoria 8"),
	CATEGORIA9 (9, "Categoria 9");

	/**
	 * The category number, 0 to 9.
	 */
	private Integer codigo;

	private String categoria;

	private EMaskCategories(Integer codigo, String categoria) {
		this.codigo = codigo;
		this.categoria = categoria;
	}

	public Integer getCodigo() {
		return codigo;
	}

	public String getCategoria() {
		return categoria;
	}
}
