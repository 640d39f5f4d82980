/*
 * Holds one account-code request as JInputIsion.enqTeleserv builds it: the sender's ids,
 * personality, intention, division and code, plus a sender timestamp and an arrival timestamp.
 * JOutputAccountCode later wraps the instance as the request it answers. The class checks nothing,
 * so any field may be null and values are stored exactly as passed.
 */
package com.obroro.appsentinela.ision.callprocess.model;

import java.time.LocalDateTime;

public class JInputAccountCode {

	/**
	 * Filled from the idSystem argument of enqTeleserv.
	 */
	private Integer idSystemSentinela;
	private Integer idTeleserviceUser;
    private String personality;
    private String personalityName;
    /**
     * JInputIsion creates instances only when this value equals the configured intention code, so
     * every instance it builds carries that code.
     */
    private String intention;
    /**
     * Copied from the int belongDivision argument of enqTeleserv, so it is non-null on that path.
     */
    private Integer belongDivision;
    
    /**
     * Sender-side timestamp built from the day, month, year, hour, minute and second.
     * requestTime below is the local clock at arrival, so the two can differ.
     */
    private LocalDateTime dateTimeSystem;
    private String code;

    //controle interno
    private LocalDateTime requestTime;
	
	/**
	 * Leaves every field null; enqTeleserv uses this constructor and then fills each field through
	 * the setters.
	 */
	public JInputAccountCode() {
		super();
	}
	
	/**
	 * Stores each argument as given, nulls included, in the order the parameters are declared.
	 */
	public JInputAccountCode(Integer idSystemSentinela, Integer idTeleserviceUser, String personality,
			String personalityName, String intention, Integer belongDivision, LocalDateTime dateTimeSystem,
			String code, LocalDateTime requestTime) {
		super();
		this.idSystemSentinela = idSystemSentinela;
		this.idTeleserviceUser = idTeleserviceUser;
		this.personality = personality;
		this.personalityName = personalityName;
		this.intention = intention;
		this.belongDivision = belongDivision;
		this.dateTimeSystem = dateTimeSystem;
		this.code = code;
		this.requestTime = requestTime;
	}

	public Integer getIdSystemSentinela() {
		return idSystemSentinela;
	}

	public void setIdSystemSentinela(Integer idSystemSentinela) {
		this.idSystemSentinela = idSystemSentinela;
	}

	public Integer getIdTeleserviceUser() {
		return idTeleserviceUser;
	}

	public void setIdTeleserviceUser(Integer idTeleserviceUser) {
		this.idTeleserviceUser = idTeleserviceUser;
	}

	public String getPersonality() {
		return personality;
	}

	public void setPersonality(String personality) {
		this.personality = personality;
	}

	public String getPersonalityName() {
		return personalityName;
	}

	public void setPersonalityName(String personalityName) {
		this.personalityName = personalityName;
	}

	public String getIntention() {
		return intention;
	}

	public void setIntention(String intention) {
		this.intention = intention;
	}

	public Integer getBelongDivision() {
		return belongDivision;
	}

	public void setBelongDivision(Integer belongDivision) {
		this.belongDivision = belongDivision;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public LocalDateTime getDateTimeSystem() {
		return dateTimeSystem;
	}

	public void setDateTimeSystem(LocalDateTime dateTimeSystem) {
		this.dateTimeSystem = dateTimeSystem;
	}

	public LocalDateTime getRequestTime() {
		return requestTime;
	}

	public void setRequestTime(LocalDateTime requestTime) {
		this.requestTime = requestTime;
	}

}
