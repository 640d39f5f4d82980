/*
 * Handles list, form, create, update and delete pages for three linked records: categories,
 * contacts that may belong to a category, and phones that belong to a contact. Lists are paged
 * through specifications, with a one-based page number clamped to at least 1 and the query string
 * carried into the model for paging links. Deletes check dependants first (contacts of a category,
 * filters on phones) and report through flash attributes before redirecting. Every handler also
 * receives categorias, descriptions and catItaps from the @ModelAttribute methods, which run
 * before each request.
 */
package com.obroro.appsentinela.controller;

import com.obroro.appsentinela.config.JPaginationConfig;
import com.obroro.appsentinela.criteria.JCategoriaSpecification;
import com.obroro.appsentinela.criteria.JContatoFoneSpecification;
import com.obroro.appsentinela.criteria.JContatoSpecification;
import com.obroro.appsentinela.entity.JSentinelaCategoria;
import com.obroro.appsentinela.entity.JSentinelaContato;
import com.obroro.appsentinela.entity.JSentinelaContatoFone;
import com.obroro.appsentinela.enuns.ECategoriaItap;
import com.obroro.appsentinela.enuns.EDescricaoContatoFone;
import com.obroro.appsentinela.enuns.EFoneAttributes;
import com.obroro.appsentinela.service.JSentinelaCategoriaService;
import com.obroro.appsentinela.service.JSentinelaContatoFoneService;
import com.obroro.appsentinela.service.JSentinelaContatoService;
import com.obroro.appsentinela.service.appservice.JRoleAuthenticatedService;
import com.obroro.appsentinela.util.JRequestUtils;
import com.obroro.appsentinela.util.JTransformApelidoInNumber;

import java.util.ArrayList;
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
public class JRegisterController {
	
	@Autowired
	private JSentinelaContatoService contatoService;
	
	@Autowired
	private JSentinelaCategoriaService categoriaService;
	
	@Autowired
	private JSentinelaContatoFoneService foneService;
	
	@Autowired
	private JTransformApelidoInNumber transformApelidoInNumber;
	
	@Autowired
	JPaginationConfig pagination;
	
	@Autowired
	JRoleAuthenticatedService authenticatedService;
	
	/** 
	 * CRUD CATEGORIA
	 */
	
	@GetMapping("admin/category-list")
	public String getListCategory(JSentinelaCategoria categoria, ModelMap modelMap, String description, HttpServletRequest request, @RequestParam(defaultValue = "1") Long page) {
		
		// A missing page defaults to 1, and zero or negative values are raised to 1. PageRequest
		// is zero-based, so page 3 becomes index 2.
		page = page < 1 ? 1 : page; 
		
		Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT(), Sort.by("description").ascending());
		
		Specification<JSentinelaCategoria> spec = JCategoriaSpecification.byCriteria(description);
		Page<JSentinelaCategoria> categorias =  categoriaService.findAll(spec, pageable);
		
		// This replaces the full category list that listCategorias put under "categorias" with
		// just the current page.
		modelMap.addAttribute("categorias", categorias.getContent());
		modelMap.addAttribute("description", description);
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
		modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
		// These come after addAllAttributes, so url and page replace any same-named
		// query-parameter entries; page is the clamped value.
		modelMap.addAttribute("url", "/admin/category-list");
		modelMap.addAttribute("page", page);
		
		return "fragments/register/category-list";
	}
	
	@GetMapping("/admin/category-register")
	public String getFormCategory(ModelMap modelMap) {
		
		modelMap.addAttribute("categoria", new JSentinelaCategoria());
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		
		return "fragments/register/category-register";
	}
		
	@PostMapping("/admin/category/create")
	public String createCategory(@Valid @ModelAttribute("categoria") JSentinelaCategoria categoria, BindingResult result, RedirectAttributes attr, ModelMap modelMap ) {
		
		// Validation errors re-render the form directly instead of redirecting, so the bound
		// values and field errors reach it. Role is added here because this path skips the GET
		// handler that normally sets it.
		if (result.hasErrors()) {
			
			modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
			return "fragments/register/category-register";
		}
		categoriaService.save(categoria);
		// The flash attribute survives the redirect to the list page and is dropped once that
		// request has used it.
		attr.addFlashAttribute("success", "Categoria registrada com sucesso.");		
		return "redirect:/admin/category-list";
	}
	
	@GetMapping("/admin/category-update/{id}")
	public String getFormForUpdate(@PathVariable("id") Long Id, ModelMap modelMap) {
		
		// Reuses the create form view, filled with the stored category.
		modelMap.addAttribute("categoria", categoriaService.findById(Id));
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		
		return "fragments/register/category-register";
	}
	
	@PostMapping("/admin/category-update")
	public String updateCategory(@Valid @ModelAttribute("categoria") JSentinelaCategoria categoria, BindingResult result, RedirectAttributes attr, ModelMap modelMap) {
		
		if (result.hasErrors()) {
			
			modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
			return "fragments/register/category-register";
			
		}
		
		categoriaService.update(categoria);
		attr.addFlashAttribute("success", "Categoria atualizada com sucesso.");		
		return "redirect:/admin/category-list";
	}
	
	@GetMapping("/admin/category-delete/{id}")
	public String deleteCategory(@PathVariable("id") Long Id, RedirectAttributes attributes) {
		
		// A contact left pointing at a deleted category cannot be loaded.
		if (categoriaService.categoryHasNoContact(Id)) {
			categoriaService.delete(Id);
			attributes.addFlashAttribute("success", "Categoria foi excluída com sucesso.");
		} else {
			attributes.addFlashAttribute("fail", "Categoria não pode ser excluída, pois possui contatos.");
		}
		
		return "redirect:/admin/category-list";
	}
	
	
	/** 
	 * CRUD CONTATO
	 */
	@ModelAttribute("categorias")
	public List<JSentinelaCategoria> listCategorias(){
		
		// As an @ModelAttribute method this runs before every handler in this controller,
		// including deletes and redirects, so each request loads all categories.
		return categoriaService.findAll();
	}
	
	@GetMapping("/{ROLE}/contact-list")
	public String getListContact(JSentinelaContato contato, ModelMap modelMap, @RequestParam(defaultValue = "1") Long page, HttpServletRequest request, String exhibition) {
		
		page = page < 1 ? 1 : page;
		
		// A session user id of 0 reaches the specification as null rather than as an id to match.
		Specification<JSentinelaContato> spec = JContatoSpecification.byCriteria(exhibition, (authenticatedService.getIdOfUserSession() == 0L?null:authenticatedService.getIdOfUserSession()));		
		Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT(), Sort.by("exhibition").ascending());
		Page<JSentinelaContato> contatos = contatoService.findAll(spec, pageable);
		
		// Filtering happens after paging and sorting, so a page can show fewer than LIMIT
		// contacts.
		modelMap.addAttribute("contatos", removeInvalidContact(contatos));
		modelMap.addAttribute("exhibition", exhibition);
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
		modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
		modelMap.addAttribute("url", "/" + authenticatedService.getRoleOfUserSession() + "/contact-list");
		modelMap.addAttribute("page", page);
				
		return "fragments/register/contact-list";
	}
	
	/**
	 * Keeps the page's contacts whose id is not 0, in page order. A null or empty page returns
	 * null, not an empty list, so the view then gets null under "contatos".
	 */
	private List<JSentinelaContato> removeInvalidContact(Page<JSentinelaContato> contatos) {
		
		if (contatos != null && !contatos.isEmpty()) {
			
			List<JSentinelaContato> contatoList = new ArrayList<>();
			
			for (int i = 0; i < contatos.getContent().size(); i++) {
				
				if (contatos.getContent().get(i).getId() != 0L) {
					
					contatoList.add(contatos.getContent().get(i));
				}
			}
			
			return contatoList;
		}
		return null;
	}
	
	@GetMapping("/{ROLE}/contact-register")
	public String getFormContact(ModelMap modelMap) {
		
		modelMap.addAttribute("contato", new JSentinelaContato());
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());

		
		return "fragments/register/contact-register";
	}
	
	@PostMapping("/{ROLE}/contact/create")
	public String createContact(@Valid @ModelAttribute("contato") JSentinelaContato contato, BindingResult result, RedirectAttributes attr, ModelMap modelMap ) {
		
		if (result.hasErrors()) {
			modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());		
			return "fragments/register/contact-register";
		}
		
		// Type is always set to 1 here and on update, whatever the form posted, and a new contact
		// is owned by the session user.
		contato.setType(1);
		contato.setUserId(authenticatedService.getIdOfUserSession());
		// "No category" posts an empty categoria.id, which binds an unsaved category.
		if (contato.getCategoria() != null && contato.getCategoria().getId() == null) {
			contato.setCategoria(null);
		}
		
		contatoService.save(contato);
		attr.addFlashAttribute("success", "Contato registrado com sucesso.");		
		// The redirect reads the id after save, so the saved id must be set on this same instance.
		// It leads straight to the new contact's phone list.
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/contact/" + contato.getId() + "/phone-list";
	}
	
	@GetMapping("/{ROLE}/contact-update/{id}")
	public String getFormForUpdateContact(@PathVariable("id") Long Id, ModelMap modelMap) {
		
		modelMap.addAttribute("contato", contatoService.findById(Id));
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		
		return "fragments/register/contact-register";
	}
	
	@PostMapping("/{ROLE}/contact-update")
	public String updateContact(@Valid @ModelAttribute("contato") JSentinelaContato contato, BindingResult result, RedirectAttributes attr, ModelMap modelMap) {
		
		if (result.hasErrors()) {
			
			modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
			return "fragments/register/contact-register";
			
		}
		
		contato.setType(1);
		// The contact stays with its owner, whoever edits it.
		contato.setUserId(contatoService.findById(contato.getId()).getUserId());
		// "No category" posts an empty categoria.id, which binds an unsaved category.
		if (contato.getCategoria() != null && contato.getCategoria().getId() == null) {
			contato.setCategoria(null);
		}
				
		contatoService.update(contato);
		attr.addFlashAttribute("success", "Contato atualizado com sucesso.");		
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/contact-list";
	}
	
	@GetMapping("/{ROLE}/contact-delete/{id}")
	public String deleteContact(@PathVariable("id") Long Id, RedirectAttributes attributes) {
		
		// Its phones are deleted with it, so it stays while a filter uses any of them.
		if (contatoService.findById(Id).getListaContatoFone().stream().anyMatch(fone -> foneService.contactPhoneHaveFilter(fone.getId()))) {
			attributes.addFlashAttribute("fail", "Contato não pode ser excluído, pois possui telefone com filtro.");
			
		} else {
			
			contatoService.delete(Id);
			attributes.addFlashAttribute("success", "Contato foi excluído com sucesso.");
		}
		
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/contact-list";
	}
	
	
	/** 
	 * CRUD PHONE 
	 */
	@ModelAttribute("descriptions")
	public EDescricaoContatoFone[] getDescriptions() {
		// Like listCategorias, this runs before every handler here and exposes all
		// EDescricaoContatoFone values as "descriptions".
		return EDescricaoContatoFone.values();
	}
	
	
	@GetMapping("/{ROLE}/contact/{id}/phone-list")
	public String getListPhone(@RequestParam(defaultValue = "1") Long page, ModelMap modelMap, @PathVariable("id") Long id, HttpServletRequest request, String value, String attribute) {
		
		page = page < 1 ? 1 : page;
		
		EFoneAttributes foneAttributes = null;
		
		// Picks the enum whose text equals the attribute parameter. If none matches or the
		// parameter is absent, foneAttributes stays null; if several match, the last one wins.
		for (EFoneAttributes f : EFoneAttributes.values()) {
			
			if (f.getText().equals(attribute)) {
				foneAttributes = f;
			}
		}
		
		Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT(), Sort.by("foneDescricao").ascending());
						
		Specification<JSentinelaContatoFone> spec = JContatoFoneSpecification.byCriteria(foneAttributes, value, id, null, null);
		Page<JSentinelaContatoFone> contatoFones = foneService.findAll(spec, pageable);
		
		// An unsaved phone tied to the loaded contact backs the add-phone form on this page and
		// supplies the page's contact.
		JSentinelaContatoFone fone = new JSentinelaContatoFone();
		fone.setContato(contatoService.findById(id));		
				
		modelMap.addAttribute("fone", fone);
		modelMap.addAttribute("contato", fone.getContato());
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		modelMap.addAttribute("fones", contatoFones.getContent());
		modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
		modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
		modelMap.addAttribute("foneTypes", EFoneAttributes.values());
		// Set after addAllAttributes so these replace any same-named query-parameter entries;
		// attribute holds the matched enum or null, not the raw text.
		modelMap.addAttribute("value", value);
		modelMap.addAttribute("attribute", foneAttributes);
		modelMap.addAttribute("url", "/" + authenticatedService.getRoleOfUserSession() + "/contact/" + id + "/phone-list");
		modelMap.addAttribute("page", page);
		
		return "fragments/register/phone-list";
	}
	
	@GetMapping("/{ROLE}/contact/{id}/phone-register")
	public String getFormPhone(@PathVariable("id") Long Id, ModelMap modelMap, RedirectAttributes attributes) {
		
		JSentinelaContatoFone fone = new JSentinelaContatoFone();
		fone.setContato(contatoService.findById(Id));
		
		modelMap.addAttribute("fone", fone);
		modelMap.addAttribute("contato", fone.getContato());
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		
		return "fragments/register/phone-register";
	}
	
	@PostMapping("/{ROLE}/phone/create")
	public String createPhone(@ModelAttribute("fone") JSentinelaContatoFone fone, BindingResult result, ModelMap modelMap, RedirectAttributes attr) {
		
		// Without @Valid on fone, result holds only binding and type-conversion errors, never
		// bean-validation ones.
		if (result.hasErrors()) {
			
			modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
			// The form needs contato again, and here it comes from the posted fone rather than
			// from a database load.
			modelMap.addAttribute("contato", fone.getContato());
			
			return "fragments/register/phone-register";
		}
		
		// foneItapShow is derived from foneItap by transformApelidoInNumber. updatePhone sets the
		// same three derived fields, so the two methods must change together.
		String apelido = transformApelidoInNumber.gerarCodigo(fone.getFoneItap());
		
		StringBuffer invert = new StringBuffer();
		invert.append(fone.getFoneNumero());
		
		// Stores the number reversed character by character, so "5511" becomes "1155", and copies
		// it unchanged into foneTelefone.
		fone.setFoneInvertido(invert.reverse().toString());
		fone.setFoneItapShow(apelido);
		fone.setFoneTelefone(fone.getFoneNumero());
		
		foneService.save(fone);
		attr.addFlashAttribute("success", "Numero " + fone.getFoneNumero() + " registrado com sucesso.");		
		// The redirect uses the contact id bound from the posted form.
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/contact/" + fone.getContato().getId() + "/phone-list";	
	}
	
	@GetMapping("/{ROLE}/phone-update/{id}")
	public String getFormForUpdatePhone(@PathVariable("id") Long Id, ModelMap modelMap) {
		
		// Unlike the add form, the contact here comes from the stored phone.
		JSentinelaContatoFone fone = foneService.findById(Id);
		
		modelMap.addAttribute("fone", fone);
		modelMap.addAttribute("contato", fone.getContato());
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		
		return "fragments/register/phone-register";
	}
	
	@PostMapping("/{ROLE}/phone-update")
	public String updatePhone(@ModelAttribute("fone") JSentinelaContatoFone fone, BindingResult result, RedirectAttributes attr, ModelMap modelMap) {
		
		if (result.hasErrors()) {
			
			modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
			modelMap.addAttribute("contato", fone.getContato());
			
			return "fragments/register/phone-register";
		}
	
		String apelido = transformApelidoInNumber.gerarCodigo(fone.getFoneItap());		
		
		StringBuffer invert = new StringBuffer();
		invert.append(fone.getFoneNumero());
		
		fone.setFoneInvertido(invert.reverse().toString());
		fone.setFoneItapShow(apelido);
		fone.setFoneTelefone(fone.getFoneNumero());
				
		foneService.update(fone);
		
		attr.addFlashAttribute("success", "Numero de telefone atualizado com sucesso.");		
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/contact/" + fone.getContato().getId() + "/phone-list";
	}
	
	@GetMapping("/{ROLE}/phone-delete/{id}")
	public String deletePhone(@PathVariable("id") Long Id, ModelMap modelMap, RedirectAttributes attributes) {
		
		// The contact is read before any delete because the redirect back to its phone list still
		// needs its id once the phone is gone.
		JSentinelaContato contato = foneService.findById(Id).getContato();
		
		// A phone still used by a filter is kept, and a fail message is flashed instead.
		if (foneService.contactPhoneHaveFilter(Id)) {
			attributes.addFlashAttribute("fail", "Número de telefone não pode ser excluído, pois possui filtro.");
			
		} else {
			
			foneService.delete(Id);
			attributes.addFlashAttribute("success", "Número de telefone foi excluído com sucesso.");
		}
		
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/contact/" + contato.getId() + "/phone-list";
	}
	
	@ModelAttribute("catItaps")
	public ECategoriaItap[] getCatItaps() {
		
		// Also runs before every handler, so every view from this controller gets all
		// ECategoriaItap values as "catItaps".
		return ECategoriaItap.values();
	}
	
}
