/*
 * Serves the login page with one model value, a version string built exactly as on the home page:
 * empty unless both version and build are set, otherwise the version plus a zero-padded build.
 */
package com.obroro.appsentinela.controller;

import com.obroro.util.JApplicationUtil;

import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;

@Controller
public class JLoginController {
	
	private JApplicationUtil util = new JApplicationUtil();
	
	@GetMapping({"/login"}) 
	public String getLogin(ModelMap modelMap) {
		
		modelMap.addAttribute("version", getVersion());
		
		return "user/login";
	}
	
	
	private String getVersion() {
		
		String version = "";
		
		if (util.getApplicationVersion() != null && !util.getApplicationVersion().isEmpty() && util.getApplicationBuild() > 0) {
			version = String.format("%s.%03d", util.getApplicationVersion(), util.getApplicationBuild());
		}
				
		return version;
	}
	
}
