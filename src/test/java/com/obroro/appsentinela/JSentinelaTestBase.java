/*
 * Starts the whole application once for all the tests that extend it. Before the context loads, a
 * static block points the program's home and log folder at a new temporary directory. Subclasses
 * drive the web layer through the injected MockMvc.
 */
package com.obroro.appsentinela;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

/**
 * Base of the tests that run the whole program: one application context on the H2 fallback
 * database, with its application home (server.properties) and logs in a temporary folder, set
 * before any class reads them.
 */
@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public abstract class JSentinelaTestBase {

    /**
     * The field is static, so every test class shares the same folder, in line with the single
     * cached context.
     */
    protected static final Path HOME;

    static {
        try {
            // A static initializer cannot throw a checked exception, so the failure is rethrown
            // unchecked.
            HOME = Files.createTempDirectory("sentinela-home");
        } catch (IOException ex) {
            throw new UncheckedIOException(ex);
        }
        // These properties are set when the class loads, before the runner builds the context.
        System.setProperty("sentinela.home", HOME.toString());
        System.setProperty("sentinela.logs.dir", HOME.resolve("logs").toString());
    }

    /**
     * This drives requests through the full filter chain, security included, without a real
     * server.
     */
    @Autowired
    protected MockMvc mvc;
}
