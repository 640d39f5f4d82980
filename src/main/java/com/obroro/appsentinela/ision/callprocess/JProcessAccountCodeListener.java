/*
 * Forwards each account-code output to the ision service as one of three teleservice messages
 * chosen by attitude type. It then builds a localized text report of the request and response,
 * logs it, optionally keeps it in memory, and notifies the output listeners registered on the
 * control's event list. Report labels come from the internacionalization/Bundle resource. An
 * exception while building the report skips the logging but not the listener notification.
 * isionService and control are used without null checks, and logList collects reports only while
 * startLog is true.
 */
package com.obroro.appsentinela.ision.callprocess;

import com.obroro.appsentinela.enuns.EService;
import com.obroro.appsentinela.ision.callprocess.model.JOutputAccountCode;
import com.obroro.appsentinela.service.appservice.JIsionService;

import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;

import org.apache.log4j.Logger;
import org.springframework.stereotype.Component;

@Component
public class JProcessAccountCodeListener implements IProcessAccountCodeListener {

	private static final Logger LOGGER = Logger.getLogger(JProcessListener.class);

	/**
	 * Receives the teleservice messages; called without a null check.
	 */
	private JIsionService isionService;
	/**
	 * Holds report strings while startLog is true; getLogList hands out this same list, not a
	 * copy.
	 */
	private List<String> logList = new ArrayList<String>();
	/**
	 * Supplies the event list whose IOutputAccountCodeListener entries are notified after each
	 * output.
	 */
	private JControl control;
	/**
	 * Controls whether reports are also appended to logList; it starts false.
	 */
	private Boolean startLog = false;

    /**
     * Loaded once for the class; report labels and the SINALIZA message text come from it, and a
     * missing key throws MissingResourceException.
     */
    private static final ResourceBundle bundle = ResourceBundle.getBundle("internacionalization/Bundle");

	
	/**
	 * The service call runs before the event fires, so an exception from the call means no
	 * listener is notified; any other attitude type sends nothing but still fires the event.
	 */
	public void sendOutputAccountCode(JOutputAccountCode outputAccountCode) {
		switch (outputAccountCode.getAttitudeType()) {
		case AGENDA:
			isionService.sendTeleservAgenda(outputAccountCode.getInputAccountCode().getIdTeleserviceUser(), 
					outputAccountCode.getCategory(), outputAccountCode.getTicket());
			break;
		case CCUSTO:
			isionService.sendTeleservCcusto(outputAccountCode.getInputAccountCode().getIdTeleserviceUser(), 
					outputAccountCode.getCategory(), outputAccountCode.getCategoryTable(),
					outputAccountCode.getRouterTable(), outputAccountCode.getTicket());
			break;
		case SINALIZA:
			isionService.sendTeleservSinaliza(outputAccountCode.getInputAccountCode().getIdTeleserviceUser(), 
					outputAccountCode.getSinalizationType(), bundle.getString("SEM_PERMISSAO"));
			break;
		default:
			break;
		}
		fireOutputAccountCodeEvent(outputAccountCode);
	}

	public JIsionService getIsionService() {
		return isionService;
	}

	public void setIsionService(JIsionService isionService) {
		this.isionService = isionService;
	}

	public JControl getControl() {
		return control;
	}

	public void setControl(JControl control) {
		this.control = control;
	}

	private void fireOutputAccountCodeEvent(JOutputAccountCode outputAccountCode) {
		String log = "";

		// Elapsed time is now minus the request's time of day, and LocalTime arithmetic wraps at
		// midnight: request 23:59:59.900 and now 00:00:00.100 give 00:00:00.200. This runs outside
		// the try, so a failure here propagates to the caller.
		LocalTime time = LocalTime.now().minusNanos(outputAccountCode.getInputAccountCode().getRequestTime().toLocalTime().toNanoOfDay());
		try{
			switch(outputAccountCode.getAttitudeType())
			{

			case AGENDA:
					log = "-----------------------------------------------------------------------------------------------------------------------------------------------------\n";
					log = log + bundle.getString("REQUISICAO");
					log = log + bundle.getString("INTENCAO") + outputAccountCode.getInputAccountCode().getIntention() 
						+ bundle.getString("POSICAO_BASE") + outputAccountCode.getInputAccountCode().getPersonality() 
						+ "\n"; 
					
					// Category 0 prints NATIVA; any other value prints LIVRE.
					String categoria = bundle.getString(outputAccountCode.getCategory() == 0 ? "NATIVA" : "LIVRE");
					
					log = log + bundle.getString("RESPOSTA");
					
					log = log + bundle.getString("CATEGORIA") + categoria + "\n";
					
					log = log + bundle.getString("TEMPO_DE_RESPOSTA") +  time + "\n";
					log = log + "-----------------------------------------------------------------------------------------------------------------------------------------------------\n"
							+ "\n";

				break;
			case CCUSTO:
					
					log = "-----------------------------------------------------------------------------------------------------------------------------------------------------\n";
					log = log + bundle.getString("REQUISICAO");
					log = log + bundle.getString("INTENCAO") + outputAccountCode.getInputAccountCode().getIntention() 
						+ bundle.getString("CODIGO_DE_CONTA") + bundle.getString("POSICAO_BASE") + outputAccountCode.getInputAccountCode().getPersonality()
						+ "\n";
					
					// categoria was declared in the AGENDA case, and all cases share one scope, so
					// here it is only reassigned.
					categoria = "";
					String ticket = "", rota = "";

					// Codes 0–4 map to labels, and any other code leaves categoria empty. Code 2
					// appends each semi-privileged table in brackets, so tables 3 and 7 give the
					// label followed by "[3][7]".
					switch (outputAccountCode.getCategory()) {
					case 0:
						categoria = bundle.getString("NATIVA");
						break;
					case 1:
						categoria = bundle.getString("PRIVILEGIADO");
						break;
					case 2:
						categoria = bundle.getString("SEMI_PRIVILEGIADO_TABELA");
						List<Integer> listaTabelaSemiPrivilegiado = outputAccountCode.getListCategoryTable();
						if (listaTabelaSemiPrivilegiado != null) {
							for (Integer tabela : listaTabelaSemiPrivilegiado) {
								categoria = categoria + "[" + tabela + "]";
							}
						}
						break;
					case 3:
						categoria = bundle.getString("SEMI_RESTRITO");
						break;
					case 4:
						categoria = bundle.getString("RESTRITO");
						break;
					default:
						break;
					}
					
					// A null or empty ticket becomes a note quoting the base position. A ticket
					// longer than 5 characters keeps its full value and adds a note with its first
					// five, so "1234567" becomes "1234567" + label + "12345]". Tickets of 5
					// characters or fewer are shown unchanged.
					ticket = outputAccountCode.getTicket();
					if (ticket == null || ticket.isEmpty()) {
						ticket = bundle.getString("CONSIDERANDO_POSICAO_BASE") + 
								outputAccountCode.getInputAccountCode().getPersonality() + "]";
					}
					else {
						if(ticket.length()> 5)
						{
							ticket = ticket + bundle.getString("CONSIDERANDO_MAXIMO_5_DIGITOS") +  ticket.substring(0,  5) + "]";
						}
					}
					
					log = log + bundle.getString("RESPOSTA");
					
					log = log + bundle.getString("CATEGORIA") + categoria + "\n";

					// Router table 0 prints NATIVA; any other value prints its number.
					switch (outputAccountCode.getRouterTable()) {
					case 0:
						rota = bundle.getString("NATIVA");
						break;
					default:
						rota = outputAccountCode.getRouterTable().toString();
						break;
					}

					log = log + bundle.getString("TABELA_DE_ROTEAMENTO") + rota + "\n";
					log = log + bundle.getString("BILHETE") + ticket + "\n";
					log = log + bundle.getString("TEMPO_DE_RESPOSTA") +  time + "\n";
					log = log + "-----------------------------------------------------------------------------------------------------------------------------------------------------\n"
							+ "\n";

				break;
			case SINALIZA:
					log = "-----------------------------------------------------------------------------------------------------------------------------------------------------\n";
					log = log + bundle.getString("REQUISICAO");
					log = log + bundle.getString("INTENCAO") + outputAccountCode.getInputAccountCode().getIntention() 
						+ bundle.getString("CODIGO_DE_CONTA_POSICAO_BASE") + outputAccountCode.getInputAccountCode().getPersonality() 
							+ "\n";

					log = log + bundle.getString("RESPOSTA");
					
					log = log + bundle.getString("SEM_PERMISSAO");
					log = log + bundle.getString("TEMPO_DE_RESPOSTA") +  time + "\n";
					log = log + "-----------------------------------------------------------------------------------------------------------------------------------------------------\n"
							+ "\n";

				break;
			// Produces the same text as SINALIZA for any other attitude type.
			default:

		
					log = "-----------------------------------------------------------------------------------------------------------------------------------------------------\n";
					log = log + bundle.getString("REQUISICAO");
					log = log + bundle.getString("INTENCAO") + outputAccountCode.getInputAccountCode().getIntention() 
						+ bundle.getString("CODIGO_DE_CONTA_POSICAO_BASE") + outputAccountCode.getInputAccountCode().getPersonality() 
							+ "\n";

					log = log + bundle.getString("RESPOSTA");
					
					log = log + bundle.getString("SEM_PERMISSAO");
					log = log + bundle.getString("TEMPO_DE_RESPOSTA") +  time + "\n";
					log = log + "-----------------------------------------------------------------------------------------------------------------------------------------------------\n"
							+ "\n";
				break;
			}
	
			// The service name prefixes every report in the application log.
			LOGGER.info(EService.ACCOUNT_CODE_SERVICE.toString() + " \n " + log);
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
		IOutputAccountCodeListener[] listeners = control.getListaEventos().getListeners(IOutputAccountCodeListener.class);
		synchronized (this) {
			for (IOutputAccountCodeListener outputAccountCodeListener : listeners) {
				outputAccountCodeListener.outputAccountCodeEvent(outputAccountCode);
			}
		}
	}

	/**
	 * @return the logList
	 */
	public List<String> getLogList() {
		return logList;
	}

	/**
	 * @param logList
	 *            the logList to set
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
	 * @param startLog
	 *            the startLog to set
	 */
	public void setStartLog(Boolean startLog) {
		this.startLog = startLog;
	}

	/**
	 * Empties the shared list in place, so anyone holding it from getLogList sees the clear.
	 */
	public void clearLog() {
		logList.clear();
	}
}
