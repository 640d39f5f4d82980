/*
 * Builds the model for the role-prefixed home page and renders the "home" view. The model carries
 * system info, a new JAppInfo, the session role, a formatted version string, and the start-log
 * flags of both process listeners. The isConnected and isLogged flags are added only when
 * isionService.isNull() is false, so the template must cope with them being absent.
 */
package com.obroro.appsentinela.controller;

import com.obroro.appsentinela.ision.JAppInfo;
import com.obroro.appsentinela.ision.callprocess.JProcessAccountCodeListener;
import com.obroro.appsentinela.ision.callprocess.JProcessListener;
import com.obroro.appsentinela.service.appservice.JIsionService;
import com.obroro.appsentinela.service.appservice.JRoleAuthenticatedService;
import com.obroro.appsentinela.service.appservice.JSystemService;
import com.obroro.util.JApplicationUtil;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class JHomeController {
		
	@Autowired
	JSystemService systemService;
	
	@Autowired
	JRoleAuthenticatedService authenticatedService;
	
	@Autowired
	JIsionService isionService;
	
	
	/** The process account code listener. */
	@Autowired
	private JProcessAccountCodeListener processAccountCodeListener; 
	
	/** The process listener. */
	@Autowired
	private JProcessListener processListener;
	
	private JApplicationUtil util = new JApplicationUtil();
	
	@GetMapping(value = {"/{ROLE}/home"})
	public String home(ModelMap modelMap) {
		
		modelMap.addAttribute("system", systemService.getSystemInfo());
		modelMap.addAttribute("ision", new JAppInfo());
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		modelMap.addAttribute("version", getVersion());
		
		modelMap.addAttribute("call", processListener.getStartLog());
		modelMap.addAttribute("code", processAccountCodeListener.getStartLog());
		
		
		if (!isionService.isNull()) {
			modelMap.addAttribute("isConnected", isionService.isConnected());
			modelMap.addAttribute("isLogged", isionService.isLogged());

		}
		
		return "home";
	}
	
	/**
	 * Returns "" unless the version is non-empty and the build is positive. Otherwise it joins
	 * them with the build zero-padded to at least three digits: version "2.1" with build 7 gives
	 * "2.1.007", and build 1234 gives "2.1.1234" because padding never truncates.
	 */
	private String getVersion() {
		
		String version = "";
		
		if (util.getApplicationVersion() != null && !util.getApplicationVersion().isEmpty() && util.getApplicationBuild() > 0) {
			version = String.format("%s.%03d", util.getApplicationVersion(), util.getApplicationBuild());
		}
				
		return version;
	}

}
