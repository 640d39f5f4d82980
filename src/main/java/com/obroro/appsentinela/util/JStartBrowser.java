/*
 * Opens a URL in the desktop's browser. The Runnable form polls the local setup page until the
 * server answers, then opens it there.
 */
package com.obroro.appsentinela.util;

import java.awt.Desktop;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;

import org.apache.log4j.Logger;

/**
 * Opens a page in the desktop's browser. As a Runnable it waits for the web server to answer and
 * then opens the database setup page.
 */
public class JStartBrowser implements Runnable {

    private static final Logger LOGGER = Logger.getLogger(JStartBrowser.class);

    private static final String SETUP_URL = "http://localhost:8084/sentinela/setup/database";

    @Override
    public void run() {
        // The loop makes up to 120 tries, one second apart, which is about two minutes; after that
        // it ends without opening anything.
        for (int i = 0; i < 120; i++) {
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(SETUP_URL).openConnection();
                // Any HTTP status counts as an answer; only a failed connection throws and leads
                // to the wait.
                connection.getResponseCode();
                connection.disconnect();
                startIn(SETUP_URL);
                return;
            } catch (IOException ex) {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    // An interrupt ends the wait without opening the browser.
                    return;
                }
            }
        }
    }

    /**
     * Uses java.awt.Desktop where it can browse, and xdg-open otherwise.
     */
    public static void startIn(String url) {
        try {
            // Both checks are needed: a desktop can be supported yet lack the browse action.
            if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                Desktop.getDesktop().browse(new URI(url));
            } else {
                new ProcessBuilder("xdg-open", url).start();
            }
        } catch (Exception ex) {
            // Every failure is only logged as a warning, so the caller goes on.
            LOGGER.warn("Navegador não pôde ser aberto em " + url + ": " + ex.getMessage());
        }
    }
}
