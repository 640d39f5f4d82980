/*
 * Admin CRUD for JSentinelaMascara masks. The list handler pages and filters masks through a JPA
 * Specification. Register and update share one template and run the same checks in the same order:
 * bean validation, at least one category, then uniqueness through JMaskValidator. Only after these
 * checks are the selected EMaskCategories turned into integer codes before saving. Every view this
 * controller renders gets the session role, and listCategoria supplies the category choices to all
 * of them. Delete is refused while a mask still has filters.
 */
package com.obroro.appsentinela.controller;

import com.obroro.appsentinela.config.JPaginationConfig;
import com.obroro.appsentinela.criteria.JMascaraSpecification;
import com.obroro.appsentinela.entity.JSentinelaMascara;
import com.obroro.appsentinela.enuns.EMaskCategories;
import com.obroro.appsentinela.service.JSentinelaMascaraService;
import com.obroro.appsentinela.service.appservice.JRoleAuthenticatedService;
import com.obroro.appsentinela.util.JRequestUtils;
import com.obroro.appsentinela.util.JTransformEnumToAnotherProperties;
import com.obroro.appsentinela.util.JTransformEnumToString;
import com.obroro.appsentinela.validator.JMaskValidator;

import java.util.List;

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
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

@Controller
public class JmaskController {

    @Autowired
    private JSentinelaMascaraService mascaraService;

    @Autowired
    private JTransformEnumToAnotherProperties maskToCategories;

    @Autowired
    JPaginationConfig pagination;

    @Autowired
    JRoleAuthenticatedService authenticatedService;

    @Autowired
    JMaskValidator maskValidator;

    @GetMapping("/admin/mask-list")
    public String listMask(ModelMap modelMap,
                           @RequestParam(defaultValue = "1") Long page,
                           String mascara, HttpServletRequest request) {

        // Clamps the page to 1-based, so 0 or -3 become 1. PageRequest is 0-based, so user page 1
        // maps to index 0.
        page = page < 1 ? 1 : page;

        // Page size comes from JPaginationConfig; rows are ordered by mascara, descending.
        Pageable pageable = PageRequest
                .of((int) (page - 1), pagination.getLIMIT(), Sort.by("mascara").descending());
        Specification<JSentinelaMascara> spec = JMascaraSpecification.byCriteria(mascara);
        Page<JSentinelaMascara> mascaras = mascaraService.findAll(spec, pageable);
        // The display text is set only on the entities of the current page, computed from each
        // stored categoria.
        for (JSentinelaMascara mask : mascaras.getContent()) {
            mask.setCategoryExtensive(JTransformEnumToString
                    .transformEMaskCategoriesToString(mask.getCategoria()));
        }

        modelMap.addAttribute("mascaras", mascaras.getContent());
        modelMap.addAttribute("mascara", mascara);
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        // Copies the query parameters back into the model so the filter fields keep their values.
        // "params" holds the same parameters as one string, and "url" and "page" give the base
        // path and the current 1-based page.
        modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
        modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
        modelMap.addAttribute("url", "/admin/mask-list");

        modelMap.addAttribute("page", page);

        return "fragments/mask/mask-list";

    }

    @GetMapping("/admin/mask-register")
    public String getformMask(ModelMap modelMap) {
        modelMap.addAttribute("mascara", new JSentinelaMascara());
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        return "fragments/mask/mask-register";
    }

    @ModelAttribute("categorias")
    public EMaskCategories[] listCategoria() {
        return EMaskCategories.values();
    }


    @PostMapping("/admin/mask/create")
    public String createMask(@Valid @ModelAttribute("mascara") JSentinelaMascara mascara,
                             BindingResult result,
                             RedirectAttributes attr,
                             ModelMap modelMap) {

        if (result.hasErrors()) {
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            return "fragments/mask/mask-register";
        }

        // A null list and an empty list are both rejected; this check runs only after bean
        // validation has passed.
        if (mascara.getMaskCategories() == null || mascara.getMaskCategories().size() == 0) {
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            modelMap.addAttribute("fail", "Não foi possível cadastrar, é necessário informar ao menos uma \"Categoria\".");
            return "fragments/mask/mask-register";
        }

        if (!maskValidator.maskUnique(mascara)) {
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            modelMap.addAttribute("fail", "Não foi possível concluir o cadastro, pois a Máscara informada já existe.");
            modelMap.addAttribute("mascara", mascara);
            return "fragments/mask/mask-register";
        }


        // Converts the selected enum categories into the integer codes that the entity stores in
        // categoria.
        List<Integer> categorias = maskToCategories.getListIntegerFromCategory(mascara.getMaskCategories());

        for (Integer categoria : categorias) {
            mascara.setCategoria(categoria);
        }

        mascaraService.save(mascara);

        attr.addFlashAttribute("success", "Máscara registrada com sucesso.");
        return "redirect:/admin/mask-list";

    }

    @GetMapping("/admin/mask-update/{id}")
    public String getFormForUpdate(@PathVariable("id") Long Id,
                                   ModelMap modelMap) {

        // Reverses the conversion done on save, turning the stored categoria back into an enum
        // list so the form shows the saved categories as selected.
        JSentinelaMascara mascara = mascaraService.findById(Id);
        mascara.setMaskCategories(maskToCategories.getListEnumFromCategory(mascara.getCategoria()));
        modelMap.addAttribute("mascara", mascara);
        modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
        return "fragments/mask/mask-register";
    }


    /**
     * Runs the same checks as createMask in the same order, but persists through update instead of
     * save.
     */
    @PostMapping("/admin/mask-update")
    public String updateMask(@Valid @ModelAttribute("mascara") JSentinelaMascara mascara,
                             BindingResult result,
                             RedirectAttributes attr,
                             ModelMap modelMap) {

        if (result.hasErrors()) {
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            return "fragments/mask/mask-register";
        }

        if (mascara.getMaskCategories() == null || mascara.getMaskCategories().size() == 0) {
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            modelMap.addAttribute("fail", "Não foi possível atualizar, é necessário informar ao menos uma \"Categoria\".");
            return "fragments/mask/mask-register";
        }

        if (!maskValidator.maskUnique(mascara)) {
            modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
            modelMap.addAttribute("fail", "Não foi possível concluir a atualização, pois a Máscara informada já existe.");
            modelMap.addAttribute("mascara", mascara);
            return "fragments/mask/mask-register";
        }

        List<Integer> categorias = maskToCategories.getListIntegerFromCategory(mascara.getMaskCategories());

        for (Integer categoria : categorias) {
            mascara.setCategoria(categoria);
        }

        mascaraService.update(mascara);

        attr.addFlashAttribute("success", "Mascara atualizada com sucesso.");
        return "redirect:/admin/mask-list";

    }

    @GetMapping("/admin/mask-delete/{id}")
    public String deleteMask(@PathVariable("id") Long Id,
                             RedirectAttributes attributes) {

        // The mask is deleted only when maskHaveFilter returns false; otherwise nothing changes
        // and a fail message is flashed. Both outcomes redirect to the list.
        if (!mascaraService.maskHaveFilter(Id)) {
            mascaraService.delete(Id);
            attributes.addFlashAttribute("success", "Máscara foi excluída com sucesso.");
        } else {
            attributes.addFlashAttribute("fail", "Máscara não pode ser excluída, pois ela contém filtros");
        }

        return "redirect:/admin/mask-list";

    }


}
