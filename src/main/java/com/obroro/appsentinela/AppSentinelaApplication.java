/*
 * Starts the Spring Boot application and shows a system tray icon that reflects its state: a
 * startup message while the context boots, then a running message. restart closes the current
 * context, runs a new one and replaces the tray icon again. It reads the static context and tray
 * fields, so it relies on main having run first.
 */
package com.obroro.appsentinela;

import com.obroro.appsentinela.service.appservice.JSentinelaTrayIconService;

import java.time.LocalTime;

import org.apache.log4j.Logger;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.builder.SpringApplicationBuilder;
import org.springframework.context.ConfigurableApplicationContext;

@SpringBootApplication
public class AppSentinelaApplication {
    /**
     * Public and static so restart, and any other caller, can reach the live context; restart
     * reassigns it each time.
     */
    public static ConfigurableApplicationContext context;
    public static final String MSG_RUNNING = "Sentinela - Em execução";
    public static final String MSG_NOT_RUNNING = "Inicializando Sentinela, aguarde...";

    private static JSentinelaTrayIconService tray;
    private static final Logger LOGGER = Logger.getLogger(AppSentinelaApplication.class);
    private static final String RESTART_APP = "\n\n*************************************************************** Sentinela Restarted *******************************************************************\n";

    public static void main(String[] args) {
        SpringApplicationBuilder builder = new SpringApplicationBuilder(AppSentinelaApplication.class);

        tray = new JSentinelaTrayIconService(MSG_NOT_RUNNING, false);

        // Headless mode is turned off so the AWT tray icon can be shown while Spring runs.
        builder.headless(false);
        context = builder.run(args);

        // The startup icon is removed before the running icon is created, so only one icon is left
        // in the tray.
        tray.destroy();
        tray = new JSentinelaTrayIconService(MSG_RUNNING, true);
    }

    public static void restart() {
        context.close();
        context = SpringApplication.run(AppSentinelaApplication.class, "");


        LOGGER.info(RESTART_APP.concat("Sentinela restarted: ").concat(LocalTime.now().toString()));

        tray.destroy();
        tray = new JSentinelaTrayIconService(MSG_RUNNING, true);
    }
}
