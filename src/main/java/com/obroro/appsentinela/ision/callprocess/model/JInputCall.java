/*
 * Carries one call-authorization request: line and category numbers, the two dialled numbers, and
 * the receiver's local date and time of arrival. JInputIsion.enqAutoriz creates it and hands it to
 * JProcess.addInputCall, and JOutputCall keeps a reference to it as the request it answers.
 */
package com.obroro.appsentinela.ision.callprocess.model;

import java.time.LocalDate;
import java.time.LocalTime;

public class JInputCall {

	/**
	 * enqAutoriz passes null here, so code reading this field must handle a null id.
	 */
	private Integer idSystemSentinela;
	private Integer juntor;
    /**
     * Parsed from a String category in enqAutoriz, e.g. "3" becomes 3.
     */
    private Integer category;
    private String numberB;
    private String numberA;
    /**
     * callDate and callTime come from the receiver's clock, not from a timestamp in the message.
     */
    private LocalDate callDate;
    private LocalTime callTime;
	
	public JInputCall() {
		super();
	}

	public JInputCall(Integer idSystemSentinela, Integer juntor, Integer category, String numberB, String numberA,
			LocalDate callDate, LocalTime callTime) {
		super();
		this.idSystemSentinela = idSystemSentinela;
		this.juntor = juntor;
		this.category = category;
		this.numberB = numberB;
		this.numberA = numberA;
		this.callDate = callDate;
		this.callTime = callTime;
	}

	public Integer getIdSystemSentinela() {
		return idSystemSentinela;
	}

	public void setIdSystemSentinela(Integer idSystemSentinela) {
		this.idSystemSentinela = idSystemSentinela;
	}

	public Integer getJuntor() {
		return juntor;
	}

	public void setJuntor(Integer juntor) {
		this.juntor = juntor;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public String getNumberB() {
		return numberB;
	}

	public void setNumberB(String numberB) {
		this.numberB = numberB;
	}

	public String getNumberA() {
		return numberA;
	}

	public void setNumberA(String numberA) {
		this.numberA = numberA;
	}

	public LocalDate getCallDate() {
		return callDate;
	}

	public void setCallDate(LocalDate callDate) {
		this.callDate = callDate;
	}

	public LocalTime getCallTime() {
		return callTime;
	}

	public void setCallTime(LocalTime callTime) {
		this.callTime = callTime;
	}

}
