/*
 * Gives a phone's dial code its category, pairing the numeric flag with a label.
 */
package com.obroro.appsentinela.enuns;

/**
 * Category of a phone's dial code. The code is the category flag of the AGENDA answer: 0 keeps the
 * caller's own category, 1 frees the call.
 */
public enum ECategoriaItap {
	/**
	 * getCodigo gives 0 for NATIVA and 1 for LIVRE.
	 */
	NATIVA (0, "Nativa"),
	LIVRE (1, "Livre");

	private Integer codigo;

	private String categoria;

	private ECategoriaItap(Integer codigo, String categoria) {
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
