/*
 * Turns a call decision into an authorization message for the call's juntor through the ision
 * service. It then builds a localized report of the call and the action, logs it, keeps it in
 * logList while startLog is true, and notifies the IOutputCallListener entries on the control's
 * event list. isionService and control are used without null checks.
 */
package com.obroro.appsentinela.ision.callprocess;

import com.obroro.appsentinela.ision.callprocess.model.JOutputCall;
import com.obroro.appsentinela.service.appservice.JIsionService;
import com.obroro.sistema256.enums.TipoAutorizaSentinela;

import java.time.DateTimeException;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class JProcessListener implements IProcessListener {
	private static final Logger LOGGER = Logger.getLogger(JProcessListener.class);

	private JIsionService isionService;
	private List<String> logList = new ArrayList<String>();
	private JControl control;
	private Boolean startLog = false;

    private static final ResourceBundle bundle = ResourceBundle.getBundle("internacionalization/Bundle");
	
	/**
	 * LIBERAR sends LIVRE, BLOQUEAR sends OCUPADO, REDIRECIONAR_INTERNO sends INDISP_SELETIVA with
	 * the redirect, and REDIRECIONAR_EXTERNO sends SIGEX_SELETIVA. Null strings are sent as "".
	 * Any other action sends nothing but still fires the event.
	 */
	public void sendOutputCall(JOutputCall outputCall) {
		switch (outputCall.getActionType()) {
		case LIBERAR:
			isionService.sendAutoriza(outputCall.getInputCall().getJuntor(), TipoAutorizaSentinela.LIVRE, "", "");
			break;
		case BLOQUEAR:
			isionService.sendAutoriza(outputCall.getInputCall().getJuntor(), TipoAutorizaSentinela.OCUPADO, "", "");
			break;
		case REDIRECIONAR_INTERNO:
			isionService.sendAutoriza(outputCall.getInputCall().getJuntor(), TipoAutorizaSentinela.INDISP_SELETIVA, outputCall.getRedirect() == null ? "" : outputCall.getRedirect(), "");
			break;
		case REDIRECIONAR_EXTERNO:
			// For external redirects, the ticket goes in the third argument and the redirect in
			// the fourth; the internal case puts the redirect third.
			isionService.sendAutoriza(outputCall.getInputCall().getJuntor(), TipoAutorizaSentinela.SIGEX_SELETIVA, outputCall.getTicket() == null ? "" : outputCall.getTicket(), outputCall.getRedirect() == null ? "" : outputCall.getRedirect());
			break;
		default:
			break;
		}

		fireOutputCallEvent(outputCall);
	}

	private void fireOutputCallEvent(JOutputCall outputCall) {
		// This report starts with a leading newline before the separator.
		String log = "\n";
		try {
			log = log
					+ "-----------------------------------------------------------------------------------------------------------------------------------------------------\n";
			log = log + bundle.getString("REQUISICAO");
			log = log + bundle.getString("CATEGORIA")
					+ outputCall.getInputCall().getCategory() + bundle.getString("IDENTIFICACAO_DA_CHAMADA") +  outputCall.getInputCall().getNumberA()
					+ bundle.getString("DESTINO") + outputCall.getInputCall().getNumberB() + bundle.getString("JUNTOR") 
					+ outputCall.getInputCall().getJuntor() + "\n";
			
			log = log + "\n";
			log = log + bundle.getString("RESPOSTA");
			
			switch (outputCall.getActionType()) {
			case LIBERAR:
				log = log + bundle.getString("ACAO_LIBERAR");
				break;
			case BLOQUEAR:
				log = log + bundle.getString("ACAO_BLOQUEAR");
				break;
			case REDIRECIONAR_INTERNO:
				// The report prints redirect and ticket as they are, so a null shows as "null"
				// here even though "" was sent.
				log = log + bundle.getString("ACAO_REDIRECIONAR_INTERNAMENTE_PARA") + outputCall.getRedirect() + "\n";
				break;
			case REDIRECIONAR_EXTERNO:
				log = log + bundle.getString("ACAO_REDIRECIONAR_EXTERNAMENTE_PARA") + outputCall.getRedirect()
						+ bundle.getString("BILHETANDO_PARA") + outputCall.getTicket() + "\n";
				break;
			default:
				// Any other action type is reported with the default-release text, although no
				// authorization was sent for it.
				log = log + bundle.getString("ACAO_NAO_EXISTE_UMA_ACAO_PADRAO_DO_SISTEMA_CONFIGURADA_LIBERAR");
				break;			
			}
			
			try
			{
				// Response time minus call time, wrapping at midnight: call 12:00:01.000 and
				// response 12:00:01.350 give 00:00:00.350. A DateTimeException here only drops the
				// time line, and the rest of the report is still logged.
				LocalTime time = outputCall.getResponseTime().minusNanos(outputCall.getInputCall().getCallTime().toNanoOfDay());
				log = log + "\n";
				log = log + bundle.getString("TEMPO_DE_RESPOSTA") +  time + "\n";
			}
			catch(DateTimeException e)
			{
				e.printStackTrace();
			}
			
			log = log
					+ "-----------------------------------------------------------------------------------------------------------------------------------------------------\n";
			log = log + "\n";
		
			LOGGER.info(log);
			if(startLog)
			{
				logList.add(log);
			}
		}
		catch(Exception e)
		{
			
		}
		
		// Runs even when the report failed. Synchronizing on this makes concurrent calls deliver
		// their listener batches one at a time.
		IOutputCallListener[] listeners = control.getListaEventos().getListeners(IOutputCallListener.class);
		synchronized (this) {
			for (IOutputCallListener outputCallListener : listeners) {
				outputCallListener.outputCallEvent(outputCall);
			}
		}

	}
	
	public JControl getControl() {
		return control;
	}

	public void setControl(JControl control) {
		this.control = control;
	}

	public JIsionService getIsionService() {
		return isionService;
	}

	public void setIsionService(JIsionService isionService) {
		this.isionService = isionService;
	}

	/**
	 * @return the logList
	 */
	public List<String> getLogList() {
		return logList;
	}

	/**
	 * @param logList the logList to set
	 */
	public void setLogList(List<String> logList) {
		this.logList = logList;
	}

	/**
	 * @return the startLog
	 */
	public Boolean getStartLog() {
		return startLog;
	}

	/**
	 * @param startLog the startLog to set
	 */
	public void setStartLog(Boolean startLog) {
		this.startLog = startLog;
	}
	
	/**
	 * Empties the shared list in place, so holders of the reference from getLogList see the clear.
	 */
	public void clearLog() {
		logList.clear();
	}
	
}
