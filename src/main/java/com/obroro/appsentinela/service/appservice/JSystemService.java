/*
 * Builds the home page's system information from JVM system properties.
 */
package com.obroro.appsentinela.service.appservice;

import com.obroro.appsentinela.ision.system.JSystemInfo;

import org.springframework.stereotype.Service;

/**
 * System information for the home page, read from the JVM's own properties.
 */
@Service
public class JSystemService {

    public JSystemInfo getSystemInfo() {
        // The operating system name and version are joined with a space; a missing property shows
        // as "null".
        return new JSystemInfo(System.getProperty("os.name") + " " + System.getProperty("os.version"),
                System.getProperty("java.vm.name"), System.getProperty("java.vm.version"));
    }
}
