/*
 * Lets an admin view and control the logs kept by two listener beans: the call listener when
 * flexPath is "call", and the account-code listener for any other flexPath. Both GET pages share
 * one template and differ only in the flexPath they put in the model and in which listener's start
 * flag they show. The same flexPath value is what get-log and the POST handler use to pick a
 * listener. All log state lives in the listeners, not in this controller.
 */
package com.obroro.appsentinela.controller;

import com.obroro.appsentinela.ision.callprocess.JProcessAccountCodeListener;
import com.obroro.appsentinela.ision.callprocess.JProcessListener;
import com.obroro.appsentinela.service.appservice.JRoleAuthenticatedService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
public class JMonitorController {
	
	@Autowired
	private JRoleAuthenticatedService authenticatedService;
	
	
	@Autowired
	private JProcessAccountCodeListener processAccountCodeListener; 
	
	@Autowired
	private JProcessListener processListener;

	
	@GetMapping("/admin/call-monitor")
	public String getEventCount(ModelMap modelMap) {
		
		modelMap.addAttribute("start", processListener.getStartLog());
		modelMap.addAttribute("flexPath", "call");
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		
		return "fragments/monitor/call-monitor";
	}
	
	@GetMapping("/admin/code-monitor")
	public String getMonitorAccount(ModelMap modelMap) {
		
		modelMap.addAttribute("start", processAccountCodeListener.getStartLog());
		modelMap.addAttribute("flexPath", "code");
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		
		return "fragments/monitor/call-monitor";
	}

	@GetMapping("/admin/get-log")
	public String getLog(ModelMap modelMap, @RequestParam(name="flexPath", required=true) String flexPath) {
		
		// Only the exact string "call" selects the call listener; any other value, including a
		// misspelling, returns the account-code log.
		modelMap.addAttribute("logs", flexPath.equals("call")?this.getLogsSentinela() : this.getLogsAccount());
		
		// The "::" selector renders only the #eventCount part of the monitor template, so just the
		// log block is returned.
		return "fragments/monitor/call-monitor :: #eventCount";
	}
	
	@PostMapping("/admin/{flexPath}-monitor")
	public String control(ModelMap modelMap, @RequestParam(name="action", required=true) String action, @PathVariable("flexPath") String flexPath) {
		
		if (flexPath.equals("call")) {
			
			switch (action) {
			case "start":
				processListener.setStartLog(true);
				break;
			case "stop":
				processListener.setStartLog(false);
				break;
			// Any action other than "start" or "stop" clears the log, so an unrecognised action
			// also clears it instead of failing.
			default:
				processListener.clearLog();
				break;
			}
			
			// The flag is read back after the action so the re-rendered page shows the listener's
			// actual state.
			modelMap.addAttribute("start", processListener.getStartLog());
			
		} else{
			
			// Same three actions, applied to the account-code listener for every flexPath other
			// than "call".
			switch (action) {
			case "start":
				processAccountCodeListener.setStartLog(true);
				break;
			case "stop":
				processAccountCodeListener.setStartLog(false);
				break;
			default:
				processAccountCodeListener.clearLog();
				break;
			}
			
			modelMap.addAttribute("start", processAccountCodeListener.getStartLog());
			
		}
		
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		
		return "fragments/monitor/call-monitor";
	}
	
	/**
	 * Concatenates the call listener's entries from last to first after a leading newline, with no
	 * separator, so entries [a, b, c] give "\ncba". A null or empty list gives just "\n".
	 */
	public String getLogsSentinela() {
						
		String logs = "\n";
		
		if (processListener.getLogList() != null && processListener.getLogList().size() > 0) {
			for (int i = processListener.getLogList().size() - 1; i >= 0; i--) {
				logs += processListener.getLogList().get(i);
			}
		}
		
		return logs;
	}
	
	/**
	 * Same reverse-order concatenation as getLogsSentinela, over the account-code listener's list.
	 */
	public String getLogsAccount() {
		String logs = "\n";
		
		if (processAccountCodeListener.getLogList() != null && processAccountCodeListener.getLogList().size() > 0) {
			for (int i = processAccountCodeListener.getLogList().size() - 1; i >= 0; i--) {
				logs += processAccountCodeListener.getLogList().get(i);
			}
		}
		
		return logs;
	}

}
