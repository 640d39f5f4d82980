/*
 * Serves the admin pages for account codes under /admin/account-code. The list page turns an
 * optional attribute and value filter into a JPA Specification and shows one page of 7 rows sorted
 * by codigo. The register and edit forms share the account-register view and get router table
 * numbers 1 to 8. Create and update check the bound account, normalise the semi-privileged table
 * fields and bilhetagem, then save or update it and redirect to the list with a flash message.
 * Every view gets the session user's role, and three @ModelAttribute methods add enum arrays to
 * every model this controller builds.
 */
package com.obroro.appsentinela.controller;

import com.obroro.appsentinela.config.JPaginationConfig;
import com.obroro.appsentinela.criteria.JAccountCodeSpecification;
import com.obroro.appsentinela.entity.JSentinelaConta;
import com.obroro.appsentinela.enuns.EAccountAttributes;
import com.obroro.appsentinela.enuns.ECategoryAccount;
import com.obroro.appsentinela.enuns.ETablePrivileged;
import com.obroro.appsentinela.service.JSentinelaContaService;
import com.obroro.appsentinela.service.appservice.JRoleAuthenticatedService;
import com.obroro.appsentinela.util.JRequestUtils;
import com.obroro.appsentinela.util.JTransformEnumToAnotherProperties;
import com.obroro.appsentinela.validator.JCodeAccountValidator;

import javax.servlet.http.HttpServletRequest;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.validation.BindingResult;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/admin/account-code")
public class JCodeAccountController {
    /**
     * The fixed router table numbers shown as choices on the register and edit forms.
     */
    private final Integer[] ROUTER_TABLES = {1, 2, 3, 4, 5, 6, 7, 8};
    @Autowired
    private JSentinelaContaService contaService;
    @Autowired
    private JPaginationConfig pagination;
    @Autowired
    private JRoleAuthenticatedService authenticatedService;
    @Autowired
    private JTransformEnumToAnotherProperties anotherProperties;

    @InitBinder
    public void initBinder(WebDataBinder binder){
        binder.addValidators(new JCodeAccountValidator());
    }

    @GetMapping("/list")
    public String listAccountCode(@RequestParam(defaultValue = "1") Long page,
                                  ModelMap modelMap, HttpServletRequest request, String accountAttributes,
                                  String value) {
        // The URL page number is 1-based and PageRequest is 0-based. Values below 1 become 1. For
        // example, page=3 gives index 2, which is rows 15 to 21 with a limit of 7.
        page = page < 1 ? 1 : page;
        EAccountAttributes attributes = null;
        Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT(), Sort.by("codigo"));

        // Matches the accountAttributes parameter against each enum's attribute string. If nothing
        // matches, or the parameter is absent, attributes stays null and byCriteria receives null.
        for(EAccountAttributes att : EAccountAttributes.values()) {
            if(att.getAttribute().equals(accountAttributes)) {
                attributes = att;
            }
        }

        Specification<JSentinelaConta> spec = JAccountCodeSpecification.byCriteria(attributes, value);
        Page<JSentinelaConta> contaList = contaService.findAll(spec, pageable);
        // Only the current page's rows go to the view. Navigation uses page, url and params
        // instead of the Page's totals.
        modelMap.addAttribute("accounts", contaList.getContent());
        modelMap.addAttribute("attributes", attributes);
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        modelMap.addAttribute("value", value);
        // Every query parameter is copied into the model so the filter fields are refilled. params
        // carries the same parameters as one string, for building page links.
        modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
        modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
        modelMap.addAttribute("url","/admin/account-code/list");
        modelMap.addAttribute("page", page);
        return "fragments/accountcode/account-list";
    }

    @GetMapping("/register")
    public String getFormForRegister(ModelMap modelMap) {
        modelMap.addAttribute("account", new JSentinelaConta());
        modelMap.addAttribute("routers", ROUTER_TABLES);
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        return "fragments/accountcode/account-register";
    }

    @PostMapping("/create")
    public String createAccountCode(@Valid @ModelAttribute("account") JSentinelaConta account,
                                    BindingResult result, ModelMap modelMap, RedirectAttributes attributes) {
        // When validation fails, the form is shown again. The role and routers are added back
        // because this request's model holds only the bound account, its errors and the
        // @ModelAttribute enum arrays.
        if (result.hasErrors()) {
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            modelMap.addAttribute("routers", ROUTER_TABLES);
            return "fragments/accountcode/account-register";
        }
        // Only the SEMI_PRIVILEGIADO category keeps table codes. Each selected code is passed to
        // setTabelaSemiPrivilegiado in list order. Any other category, or no table ticked, stores 0.
        if (account.getCategoryAccount() == ECategoryAccount.SEMI_PRIVILEGIADO
                && account.getListPrivileged() != null && !account.getListPrivileged().isEmpty()) {
            for(ETablePrivileged e : account.getListPrivileged()){
                account.setTabelaSemiPrivilegiado(e.getCode());
            }
        } else {
            account.setDefaultSemiPrivilegiado(0);
        }
        // A missing bilhetagem is stored as an empty string rather than null.
        if(account.getBilhetagem() == null){
            account.setBilhetagem("");
        }
        contaService.save(account);
        attributes.addFlashAttribute("success", "Código de Conta criado com sucesso!");
        return "redirect:/admin/account-code/list";
    }

    @GetMapping("/update/{id}")
    public String getFormForUpdate(@PathVariable("id") Long id, ModelMap modelMap) {
        // The stored tabelaSemiPrivilegiado is turned back into the enum list, so the form's table
        // checkboxes show the current selection.
        JSentinelaConta account = contaService.findById(id);
        account.setListPrivileged(anotherProperties.getListEnumTablePrivileged(account.getTabelaSemiPrivilegiado()));
        modelMap.addAttribute("account", account);
        modelMap.addAttribute("routers", ROUTER_TABLES);
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        return "fragments/accountcode/account-register";
    }

    @PostMapping("/update")
    public String updateAccountCode(@Valid @ModelAttribute("account") JSentinelaConta account,
                                    BindingResult result, ModelMap modelMap, RedirectAttributes attributes) {
        if (result.hasErrors()) {
            modelMap.addAttribute("routers", ROUTER_TABLES);
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            return "fragments/accountcode/account-register";
        }
        // This is the same normalisation as in createAccountCode. Keep the two in step so that
        // creating and editing store the same values.
        if (account.getCategoryAccount() == ECategoryAccount.SEMI_PRIVILEGIADO
                && account.getListPrivileged() != null && !account.getListPrivileged().isEmpty()) {
            for(ETablePrivileged e : account.getListPrivileged()){
                account.setTabelaSemiPrivilegiado(e.getCode());
            }
        } else {
            account.setDefaultSemiPrivilegiado(0);
        }
        if (account.getBilhetagem() == null) {
            account.setBilhetagem("");
        }
        // Uses update rather than save, so the record the edit form was loaded from is changed in
        // place.
        contaService.update(account);
        attributes.addFlashAttribute("success", "Código de Conta atualizado com sucesso!");
        return "redirect:/admin/account-code/list";
    }

    @GetMapping("/delete/{id}")
    public String delete(@PathVariable("id") Long id, RedirectAttributes attributes) {
        contaService.delete(id);
        attributes.addFlashAttribute("success", "Código de Conta excluído com sucesso!");
        return "redirect:/admin/account-code/list";
    }

    /**
     * Adds all categories to every model here, so the category choices still render when a form is
     * shown again after errors.
     */
    @Valid
    @ModelAttribute("categoryAccount")
    public ECategoryAccount[] getCategoryAccounts() {
        return ECategoryAccount.values();
    }

    @ModelAttribute("EAccountAttributes")
    public EAccountAttributes[] getAccountAttributes() {
        return EAccountAttributes.values();
    }

    @ModelAttribute("ETablePrivileged")
    public ETablePrivileged[] getTablePrivileged() {
        return ETablePrivileged.values();
    }

}
