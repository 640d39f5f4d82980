/*
 * Prepares the shared JProcessAccountCode and its listener before account-code processing runs.
 * initAccountCode gives the listener the control object and the ISION service. It then hands the
 * account code that listener plus the account and phone-contact data services.
 */
package com.obroro.appsentinela.service.appservice;

import com.obroro.appsentinela.ision.callprocess.JControl;
import com.obroro.appsentinela.ision.callprocess.JProcessAccountCode;
import com.obroro.appsentinela.ision.callprocess.JProcessAccountCodeListener;
import com.obroro.appsentinela.service.JSentinelaContaService;
import com.obroro.appsentinela.service.JSentinelaContatoFoneService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JProcessAccountCodeService {

    @Autowired
    private JSentinelaContaService contaService;

    @Autowired
    private JSentinelaContatoFoneService foneService;

    @Autowired
    private JProcessAccountCode accountCode;

    @Autowired
    private JProcessAccountCodeListener accountCodeListener;

    @Autowired
    private JIsionService isionService;

    @Autowired
    private JControl control;

    /**
     * Runs from JControlService.init after processService is set up and before the message adapter
     * is registered on the connection.
     */
    public void initAccountCode() {
        accountCodeListener.setControl(control);
        accountCodeListener.setIsionService(isionService);
        accountCode.setProcessAccountCodeListener(accountCodeListener);
        accountCode.setContaService(contaService);
        accountCode.setFoneService(foneService);
    }
}
