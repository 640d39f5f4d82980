/*
 * Shows and edits the system's default action. The GET handler uses the first entry from
 * systemDefaultAction. If the list is empty or that first entry is null, it creates and saves a
 * LIBERAR action with an empty personality list, so the page always has a record to edit. The POST
 * binds the submitted form, clears the redirection for LIBERAR and BLOQUEAR, empties the
 * personality list, updates the record and redirects back.
 */
package com.obroro.appsentinela.controller;

import com.obroro.appsentinela.entity.JSentinelaAcao;
import com.obroro.appsentinela.enuns.EActionDefault;
import com.obroro.appsentinela.service.JSentinelaAcaoService;
import com.obroro.appsentinela.service.appservice.JRoleAuthenticatedService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PostMapping;

@Controller
public class JDefaultActionController {

    @Autowired
    private JSentinelaAcaoService acaoService;
    @Autowired
    private JRoleAuthenticatedService authenticatedService;

    @GetMapping("/admin/default-action")
    public String getDefaultActionList(ModelMap modelMap) {
        List<JSentinelaAcao> listAcao = acaoService.systemDefaultAction();

        // isEmpty is checked before get(0) so an empty result does not throw. Any entries after
        // the first are ignored.
        if(listAcao.isEmpty() == false && listAcao.get(0) != null) {
            modelMap.addAttribute("acao", listAcao.get(0));
        }else {
            modelMap.addAttribute("acao", createActionDefault());
        }
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        return "fragments/defaultaction/default-action";
    }

    @PostMapping("/admin/default-action/set")
    public String updateDefaultAction(ModelMap modelMap, JSentinelaAcao acao) {
        // Only action types other than LIBERAR and BLOQUEAR keep a redirection target, so these
        // two are stored with null.
        if(acao.getAction() == EActionDefault.LIBERAR || acao.getAction() == EActionDefault.BLOQUEAR) {
            acao.setRedirecionamento(null);
        }
        // The personality list is always replaced with an empty one, so each update stores no
        // personalities.
        acao.setListaPersonalidade(new ArrayList<>());
        acaoService.update(acao);
        return "redirect:/admin/default-action";
    }

    @ModelAttribute("defaultActions")
    public EActionDefault[] getDefaultAction() {
        return EActionDefault.values();
    }

    /**
     * Persists the new default as a side effect. Calling it again inserts another LIBERAR action.
     */
    public JSentinelaAcao createActionDefault() {
        JSentinelaAcao acao = new JSentinelaAcao();
        acao.setAction(EActionDefault.LIBERAR);
        acao.setListaPersonalidade(new ArrayList<>());
        acaoService.save(acao);
        return acao;
    }
}
