/*
 * Receives message callbacks by overriding MensagemAdapter methods and turns each accepted message
 * into an input object for a processor. enqAutoriz builds a JInputCall for JProcess, and
 * enqTeleserv builds a JInputAccountCode for JProcessAccountCode. Both callbacks first check
 * isionService.isLogged(), so no message is queued while that check is false.
 */
package com.obroro.appsentinela.ision.callprocess.model;

import com.obroro.appsentinela.ision.callprocess.JProcess;
import com.obroro.appsentinela.ision.callprocess.JProcessAccountCode;
import com.obroro.appsentinela.service.appservice.JIsionService;
import com.obroro.appsentinela.service.appservice.JPropertiesService;
import com.obroro.mvccti.MensagemAdapter;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JInputIsion extends MensagemAdapter {

	@Autowired
	private JIsionService isionService;
	
	@Autowired
	private JProcess process;
	
	@Autowired
	private JProcessAccountCode accountCode;
	
	@Autowired
	private JPropertiesService propertiesService;
	
	@Override
	public void enqAutoriz(int idSystem, int juntor, String category, String numberB, String numberA) {
		if(isionService.isLogged()) {
			// Integer.parseInt turns a category such as "7" into 7; a non-numeric category makes
			// it throw NumberFormatException, and the call is then not queued.
			JInputCall inputCall = new JInputCall(null, juntor, Integer.parseInt(category), numberB, numberA, LocalDate.now(), LocalTime.now());
			process.addInputCall(inputCall);
		}
	}
	
	@Override
	public void enqTeleserv(int idSystem, int idTeleserviceUser, String personality, String personalityName,
			String intention, int belongDivision, int day, int month, int year, int hour, int minute,
			int second, String code) {
		
		// Login is tested first; after that, a message whose intention differs from the configured
		// intention code is dropped without any output.
		if(isionService.isLogged() && intention.equals(propertiesService.getProperties().getIntentionCode())) {
			JInputAccountCode inputAccountCode = new JInputAccountCode();
			inputAccountCode.setIdSystemSentinela(idSystem);
			inputAccountCode.setIdTeleserviceUser(idTeleserviceUser);
			inputAccountCode.setPersonality(personality);
			inputAccountCode.setPersonalityName(personalityName);
			inputAccountCode.setIntention(intention);
			inputAccountCode.setBelongDivision(belongDivision);
			// LocalDateTime.of throws DateTimeException for an impossible value, e.g. month 13 or
			// 31 April, so such a message is never queued.
			inputAccountCode.setDateTimeSystem(LocalDateTime.of(year, month, day, hour, minute, second));
			// Records the local time of arrival, which can differ from the sender's
			// dateTimeSystem.
			inputAccountCode.setRequestTime(LocalDateTime.now());
			inputAccountCode.setCode(code);
			
		    accountCode.addInputAccountCode(inputAccountCode);
		}
	}
	
}
