/*
 * Result of processing one JInputCall: the chosen default action, a redirect string, a ticket, and
 * the time of day the response was produced. It is a mutable holder with no logic. It keeps a
 * reference to the request rather than a copy, so later changes to that JInputCall show through
 * getInputCall.
 */
package com.obroro.appsentinela.ision.callprocess.model;

import com.obroro.appsentinela.enuns.EActionDefault;

import java.time.LocalTime;

public class JOutputCall {
    
    private JInputCall inputCall;
    
    //Tipo de ação 
    private EActionDefault actionType;
    private String redirect;
    private String ticket;
    
    //hora de finalização para fim de controle
    private LocalTime responseTime;
    
	/**
	 * Leaves every field null until set.
	 */
	public JOutputCall() {
		super();
	}
	
	/**
	 * Stores arguments as given; responseTime is a time of day only, so a duration measured
	 * against the request's callTime needs callDate when midnight passes.
	 */
	public JOutputCall(JInputCall inputCall, EActionDefault actionType, String redirect, String ticket,
			LocalTime responseTime) {
		super();
		this.inputCall = inputCall;
		this.actionType = actionType;
		this.redirect = redirect;
		this.ticket = ticket;
		this.responseTime = responseTime;
	}

	public JInputCall getInputCall() {
		return inputCall;
	}

	public void setInputCall(JInputCall inputCall) {
		this.inputCall = inputCall;
	}

	public EActionDefault getActionType() {
		return actionType;
	}

	public void setActionType(EActionDefault actionType) {
		this.actionType = actionType;
	}

	public String getRedirect() {
		return redirect;
	}

	public void setRedirect(String redirect) {
		this.redirect = redirect;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}

	public LocalTime getResponseTime() {
		return responseTime;
	}

	public void setResponseTime(LocalTime responseTime) {
		this.responseTime = responseTime;
	}
    
}
