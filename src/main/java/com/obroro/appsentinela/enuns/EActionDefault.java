/*
 * Four default actions, each pairing a numeric code from 0 to 3 with a Portuguese display label.
 */
package com.obroro.appsentinela.enuns;

public enum EActionDefault {
	
	LIBERAR (0, "Liberar"),
	BLOQUEAR (1, "Bloquear"),
	REDIRECIONAR_INTERNO (2, "Redirecionar Interno"),
	REDIRECIONAR_EXTERNO (3, "Redirecionar Externo");

	private Integer codigo;
	private String action;

	private EActionDefault(Integer codigo, String action) {
		this.codigo = codigo;
		this.action = action;
	}

	public Integer getCodigo() {
		return codigo;
	}
	public String getAction() {
		return action;
	}

}
