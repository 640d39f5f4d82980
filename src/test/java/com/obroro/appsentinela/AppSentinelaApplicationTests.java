/*
 * Checks that starting the application creates server.properties in the test home.
 */
package com.obroro.appsentinela;

import static org.junit.Assert.assertTrue;

import java.nio.file.Files;

import org.junit.Test;

public class AppSentinelaApplicationTests extends JSentinelaTestBase {

    /**
     * HOME starts as a new empty temporary folder, so the file can only be there because startup
     * created it.
     */
    @Test
    public void contextStartsOnH2AndCreatesServerProperties() {
        assertTrue(Files.exists(HOME.resolve("server.properties")));
    }
}
