/*
 * Reads, checks and rewrites the server.properties file in the application home directory, which
 * stores database and ISION connection settings. Every method opens the file afresh by its full
 * path, so changes made outside the application are seen on the next call. Passwords are written
 * through JSecurity.encrypt and read back through JSecurity.decrypt. The port is stored as text
 * and parsed back to an integer. getProperties fills and returns the single injected
 * JPropertiesIsion bean, so all callers share that object.
 */
package com.obroro.appsentinela.service.appservice;

import com.obroro.appsentinela.config.setupdatabase.JDataSourceCliente;
import com.obroro.appsentinela.ision.JPropertiesIsion;
import com.obroro.appsentinela.ision.JPropertiesPath;
import com.obroro.util.JApplicationUtil;
import com.obroro.util.JSecurity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.util.Properties;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JPropertiesService implements IPropertiesService {

    /**
     * Shared bean that getProperties fills in place; fields whose keys are absent from the file
     * keep whatever they held before.
     */
    @Autowired
    private JPropertiesIsion propertiesIsion;

    /**
     * Loads the existing file first so that keys not set here survive the rewrite. If the file is
     * missing or cannot be written, the IOException is thrown on as an UncheckedIOException. With
     * dataSourceCliente non-null, only the database keys and fixed defaults are set. Otherwise only
     * connection keys from newPropertiesIsion are set, so it must be non-null.
     */
    @Override
    public void writeOnProperties(JDataSourceCliente dataSourceCliente, JPropertiesIsion newPropertiesIsion) {
        Properties properties = new Properties();
        JApplicationUtil util = new JApplicationUtil();

        try (FileInputStream in = new FileInputStream(util.getApplicationHome() + File.separator + "server.properties")) {
            properties.load(in);

            if (dataSourceCliente != null) {
                properties.setProperty("dbuser", dataSourceCliente.getDatabaseUser());
                properties.setProperty("dbpassword", JSecurity.encrypt(dataSourceCliente.getDatabasePassword()));
                properties.setProperty("database", dataSourceCliente.getUrlPath());
                properties.setProperty("syspassword", JSecurity.encrypt("1234"));
                properties.setProperty("port", "80");
                properties.setProperty("sysuser", "senti");
                properties.setProperty("prefix", "sentinela");
                properties.setProperty("portweb", "8084");
            } else {
                properties.setProperty("host", newPropertiesIsion.getHost());
                properties.setProperty("syspassword", JSecurity.encrypt(newPropertiesIsion.getPasswordSentinela()));
                properties.setProperty("accessaccountcode", newPropertiesIsion.getIntentionCode());
                properties.setProperty("sysuser", newPropertiesIsion.getUserSentinela());
                properties.setProperty("port", newPropertiesIsion.getCommunicationGateTCP().toString());
                // Stores this host's address as the local host lookup reports it; a failed lookup
                // is an IOException and is wrapped like the others.
                properties.setProperty("myip", InetAddress.getLocalHost().getHostAddress());
            }

            try (FileOutputStream out = new FileOutputStream(util.getApplicationHome() + File.separator + "server.properties")) {
                properties.store(out, "Sentinela Properties");
            }
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
    }

    @Override
    public Boolean propsExists() {
        Properties properties = new Properties();
        JApplicationUtil util = new JApplicationUtil();

        // Existence is tested by loading the file: any IOException while opening or reading it
        // yields false.
        try (FileInputStream in = new FileInputStream(util.getApplicationHome() + File.separator + "server.properties")) {
            properties.load(in);
        } catch (IOException ex) {
            return false;
        }

        return true;
    }

    @Override
    public Boolean isCorrect() {
        Properties properties = new Properties();
        JApplicationUtil util = new JApplicationUtil();

        // If reading fails, the properties stay empty and the check below returns false.
        try (FileInputStream in = new FileInputStream(util.getApplicationHome() + File.separator + "server.properties")) {
            properties.load(in);
        } catch (IOException ex) {
            ex.getStackTrace();
        }

        // All five keys (port, accessaccountcode, host, sysuser and syspassword) must be present;
        // only their presence is checked, not their content.
        if (properties.getProperty("port") != null && properties.getProperty("accessaccountcode") != null && properties.getProperty("host") != null && properties.getProperty("sysuser") != null && properties.getProperty("syspassword") != null) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void createProperties() {
        // Only the directory is created; no file is written here.
        JPropertiesPath.createDirectory();
    }

    @Override
    public JPropertiesIsion getProperties() {
        Properties properties = new Properties();
        JApplicationUtil util = new JApplicationUtil();

        // Without a file, the bean is returned unchanged.
        if (propsExists()) {
            try (FileInputStream in = new FileInputStream(util.getApplicationHome() + File.separator + "server.properties")) {
                properties.load(in);

                if (properties.getProperty("port") != null) {
                    // A non-numeric port makes parseInt throw NumberFormatException, which the
                    // IOException handler does not catch.
                    propertiesIsion.setCommunicationGateTCP(Integer.parseInt(properties.getProperty("port")));
                }

                if (properties.getProperty("accessaccountcode") != null) {
                    propertiesIsion.setIntentionCode(properties.getProperty("accessaccountcode"));
                }

                // Host and user are always assigned, becoming null when absent, while port,
                // account code and password are overwritten only when present.
                propertiesIsion.setHost(properties.getProperty("host"));
                propertiesIsion.setUserSentinela(properties.getProperty("sysuser"));
                if (properties.getProperty("syspassword") != null) {
                    propertiesIsion.setPasswordSentinela(JSecurity.decrypt(properties.getProperty("syspassword")));
                }

            } catch (IOException ex) {
                ex.getStackTrace();
            }
        }

        return propertiesIsion;
    }

}
