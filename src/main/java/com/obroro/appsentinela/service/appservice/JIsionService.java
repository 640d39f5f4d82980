/*
 * Owns the connection to the ISION controller and forwards authorization and teleservice messages
 * to it. At startup, a missing properties file leads only to creating the directory. A file
 * holding all required keys leads to a connect, and any other file leaves the service
 * disconnected. connect obtains the controller instance, starts it, then runs JControlService.init
 * to wire listeners. logout stops the controller and clears the field, so a null conn means no
 * connection.
 */
package com.obroro.appsentinela.service.appservice;

import com.obroro.appsentinela.ision.JIsionController;
import com.obroro.mvccti.MensagemListener;
import com.obroro.sistema256.enums.TipoAutorizaSentinela;
import com.obroro.sistema256.enums.TipoSinalizacao;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.DependsOn;
import org.springframework.stereotype.Service;

@Service
@DependsOn("JBeanConfigLogger")
public class JIsionService {

    @Autowired
    private JControlService controlService;

    /**
     * Null until connect gets an instance and again after logout; the status and send methods
     * dereference it directly, so they need a prior connect.
     */
    private JIsionController conn = null;

    @Autowired
    private JPropertiesService propertiesService;

    @PostConstruct
    private void init() {
        if (!propertiesService.propsExists()) {
            propertiesService.createProperties();
        } else if (propertiesService.isCorrect()) {
            connect();
        }
    }

    /**
     * On shutdown the connection is stopped only if one was obtained.
     */
    @PreDestroy
    private void destroy() {
        if (conn != null) {
            logout();
        }
    }

    public void connect() {
        if (conn != null && conn.isConnected()) {
            throw new IllegalStateException("Already connected!!");
        } else {
            try {
                conn = JIsionController.getInstance();
                conn.start();
                controlService.init();
            } catch (Exception ex) {
                ex.getMessage();
            }


        }
    }

    public Boolean isConnected() {
        return conn.isConnected();
    }

    public Boolean isLogged() {
        return conn.isLogged();
    }

    public void logout() {
        conn.stop();
        conn = null;
    }

    public Boolean isNull() {
        if (conn == null) {
            return true;
        }

        return false;
    }

    /**
     * An open connection is only closed, not reopened; any other state, including null, leads to
     * connect.
     */
    public void restartConnection() {
        if (conn != null && conn.isConnected()) {
            logout();
        } else {
            connect();
        }
    }

    /**
     * Null listeners are skipped.
     */
    public void setMessageAdapter(MensagemListener mensagemListener) {
        if (mensagemListener != null) {
            conn.addMessageListener(mensagemListener);
        }
    }

    public void sendAutoriza(int idJuntor, TipoAutorizaSentinela codAutorizacao, String novoNumero, String numeroExterno) {
        conn.sendAutoriza(idJuntor, codAutorizacao, novoNumero, numeroExterno);
    }

    public void sendTeleservCcusto(Integer idUserTeleservico, Integer category, Integer tableSemiPrivilegiado, Integer routerTable, String ticket) {
        conn.sendTeleservCcusto(idUserTeleservico, category, tableSemiPrivilegiado, routerTable, ticket);
    }

    public void sendTeleservAgenda(Integer idUserTeleservico, Integer category, String number) {
        conn.sendTeleservAgenda(idUserTeleservico, category, number);
    }

    public void sendTeleservSinaliza(Integer idUserTeleservico, TipoSinalizacao sinalizationType, String displayMessage) {
        conn.sendTeleservSinaliza(idUserTeleservico, sinalizationType, displayMessage);
    }
}
