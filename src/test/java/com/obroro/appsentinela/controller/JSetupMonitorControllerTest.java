/*
 * Checks the setup and monitor screens. The database setup form is posted with a server that can't
 * be reached. The ision connection settings are written to server.properties under HOME. The call
 * and code monitors start, stop and clear the log lists of JProcessListener and
 * JProcessAccountCodeListener. Each request reuses the admin session from formLogin, and
 * serverProperties rereads the file after a post to see what was written.
 */
package com.obroro.appsentinela.controller;

import static org.hamcrest.Matchers.containsString;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.flash;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.obroro.appsentinela.JSentinelaTestBase;
import com.obroro.appsentinela.ision.callprocess.JProcessAccountCodeListener;
import com.obroro.appsentinela.ision.callprocess.JProcessListener;
import com.obroro.appsentinela.service.appservice.JIsionService;
import com.obroro.util.JSecurity;

import java.io.FileInputStream;
import java.net.ServerSocket;
import java.util.List;
import java.util.Properties;
import java.util.function.Supplier;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;

public class JSetupMonitorControllerTest extends JSentinelaTestBase {

    @Autowired
    private JIsionService isionService;
    @Autowired
    private JProcessListener processListener;
    @Autowired
    private JProcessAccountCodeListener processAccountCodeListener;

    private MockHttpSession admin;

    @Before
    public void signIn() throws Exception {
        // getSession(false) returns the session the login already created, which holds the
        // authentication.
        admin = (MockHttpSession) mvc.perform(formLogin("/login").user("admin").password("admin"))
                .andReturn().getRequest().getSession(false);
    }

    /**
     * Reads the file afresh on each call; a missing file throws FileNotFoundException.
     */
    private Properties serverProperties() throws Exception {
        Properties properties = new Properties();
        try (FileInputStream in = new FileInputStream(HOME.resolve("server.properties").toFile())) {
            properties.load(in);
        }
        return properties;
    }

    @Test
    public void databaseSetupWithUnreachableServerShowsTheFormWithTheError() throws Exception {
        int port;
        // Binding to port 0 picks a free port; the socket then closes, leaving nothing listening
        // there.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // Database path in host/port:path form, pointing at that closed port.
        String file = "127.0.0.1/" + port + ":/nao/existe.fdb";
        // The connection failure must return the setup form with the entered file and a path in
        // the model, rather than redirecting.
        mvc.perform(post("/set/database").with(csrf())
                .param("file", file).param("databaseUser", "SYSDBA").param("databasePassword", "errada"))
                .andExpect(status().isOk())
                .andExpect(model().attributeExists("path"))
                .andExpect(model().attribute("file", file))
                .andExpect(content().string(containsString("action=\"/set/database\"")));
        // No database key in the file means nothing was written.
        assertNull(serverProperties().getProperty("database"));
    }

    @Test
    public void isionSettingsAreWrittenWhenValidAndRefusedWhenInvalid() throws Exception {
        // Every field except host is empty, and every one, host included, must carry a field
        // error.
        mvc.perform(post("/admin/sentinela/config/set").session(admin).with(csrf())
                .param("host", "ision.local").param("communicationGateTCP", "")
                .param("intentionCode", "").param("userSentinela", "").param("passwordSentinela", ""))
                .andExpect(status().isOk())
                .andExpect(model().attributeHasFieldErrors("properties", "host", "communicationGateTCP",
                        "intentionCode", "userSentinela", "passwordSentinela"));

        // Valid values redirect with success and are written under other keys: port,
        // accessaccountcode, sysuser and syspassword.
        mvc.perform(post("/admin/sentinela/config/set").session(admin).with(csrf())
                .param("host", "127.0.0.1").param("communicationGateTCP", "5001")
                .param("intentionCode", "77").param("userSentinela", "sentinela").param("passwordSentinela", "4321"))
                .andExpect(status().is3xxRedirection())
                .andExpect(flash().attributeExists("success"));
        Properties properties = serverProperties();
        assertEquals("127.0.0.1", properties.getProperty("host"));
        assertEquals("5001", properties.getProperty("port"));
        assertEquals("77", properties.getProperty("accessaccountcode"));
        assertEquals("sentinela", properties.getProperty("sysuser"));
        // The password is stored encrypted; comparing it with a fresh JSecurity.encrypt of 4321
        // requires that encryption to give the same text each time.
        assertEquals(JSecurity.encrypt("4321"), properties.getProperty("syspassword"));
        // Saving connects the service but does not log it in.
        assertTrue(isionService.isConnected());
        assertFalse(isionService.isLogged());
    }

    @Test
    public void monitorsStartStopAndClearTheListenersLog() throws Exception {
        // Runs the same checks for each monitor, passing that listener's log list and its start
        // flag.
        monitor("call", processListener.getLogList(), () -> processListener.getStartLog());
        monitor("code", processAccountCodeListener.getLogList(), () -> processAccountCodeListener.getStartLog());
    }

    private void monitor(String flexPath, List<String> logList, Supplier<Boolean> started) throws Exception {
        // The start action must set the model flag and turn the listener's logging on.
        mvc.perform(post("/admin/" + flexPath + "-monitor").session(admin).with(csrf()).param("action", "start"))
                .andExpect(model().attribute("start", true));
        assertTrue(started.get());

        // A line added straight to the listener's list must show up through get-log, so the page
        // reads that same list.
        logList.add("registro-de-teste-" + flexPath);
        mvc.perform(get("/admin/" + flexPath + "-monitor").session(admin))
                .andExpect(content().string(containsString("get-log?flexPath=" + flexPath)));
        // Another monitor opened meanwhile does not change the log this page reads.
        mvc.perform(get("/admin/" + (flexPath.equals("call") ? "code" : "call") + "-monitor").session(admin));
        mvc.perform(get("/admin/get-log").param("flexPath", flexPath).session(admin))
                .andExpect(content().string(containsString("registro-de-teste-" + flexPath)));

        // Stop turns logging off, and clear must leave the list empty.
        mvc.perform(post("/admin/" + flexPath + "-monitor").session(admin).with(csrf()).param("action", "stop"))
                .andExpect(model().attribute("start", false));
        assertFalse(started.get());

        mvc.perform(post("/admin/" + flexPath + "-monitor").session(admin).with(csrf()).param("action", "clear"))
                .andExpect(status().isOk());
        assertTrue(logList.isEmpty());
    }
}
