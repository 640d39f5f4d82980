/*
 * Contract for reading, checking, creating and rewriting the server properties that hold database
 * and ISION connection settings; JPropertiesService implements it.
 */
package com.obroro.appsentinela.service.appservice;

import com.obroro.appsentinela.config.setupdatabase.JDataSourceCliente;
import com.obroro.appsentinela.ision.JPropertiesIsion;

public interface IPropertiesService {

    void writeOnProperties(JDataSourceCliente dataSourceCliente, JPropertiesIsion newPropertiesIsion);

    Boolean propsExists();

    Boolean isCorrect();

    void createProperties();

    JPropertiesIsion getProperties();
}
