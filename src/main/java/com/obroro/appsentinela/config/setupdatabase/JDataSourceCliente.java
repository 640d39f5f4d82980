/*
 * Carries the Firebird connection settings between the setup form and server.properties, with no
 * checks of its own.
 */
package com.obroro.appsentinela.config.setupdatabase;

/**
 * Connection settings of the Firebird database: the database as host:path, the user and the
 * password, as the setup form gives them or as server.properties keeps them.
 */
public class JDataSourceCliente {

    private String urlPath;

    private String databaseUser;

    private String databasePassword;

    /**
     * The no-argument constructor leaves all three fields null until the setters fill them.
     */
    public JDataSourceCliente() {
    }

    /**
     * The arguments are stored as given; empty or null values are not rejected here.
     */
    public JDataSourceCliente(String urlPath, String databaseUser, String databasePassword) {
        this.urlPath = urlPath;
        this.databaseUser = databaseUser;
        this.databasePassword = databasePassword;
    }

    public String getUrlPath() {
        return urlPath;
    }

    public void setUrlPath(String urlPath) {
        this.urlPath = urlPath;
    }

    public String getDatabaseUser() {
        return databaseUser;
    }

    public void setDatabaseUser(String databaseUser) {
        this.databaseUser = databaseUser;
    }

    public String getDatabasePassword() {
        return databasePassword;
    }

    public void setDatabasePassword(String databasePassword) {
        this.databasePassword = databasePassword;
    }
}
