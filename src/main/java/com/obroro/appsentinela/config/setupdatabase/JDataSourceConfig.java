/*
 * Builds the primary DataSource from server.properties in the application home directory. The keys
 * database, dbuser and dbpassword fill a JDataSourceCliente. The password is decrypted with
 * JSecurity, and the Firebird JDBC URL is formed by prefixing the database value. If no database
 * path is known, JStartBrowser is started on a background thread and an in-memory H2 database is
 * used instead. checkDataSourceConnection builds a Firebird source from values it is given.
 */
package com.obroro.appsentinela.config.setupdatabase;

import com.obroro.appsentinela.util.JStartBrowser;
import com.obroro.util.JApplicationUtil;
import com.obroro.util.JSecurity;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.sql.DataSource;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.boot.jdbc.DataSourceBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Primary;

@Configuration
public class JDataSourceConfig {

    @ConfigurationProperties(prefix = "spring.datasource")
    @Bean
    @Primary
    public DataSource dataSource() {
        Properties properties = new Properties();
        JApplicationUtil util = new JApplicationUtil();
        JDataSourceCliente cliente = new JDataSourceCliente();
        // Try-with-resources closes the stream. An IOException, for example a missing file, leaves
        // the URL path unset and leads to the fallback below.
        try (FileInputStream in = new FileInputStream(util.getApplicationHome() + File.separator + "server.properties")) {
            properties.load(in);
            // Each key is copied only when it is present, so an absent key leaves the matching
            // cliente field as it was.
            if (properties.get("database") != null) {
                cliente.setUrlPath(properties.getProperty("database"));
            }
            if (properties.get("dbuser") != null) {
                cliente.setDatabaseUser(properties.getProperty("dbuser"));
            }
            if (properties.get("dbpassword") != null) {
                cliente.setDatabasePassword(properties.getProperty("dbpassword"));
            }
        } catch (IOException ex) {
            ex.getStackTrace();
        }
        // With no database path, the method returns the H2 source and starts JStartBrowser on its
        // own thread, so bean creation is not blocked.
        if (cliente.getUrlPath() == null) {
            JStartBrowser startBrowser = new JStartBrowser();
            Thread thread = new Thread(startBrowser);
            thread.start();
            return alternativeDataSource();
        }
        // The stored password is decrypted before use. Example: database=localhost:/data/app.fdb
        // gives the URL jdbc:firebirdsql:localhost:/data/app.fdb.
        return DataSourceBuilder.create()
                .username(cliente.getDatabaseUser())
                .password(JSecurity.decrypt(cliente.getDatabasePassword()))
                .url("jdbc:firebirdsql:" + cliente.getUrlPath())
                .driverClassName("org.firebirdsql.jdbc.FBDriver")
                .build();
    }

    @ConfigurationProperties(prefix = "spring.datasource")
    public DataSource alternativeDataSource(){
        return DataSourceBuilder.create()
                .username("sa")
                .password("")
                .url("jdbc:h2:mem:testdb")
                .driverClassName("org.h2.Driver")
                .build();
    }

    @ConfigurationProperties(prefix = "spring.datasource")
    public DataSource checkDataSourceConnection(JDataSourceCliente cliente) {
        return DataSourceBuilder.create()
                .username(cliente.getDatabaseUser())
                .password(cliente.getDatabasePassword())
                .url("jdbc:firebirdsql:" + cliente.getUrlPath())
                .driverClassName("org.firebirdsql.jdbc.FBDriver")
                .build();
    }
}
