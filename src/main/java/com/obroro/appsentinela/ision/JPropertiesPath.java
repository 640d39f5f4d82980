/*
 * Makes sure the application home and its server.properties exist before anything reads or writes
 * them.
 */
package com.obroro.appsentinela.ision;

import com.obroro.util.JApplicationUtil;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Logger;

/**
 * Creates the application home and an empty server.properties in it, so that later writes have a
 * file to load and rewrite.
 */
public class JPropertiesPath {

    private static final Logger LOGGER = Logger.getLogger(JPropertiesPath.class);

    public static void createDirectory() {
        File home = new File(new JApplicationUtil().getApplicationHome());
        // The result of mkdirs is ignored; a folder that already exists is fine.
        home.mkdirs();
        try {
            // createNewFile does nothing if the file exists, so saved settings survive each call.
            new File(home, "server.properties").createNewFile();
        } catch (IOException ex) {
            LOGGER.error("server.properties não pôde ser criado em " + home, ex);
        }
    }
}
