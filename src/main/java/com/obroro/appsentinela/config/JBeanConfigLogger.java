/*
 * Starts the file logger in the directory set by sentinela.logs.dir, at DEBUG level and under the
 * name Sentinela. It then writes a startup banner that includes the current time.
 */
package com.obroro.appsentinela.config;

import com.obroro.appsentinela.AppSentinelaApplication;
import com.obroro.appsentinela.util.JLoggerUtil;

import java.time.LocalTime;

import javax.annotation.PostConstruct;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

@Configuration
public class JBeanConfigLogger {
    private static final Logger LOGGER = Logger.getLogger(AppSentinelaApplication.class);

    private static final String START_APP = "\n\n*************************************************************** Sentinela Started *******************************************************************\n";

    @Value("${sentinela.logs.dir}")
    private String dir;

    @PostConstruct
    public void init() {
        startLogger();
        LOGGER.info(START_APP + "Sentinela started: " + LocalTime.now());
    }

    @Bean
    public void startLogger() {
        JLoggerUtil.start(dir, JLoggerUtil.LogLevel.DEBUG, "Sentinela");
    }
}
