/*
 * Days of the week with codes from 1 for Monday to 7 for Sunday, and short display labels padded
 * with a space on each side.
 */
package com.obroro.appsentinela.enuns;

public enum EWeekDay {
	MONDAY (1, " Seg "),
	TUESDAY (2, " Ter "),
	WEDNESDAY (3, " Qua "),
	THURSDAY (4, " Qui "),
	FRIDAY (5, " Sex "),
	SATURDAY (6, " Sab "),
	SUNDAY (7, " Dom/fer ");
	
	private String day;
	private Integer codigo;
	
	private EWeekDay(Integer codigo, String day) {
		this.day = day;
		this.codigo = codigo;
	}
	
	public String getDay() {
		return day;
	}
	
	public Integer getCodigo() {
		return codigo;
	}
	
}
