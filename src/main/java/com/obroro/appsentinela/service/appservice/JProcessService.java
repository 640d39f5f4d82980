/*
 * Supplies the shared JProcess bean with a process listener and with the data services for rules,
 * contacts, phones, rule categories, actions, masks, periods, holidays and personalities. The
 * wiring is done through setters and driven by JControlService.init, which calls initProcess first
 * and then setProcessListener with its injected JProcessListener.
 */
package com.obroro.appsentinela.service.appservice;

import com.obroro.appsentinela.ision.callprocess.IProcessListener;
import com.obroro.appsentinela.ision.callprocess.JProcess;
import com.obroro.appsentinela.service.JSentinelaAcaoService;
import com.obroro.appsentinela.service.JSentinelaContatoFoneService;
import com.obroro.appsentinela.service.JSentinelaContatoService;
import com.obroro.appsentinela.service.JSentinelaFeriadoService;
import com.obroro.appsentinela.service.JSentinelaMascaraService;
import com.obroro.appsentinela.service.JSentinelaPeriodoService;
import com.obroro.appsentinela.service.JSentinelaPersonalidadeService;
import com.obroro.appsentinela.service.JSentinelaRegraCategoriaService;
import com.obroro.appsentinela.service.JSentinelaRegraService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class JProcessService {

    @Autowired
    private JSentinelaRegraService regraService;

    @Autowired
    private JSentinelaContatoService contatoService;

    @Autowired
    private JSentinelaContatoFoneService foneService;

    @Autowired
    private JSentinelaRegraCategoriaService regraCategoriaService;

    @Autowired
    private JSentinelaAcaoService acaoService;

    @Autowired
    private JSentinelaMascaraService mascaraService;

    @Autowired
    private JSentinelaPeriodoService periodoService;

    @Autowired
    private JSentinelaFeriadoService feriadoService;

    @Autowired
    private JSentinelaPersonalidadeService personalidadeService;

    @Autowired
    private JProcess process;

    /**
     * Each of the nine injected services goes to the JProcess setter of the same name; the method
     * returns nothing and can be called again to reapply them.
     */
    public void initProcess() {
        process.setAcaoService(acaoService);
        process.setContatoService(contatoService);
        process.setFeriadoService(feriadoService);
        process.setFoneService(foneService);
        process.setMascaraService(mascaraService);
        process.setPeriodoService(periodoService);
        process.setPersonalidadeService(personalidadeService);
        process.setRegraService(regraService);
        process.setRegraCategoriaService(regraCategoriaService);
    }

    /**
     * Takes any IProcessListener; JControlService passes its JProcessListener right after
     * initProcess.
     */
    public void setProcessListener(IProcessListener processListener) {
        process.setProcessListener(processListener);
    }
}
