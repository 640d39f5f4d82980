/*
 * Wires the call-processing objects together after the ISION connection has started, and lets
 * callers register or remove output-call listeners on the shared JControl. JIsionService.connect
 * calls init right after conn.start. init hands the ISION service to the process listener and
 * registers the injected JInputIsion as a message listener on the connection, so it relies on
 * JIsionService already holding a started controller.
 */
package com.obroro.appsentinela.service.appservice;

import com.obroro.appsentinela.ision.callprocess.IOutputCallListener;
import com.obroro.appsentinela.ision.callprocess.JControl;
import com.obroro.appsentinela.ision.callprocess.JProcessListener;
import com.obroro.appsentinela.ision.callprocess.model.JInputIsion;

import javax.swing.event.EventListenerList;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JControlService {

    @Autowired
    private JIsionService isionService;

    @Autowired
    private JProcessListener processListener;

    @Autowired
    private JInputIsion inputIsion;

    @Autowired
    private JProcessService processService;

    @Autowired
    private JControl control;

    @Autowired
    private EventListenerList listaEventos;

    @Autowired
    private JProcessAccountCodeService accountCodeService;

    /**
     * Order matters: the last step calls setMessageAdapter, which reaches the connection that
     * JIsionService assigned just before calling this method.
     */
    public void init() {
        processService.initProcess();
        processService.setProcessListener(processListener);
        processListener.setIsionService(isionService);
        control.setListaEventos(listaEventos);
        processListener.setControl(control);
        accountCodeService.initAccountCode();
        isionService.setMessageAdapter(inputIsion);
    }

    /**
     * Null listeners are ignored here, while removal passes its argument straight to JControl.
     */
    public void addOutputCallListener(IOutputCallListener callListener) {
        if (callListener != null) {
            control.addOutputCallListener(callListener);
        }
    }

    public void removeOutputCallListener(IOutputCallListener outputCallListener) {
        control.removeOutputCallListener(outputCallListener);
    }
}
