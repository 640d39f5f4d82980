/*
 * Sixteen table constants, each pairing a zero-based numeric code with a display label, so the
 * code is one less than the number in the name: TABLE1 has code 0 and TABLE16 has code 15.
 */
package com.obroro.appsentinela.enuns;

public enum ETablePrivileged {
	
	TABLE1 (0, "Tabela 1"),
	TABLE2 (1, "Tabela 2"),
	TABLE3 (2, "Tabela 3"),
	TABLE4 (3, "Tabela 4"),
	TABLE5 (4, "Tabela 5"),
	TABLE6 (5, "Tabela 6"),
	TABLE7 (6, "Tabela 7"),
	TABLE8 (7, "Tabela 8"),
	TABLE9 (8, "Tabela 9"),
	TABLE10 (9, "Tabela 10"),
	TABLE11 (10, "Tabela 11"),
	TABLE12 (11, "Tabela 12"),
	TABLE13 (12, "Tabela 13"),
	TABLE14 (13, "Tabela 14"),
	TABLE15 (14, "Tabela 15"),
	TABLE16 (15, "Tabela 16");
	
	private Integer code;
	private String privileged;
	
	private ETablePrivileged(Integer code, String privileged) {
		this.code = code;
		this.privileged = privileged;
	}

	public Integer getCode() {
		return code;
	}
	public String getPrivileged() {
		return privileged;
	}
}
