/*
 * Lists the account fields that can be searched, each pairing the entity attribute with its label.
 */
package com.obroro.appsentinela.enuns;

/**
 * Searchable attributes of an account code. Each constant's name is the entity attribute, and
 * getAttribute gives the same text, as the list screen sends it.
 */
public enum EAccountAttributes {
	/**
	 * The first value is the attribute to filter on and the second the label shown.
	 */
	codigo ("codigo", "Código"),
	descricao ("descricao", "Descrição"),
	bilhetagem ("bilhetagem", "Bilhetagem");

	/**
	 * Same text as the constant's name.
	 */
	private String attribute;

	private String text;

	private EAccountAttributes(String attribute, String text) {
		this.attribute = attribute;
		this.text = text;
	}

	public String getAttribute() {
		return attribute;
	}

	public String getText() {
		return text;
	}
}
