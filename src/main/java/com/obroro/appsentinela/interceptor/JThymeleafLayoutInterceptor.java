/*
 * Spring MVC interceptor that runs after each handler and, before the view renders, adds the
 * application version to the model and wraps ordinary views in a shared layout template. The
 * layout receives the handler's own view name in the view model attribute, so it can include that
 * page. Redirects, forwards and the login and password-recovery pages pass through unchanged.
 */
package com.obroro.appsentinela.interceptor;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.ModelAndView;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

@Configuration
public class JThymeleafLayoutInterceptor
        extends HandlerInterceptorAdapter {

    private static final String     DEFAULT_LAYOUT   = "mainmenu/parent";
    private static final String     DEFAULT_VIEW_ATTRIBUTE_NAME = "view";
    private static final String     PROJECT_VERSION = "appVersion";
    private static final String     BUILD_NUMBER = "buildNumber";

    @Value("${project.version}")
    private String projectVersion;

    @Value("${build.number}")
    private String buildNumber;
    
    @Override
    public void postHandle(HttpServletRequest request,
                           HttpServletResponse response,
                           Object handler,
                           ModelAndView modelAndView)
            throws Exception {

        // Handlers that wrote the response themselves have no ModelAndView or no view, and nothing
        // is added to them.
        if (modelAndView == null || !modelAndView.hasView()) {
            return;
        }

        String originalViewName = modelAndView.getViewName();

        // Add the project version property to use in the templates
        modelAndView.addObject(PROJECT_VERSION, projectVersion + "." + buildNumber);

        // For example, the view users/list renders mainmenu/parent, with view set to users/list in
        // the model.
        if (!isRedirectOrForward(originalViewName) && !isPage(originalViewName) ) {
        	modelAndView.setViewName(DEFAULT_LAYOUT);
        	modelAndView.addObject(DEFAULT_VIEW_ATTRIBUTE_NAME, originalViewName);
        }
	

    }

    private boolean isRedirectOrForward(String viewName) {
        return viewName.startsWith("redirect:") || viewName.startsWith("forward:");
    }
    
    /**
     * This is a substring test, so any view name containing login or forgot_password, such as
     * auth/login_form, bypasses the layout.
     */
    private boolean isPage(String viewName) {
    	return viewName.contains("login")
    		    || viewName.contains("forgot_password");
    }

}
