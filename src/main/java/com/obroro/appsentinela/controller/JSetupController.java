/*
 * Serves the first-run database setup form and the admin Sentinela settings page. The database
 * POST builds a JDataSourceCliente from the form and opens one test connection with it. On success
 * it writes the properties and schedules an application restart on a separate thread. On failure
 * it re-renders the form with the submitted values and an error text. The settings POST validates
 * a JPropertiesIsion, writes it through the same JPropertiesService, and then reconnects
 * JIsionService.
 */
package com.obroro.appsentinela.controller;

import com.obroro.appsentinela.AppSentinelaApplication;
import com.obroro.appsentinela.config.setupdatabase.JDataSourceCliente;
import com.obroro.appsentinela.config.setupdatabase.JDataSourceConfig;
import com.obroro.appsentinela.ision.JPropertiesIsion;
import com.obroro.appsentinela.service.appservice.JIsionService;
import com.obroro.appsentinela.service.appservice.JPropertiesService;
import com.obroro.appsentinela.service.appservice.JRoleAuthenticatedService;
import com.obroro.util.JApplicationUtil;

import java.sql.Connection;
import java.sql.SQLException;

import javax.sql.DataSource;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class JSetupController {

    /**
     * Values that prefill the setup form on its first display; they are used for a connection only
     * if the user submits them back unchanged.
     */
    private final String URL_DEFAULT = "127.0.0.1:C:\\Program Files (x86)\\Example Vendor\\Banco de Dados\\CONTACTION.FDB";
    private final String USER_DEFAULT = "SYSDBA";
    private final String PASSWORD_DEFAULT = "masterkey";

    @Autowired
    private JPropertiesService propertiesService;
    @Autowired
    private JIsionService isionService;

    public static String uploadDirectory;

    private JApplicationUtil util = new JApplicationUtil();

    @Autowired
    private JRoleAuthenticatedService authenticatedService;

    @GetMapping("/setup/database")
    public String databaseSetup(ModelMap modelMap) {
        modelMap.addAttribute("databaseUser", USER_DEFAULT);
        modelMap.addAttribute("databasePassword", PASSWORD_DEFAULT);
        modelMap.addAttribute("file", URL_DEFAULT);
        modelMap.addAttribute("version", getVersion());
        return "fragments/setup/setup-database";
    }

    @PostMapping("/set/database")
    public String setConfigurations(String file,
                                    String databasePassword,
                                    String databaseUser,
                                    ModelMap modelMap) {

        // The constructor takes file, user, password, in a different order from this method's
        // parameters.
        JDataSourceCliente dataSourceCliente = new JDataSourceCliente(file, databaseUser, databasePassword);

        try {

            // databaseInfoIsValid either returns or throws SQLException, so the properties write
            // and the restart happen only after a connection has actually been opened.
            if (databaseInfoIsValid(dataSourceCliente)) {
                propertiesService.writeOnProperties(dataSourceCliente, null);
                // restart() returns at once, so the redirect below reaches the browser before the
                // delayed restart runs.
                restart();
            }

            return "redirect:/login";

        } catch (SQLException e) {
            // Uses the cause's text when there is one, otherwise the exception's own, so the
            // keyword test below sees the error one level down.
            String exception = (e.getCause() != null ? e.getCause() : e).toString();
            System.out.println(exception);

            // Sends the submitted values back so the user can correct them instead of retyping
            // them.
            modelMap.addAttribute("databaseUser", databaseUser);
            modelMap.addAttribute("databasePassword", databasePassword);
            modelMap.addAttribute("file", file);
            modelMap.addAttribute("version", getVersion());

            // Credential errors go to "exception", everything else is treated as a path problem
            if (exception.contains("password") || exception.contains("user")) {
                modelMap.addAttribute("exception", exception);
            } else {
                modelMap.addAttribute("path", exception);
            }

            return "fragments/setup/setup-database";
        }

    }

    @GetMapping("/admin/sentinela/config")
    public String getFormForConfig(ModelMap modelMap) {
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        modelMap.addAttribute("properties", propertiesService.getProperties());
        return "fragments/setup/setup-ision";

    }

    @PostMapping("/admin/sentinela/config/set")
    public String setConfig(@ModelAttribute("properties") @Valid JPropertiesIsion properties,
                            BindingResult result,
                            RedirectAttributes attributes,
                            ModelMap modelMap) {

        // With binding errors nothing is written; role is added again because this path renders
        // the view directly.
        if (result.hasErrors()) {
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            return "fragments/setup/setup-ision";
        }

        // The null first argument mirrors setConfigurations, which passes null for the second
        // argument instead.
        propertiesService.writeOnProperties(null, properties);

        isionService.restartConnection();

        // connect() is called only when the restart leaves the service reporting isNull().
        if (isionService.isNull()) {
            isionService.connect();
        }

        // A flash attribute survives the redirect and is shown once on the GET page.
        attributes.addFlashAttribute("success", "Configuração do Sentinela registrada com sucesso!");
        return "redirect:/admin/sentinela/config";
    }

    /**
     * Waits one second on a non-daemon thread before calling AppSentinelaApplication.restart(),
     * which lets the current request finish. Because the thread is non-daemon, the JVM stays alive
     * until the restart runs. An interrupt during the sleep silently skips the restart.
     */
    public void restart() {

        Thread restartThread = new Thread(() -> {
            try {
                Thread.sleep(1000);
                AppSentinelaApplication.restart();
            } catch (InterruptedException e) {
            }
        });

        restartThread.setDaemon(false);
        restartThread.start();

    }

    /**
     * try-with-resources closes the test connection at once. A SQLException from
     * checkDataSourceConnection or getConnection goes to the caller's catch block.
     */
    private Boolean databaseInfoIsValid(JDataSourceCliente dataSourceCliente) throws SQLException {

        JDataSourceConfig dataSourceConfig = new JDataSourceConfig();
        DataSource dataSource = dataSourceConfig.checkDataSourceConnection(dataSourceCliente);
        try (Connection connection = dataSource.getConnection()) {
            dataSourceConfig = null;
            return connection != null;
        }

    }

    /**
     * Formats the version with a three-digit padded build number, for example "2.1" and build 7
     * give "2.1.007". It returns an empty string when the version is null or empty or the build is
     * not positive.
     */
    private String getVersion() {

        String version = "";
        
        if (util.getApplicationVersion() != null
                && !util.getApplicationVersion().isEmpty()
                && util.getApplicationBuild() > 0) {
            version = String.format("%s.%03d", util.getApplicationVersion(), util.getApplicationBuild());
        }
        return version;

    }

}
