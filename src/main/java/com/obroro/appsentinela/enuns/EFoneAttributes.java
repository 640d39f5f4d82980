/*
 * Five phone attribute keys, each mapped to the Portuguese label that getText returns for display.
 */
package com.obroro.appsentinela.enuns;

public enum EFoneAttributes {

	foneDescricao ("Descrição"),
	foneExibicao ("Exibição"),
	foneNumero ("Numero"),
	foneItap ("Apelido"),
	foneItapShow ("Cod. de discagem");
	
	private String text;
	
	private EFoneAttributes(String label) {
		this.text = label;
	}

	public String getText() {
		return text;
	}

}
