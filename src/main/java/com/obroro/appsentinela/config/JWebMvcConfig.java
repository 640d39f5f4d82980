/*
 * Hooks the layout interceptor into Spring MVC's handler chain.
 */
package com.obroro.appsentinela.config;

import com.obroro.appsentinela.interceptor.JThymeleafLayoutInterceptor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * Registers the layout interceptor, which wraps every view in mainmenu/parent.
 */
@Configuration
public class JWebMvcConfig implements WebMvcConfigurer {

    @Autowired
    private JThymeleafLayoutInterceptor layoutInterceptor;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // With no path patterns added, the interceptor runs for every request that reaches a
        // handler.
        registry.addInterceptor(layoutInterceptor);
    }
}
