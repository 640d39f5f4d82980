/*
 * Serves the admin pages for holidays under /admin. The list can be filtered by description and by
 * a date string that JDateFormat converts. It shows 7 holidays per page, sorted by descricao in
 * ascending order. The register and edit forms share the holiday-register view. Create and update
 * run bean validation, and if it fails they show that view again with the errors. Each change
 * redirects to the list with a one-time flash message, and every view gets the session user's
 * role.
 */
package com.obroro.appsentinela.controller;

import com.obroro.appsentinela.config.JPaginationConfig;
import com.obroro.appsentinela.criteria.JHolidaySpecification;
import com.obroro.appsentinela.entity.JSentinelaFeriado;
import com.obroro.appsentinela.service.JSentinelaFeriadoService;
import com.obroro.appsentinela.service.appservice.JRoleAuthenticatedService;
import com.obroro.appsentinela.util.JDateFormat;
import com.obroro.appsentinela.util.JRequestUtils;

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
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
@RequestMapping("/admin")
public class JHolidayController {
    @Autowired
    private JSentinelaFeriadoService feriadoService;
    @Autowired
    private JPaginationConfig pagination;
    @Autowired
    private JRoleAuthenticatedService authenticatedService;

    @GetMapping("/holiday-list")
    public String listHoliday(ModelMap modelMap, HttpServletRequest request, @RequestParam(defaultValue = "1") Long page,
                              String holidayDate, String description){
        // Values below 1 become 1, then the page is shifted to 0-based. For example, page=2 gives
        // index 1, which is rows 8 to 14 with a limit of 7.
        page = page < 1 ? 1 : page;
        // Only the converted date goes into the specification. The raw holidayDate string goes
        // back to the model as date, so the filter field keeps what the user typed.
        Specification<JSentinelaFeriado> spec = JHolidaySpecification.byCriteria(description, JDateFormat.convertStringToDate(holidayDate));
        Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT(), Sort.by("descricao").ascending());
        Page<JSentinelaFeriado> feriados = feriadoService.findAll(spec, pageable);
        modelMap.addAttribute("feriados", feriados.getContent());
        modelMap.addAttribute("descricao", description);
        modelMap.addAttribute("date", holidayDate);
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        // Copies every query parameter back into the model and passes them as one string for the
        // page links.
        modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
        modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
        modelMap.addAttribute("url","/admin/holiday-list");
        modelMap.addAttribute("page", page);
        return "fragments/holiday/holiday-list";
    }

    @GetMapping("/holiday-register")
    public String getFormForRegister(ModelMap modelMap) {
        modelMap.addAttribute("feriado", new JSentinelaFeriado());
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        return "fragments/holiday/holiday-register";
    }

    @PostMapping("/holiday/create")
    public String createHoliday(@Valid @ModelAttribute("feriado") JSentinelaFeriado feriado,
                                BindingResult result, RedirectAttributes attr, ModelMap modelMap) {
        if (result.hasErrors()) {
            // The bound feriado is already in the model with its errors, so the form needs only
            // the role added to render again.
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            return "fragments/holiday/holiday-register";
        }
        // save is for new holidays only. Edits go through feriadoService.update in updateHoliday.
        feriadoService.save(feriado);
        // A flash attribute survives exactly one redirect, so the message shows once on the list
        // page.
        attr.addFlashAttribute("success", "Feriado registrado com sucesso.");
        return "redirect:/admin/holiday-list";
    }

    @GetMapping("/holiday-update/{id}")
    public String getFormForUpdate(@PathVariable("id") Long Id, ModelMap modelMap) {
        // The entity from findById goes straight to the form. Its fields, including the id, fill
        // the update form.
        JSentinelaFeriado feriado = feriadoService.findById(Id);
        modelMap.addAttribute("feriado", feriado);
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        return "fragments/holiday/holiday-register";
    }

    @PostMapping("/holiday-update")
    public String updateHoliday(@Valid @ModelAttribute("feriado") JSentinelaFeriado feriado, BindingResult result,
                                RedirectAttributes attr, ModelMap modelMap) {
        if (result.hasErrors()) {
            // The bound feriado is put back under the same name, so the form shows what the user
            // submitted next to the validation errors.
            modelMap.addAttribute("feriado", feriado);
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            return "fragments/holiday/holiday-register";
        }
        // Uses update rather than save, so the holiday the edit form was loaded from is changed
        // instead of a new one being created.
        feriadoService.update(feriado);
        attr.addFlashAttribute("success", "Feriado atualizado com sucesso.");
        return "redirect:/admin/holiday-list";
    }

    @GetMapping("/holiday-delete/{id}")
    public String deleteHoliday(@PathVariable("id") Long Id, RedirectAttributes attributes) {
        // Deletion runs on a GET link. It then redirects to the list, so refreshing the list does
        // not send the delete again.
        feriadoService.delete(Id);
        attributes.addFlashAttribute("success", "Feriado excluído com sucesso.");
        return "redirect:/admin/holiday-list";
    }
}
