/*
 * Serves the server-rendered pages and form posts for call filters under a role-prefixed path. The
 * list pages cover contact, mask and category rules, and other handlers register a rule with its
 * default action, add time periods to it, update the action, and delete rules or periods. Read
 * handlers build a zero-based Pageable and a Specification, query a service, write display strings
 * onto the loaded entities and fill the ModelMap. Post handlers save through acaoService and
 * redirect with a flash message. The flexPath segment picks the entity and service for each step,
 * and the redirects chain the flow: create-{flexPath} leads to {flexPath}-register/{id}/periody,
 * and update leads to {flexPath}-update/{id}/periody.
 */
package com.obroro.appsentinela.controller;

import com.obroro.appsentinela.config.JPaginationConfig;
import com.obroro.appsentinela.criteria.JCategoriaSpecification;
import com.obroro.appsentinela.criteria.JContatoFoneSpecification;
import com.obroro.appsentinela.criteria.JFilterCategorySpecification;
import com.obroro.appsentinela.criteria.JFilterSpecification;
import com.obroro.appsentinela.criteria.JMascaraSpecification;
import com.obroro.appsentinela.criteria.JPeriodoSpecification;
import com.obroro.appsentinela.entity.JSentinelaAcao;
import com.obroro.appsentinela.entity.JSentinelaCategoria;
import com.obroro.appsentinela.entity.JSentinelaContatoFone;
import com.obroro.appsentinela.entity.JSentinelaMascara;
import com.obroro.appsentinela.entity.JSentinelaPeriodo;
import com.obroro.appsentinela.entity.JSentinelaPersonalidade;
import com.obroro.appsentinela.entity.JSentinelaRegra;
import com.obroro.appsentinela.entity.JSentinelaRegraCategoria;
import com.obroro.appsentinela.enuns.EActionDefault;
import com.obroro.appsentinela.enuns.EWeekDay;
import com.obroro.appsentinela.service.JSentinelaAcaoService;
import com.obroro.appsentinela.service.JSentinelaCategoriaService;
import com.obroro.appsentinela.service.JSentinelaContatoFoneService;
import com.obroro.appsentinela.service.JSentinelaMascaraService;
import com.obroro.appsentinela.service.JSentinelaPeriodoService;
import com.obroro.appsentinela.service.JSentinelaPersonalidadeService;
import com.obroro.appsentinela.service.JSentinelaRegraCategoriaService;
import com.obroro.appsentinela.service.JSentinelaRegraService;
import com.obroro.appsentinela.service.appservice.JRoleAuthenticatedService;
import com.obroro.appsentinela.util.JDateFormat;
import com.obroro.appsentinela.util.JRequestUtils;
import com.obroro.appsentinela.util.JTransformEnumToString;
import com.obroro.appsentinela.validator.JFilterPeriodyTimeValidator;

import java.util.ArrayList;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.PageRequest;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Controller;
import org.springframework.ui.ModelMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.ModelAttribute;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.servlet.mvc.support.RedirectAttributes;

/**
 * The ROLE path variable is never bound by any handler here; every URL this class builds takes the
 * role from authenticatedService.getRoleOfUserSession() instead.
 */
@Controller
@RequestMapping("/{ROLE}/filter")
public class JFilterController {

	// ------------------ INJECTION DEPENDENCY ---------------------------------
	@Autowired
	private JSentinelaRegraService regraService;

	/**
	 * Supplies the page size through getLIMIT(). The list pages use it unchanged, while the
	 * register and period pages use getLIMIT() minus 2, so a limit of 10 gives 8 rows.
	 */
	@Autowired
	private JPaginationConfig pagination;

	@Autowired
	private JSentinelaContatoFoneService foneService;

	@Autowired
	private JSentinelaAcaoService acaoService;

	@Autowired
	private JSentinelaPersonalidadeService personalidadeService;

	@Autowired
	private JSentinelaPeriodoService periodoService;

	@Autowired
	private JSentinelaMascaraService mascaraService;

	@Autowired
	private JSentinelaRegraCategoriaService regraCategoriaService;

	@Autowired
	private JSentinelaCategoriaService categoriaService;

	@Autowired
	private JRoleAuthenticatedService authenticatedService;

	/**
	 * A new instance is assigned inside createFilterContactPeriody right before its only use; no
	 * other method reads this field.
	 */
	private JFilterPeriodyTimeValidator timeValidator;

	// ---------------- LISTAR REGRAS DE CONTATO ------------------------------
	@GetMapping("/contact-list")
	public String listRegraContato(@RequestParam(defaultValue = "1") Long page, ModelMap modelMap,
			HttpServletRequest request, String exhibition) {

		// The UI counts pages from 1 but PageRequest is zero-based, so page is clamped first: 0 or
		// -3 becomes 1, and page - 1 then gives index 0 instead of a negative index that
		// PageRequest.of rejects.
		page = page < 1L ? 1L : page;
		// Passed as the first criterion to JFilterSpecification.byCriteria; both list methods that
		// query JSentinelaRegra pass true.
		Boolean findRegra = true;

		// DEFINIÇÃO DO TIPO DE PAGINAÇÃO\CONTAGEM
		Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT(),
				Sort.by("contatoFone").ascending());

		// DEFINE OS FILTROS DE BUSCA DE REGRAS DE CONTATOS
		Specification<JSentinelaRegra> spec = JFilterSpecification.byCriteria(findRegra, "contatoFone", exhibition,
				null, authenticatedService.getIdOfUserSession() == 0L ? null : authenticatedService.getIdOfUserSession());

		// The specification above is given the session user id, but an id of 0 is turned into
		// null, so the criteria never receive 0 as a user id.
		Page<JSentinelaRegra> sentinelaRegras = regraService.findAll(spec, pageable);
		// FIM BUSCA REGRAS DE CONTATOS

		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		// Only the rows of the page go into the model; the total element and page counts of the
		// Page are not exposed, just the current page number below.
		modelMap.addAttribute("regras", sentinelaRegras.getContent());
		// Each query parameter becomes its own model attribute, and params carries the same
		// parameters as one string for the paging links built from url.
		modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
		modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
		// Base path for the paging links, prefixed with the role of the logged-in user, for
		// example /{role}/filter/contact-list.
		modelMap.addAttribute("url", "/" + authenticatedService.getRoleOfUserSession() + "/filter/contact-list");
		modelMap.addAttribute("page", page);

		return "fragments/filter/filter-contact-list";
	}// END LIST REGRAS DE CONTATOS

	// ----FIM PARTE DE LISTAR PARA EXIBIR TELA FILTRO DE CONTATOS E POPULA A TABELA---

	// ------EXIBIR TELA DE CADASTRAR FILTRO CONTATOS-------

	// <---INICIO DA FORM DE CADASTRAR REGRAS DE CONTATO---> //
	@GetMapping("/{flexPath}-register")
	public String getFormAndListForRegraContato(@RequestParam(defaultValue = "1") Long page, ModelMap modelMap,
			HttpServletRequest request, String exhibition, @PathVariable("flexPath") String flexPath) {

		page = page < 1L ? 1L : page;

		// Only "contact" and "mask" are matched explicitly; any other flexPath, including
		// "category" or a mistyped value, lists categories in the default branch.
		switch (flexPath) {
		case "contact":
			// DEFINIÇÃO DO TIPO DE PAGINAÇÃO/CONTAGEM
			Specification<JSentinelaContatoFone> foneSpec = JContatoFoneSpecification.byCriteria(null, null, null,
					exhibition, authenticatedService.getIdOfUserSession() == 0L ? null : authenticatedService.getIdOfUserSession());
			// Declared in the "contact" case but visible in the whole switch body, because Java
			// cases share one scope; the other branches assign it without redeclaring, and each
			// branch must set it before use.
			Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT().intValue() - 2,
					Sort.by("foneDescricao", "id").ascending());

			// DEFINE O FILTRO E BUSCA DE CONTATOS JA CADASTRADO
			Page<JSentinelaContatoFone> contatoFones = foneService.findAll(foneSpec, pageable);
			// Only the branch that ran adds its rows, so the shared view receives exactly one of
			// fones, masks or categories.
			modelMap.addAttribute("fones", contatoFones.getContent());
			break;

		// Masks are sorted by categoria and then id, so rows with the same category keep a stable
		// order across pages.
		case "mask":
			// DEFINE O TIPO DE CONTAGEM
			pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT().intValue() - 2,
					Sort.by("categoria", "id").ascending());

			// DEFINE O FILTRO E BUSCA DE MASCARAS JA CADASTRADO
			Specification<JSentinelaMascara> maskSpec = JMascaraSpecification.byCriteria(exhibition);
			Page<JSentinelaMascara> mascaras = mascaraService.findAll(maskSpec, pageable);

			// Writes a display text derived from the enum category onto each mask of this page
			// only; the text is computed after the query and is not part of the search.
			for (JSentinelaMascara mascara : mascaras.getContent()) {
				mascara.setCategoryExtensive(
						JTransformEnumToString.transformEMaskCategoriesToString(mascara.getCategoria()));
			}
			modelMap.addAttribute("masks", mascaras.getContent());
			break;
		default:

			// DEFINE O TIPO DE PAGINAÇÃO/COTAGEM
			pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT().intValue() - 2,
					Sort.by("description").ascending());

			// DEFINE O FILTRO E BUSCA DE CATEGORIAS JA CADASTRADAS
			Specification<JSentinelaCategoria> spec = JCategoriaSpecification.byCriteria(exhibition);
			// Categories are filtered only by the exhibition text; unlike contacts, no session
			// user id is passed.
			Page<JSentinelaCategoria> categorias = categoriaService.findAll(spec, pageable);

			modelMap.addAttribute("categories", categorias.getContent());
			break;
		}

		// All three branches render the same view, and each gets an empty JSentinelaAcao under
		// acao alongside its list.
		modelMap.addAttribute("acao", new JSentinelaAcao());
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
		modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
		// Includes flexPath so that paging links stay on the same branch, for example
		// /{role}/filter/mask-register.
		modelMap.addAttribute("url",
				"/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register");

		modelMap.addAttribute("page", page);

		return "fragments/filter/filter-contact-register";
	}// END FORM DE CADASTRAR FILTRO CONTATOS

	// ----------FIM DA EXIBIÇÃO FORM DE CADASTRAR---------

	// ----------FORM ACTION DO FORM DE CADASTRAR FILTRO CONTATOS---------
	@PostMapping("/create-{flexPath}")
	public String createFilter(JSentinelaAcao acao, RedirectAttributes attributes, String[] personalidades,
							   @PathVariable("flexPath") String flexPath) {
		// Stays 0 unless the save completes; it is then replaced by the id of the nested regra or
		// regraCategoria and used to build the period-page redirect.
		Long filterId = 0L;
		Boolean isRegra;

		// A bound regra means a contact or mask rule; without one, the action is treated as
		// belonging to a category rule through regraCategoria.
		if (acao.getRegra() != null) {
			isRegra = true;
		} else {
			isRegra = false;
		}

		// Each branch validates the selection before anything is written; a failure adds a fail
		// flash message and redirects back to the register page, so nothing is saved.
		switch (flexPath) {
		case "mask":
			// Without a selected mask id, the user returns to mask-register with a message asking
			// for a mask.
			if (acao.getRegra().getMascara().getId() == null) {
				attributes.addFlashAttribute("fail",
						"Não foi possível concluir o cadastro, é necessário selecionar uma Máscara.");
				return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register";
			}
			// VERIFICA SE A MASCARA JA POSSUI FILTRO CADASTRADO
			if (isRegra == true && mascaraService.maskHaveFilter(acao.getRegra().getMascara().getId())) {
				// Reached when maskHaveFilter reports an existing filter for this mask; this check
				// keeps a mask to at most one filter.
				attributes.addFlashAttribute("fail", "Máscara já possui filtro cadastrado");
				return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register";
			}

			break;

		case "contact":
			// VALIDA SE FOI SELECIONADO O CONTATO PARA CADASTRAR A ACAO REGRA
			if (acao.getRegra().getContatoFone().getId() == null) {
				// Without a selected contact id, the user returns to contact-register with a
				// message asking for a contact.
				attributes.addFlashAttribute("fail",
						"Não foi possível concluir o cadastro, é necessário selecionar um Contato.");
				return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register";
			}
			// VERIFICA SE O CONTATO JA POSSUI FILTRO CADASTRADO
			if (isRegra == true && foneService.contactPhoneHaveFilter(acao.getRegra().getContatoFone().getId())) {
				// Reached when contactPhoneHaveFilter reports an existing filter for this contact;
				// this check keeps a contact to at most one filter.
				attributes.addFlashAttribute("fail", "Contato já possui filtro cadastrado");
				return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register";
			}

			break;

		default:
			// Every flexPath other than "mask" and "contact" is validated as a category rule
			// through acao.getRegraCategoria().
			if (acao.getRegraCategoria().getCategoria().getId() == null) {
				attributes.addFlashAttribute("fail",
						"Não foi possível concluir o cadastro, é necessário selecionar uma Categoria.");
				return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register";
			}

			// VERIFICA SE A CATEGORIA JA POSSUI FILTRO CADASTRADO
			if (isRegra == false && regraCategoriaService
					.categoriaHaveRegraCategoria(acao.getRegraCategoria().getCategoria().getId())) {
				// Reached only when no regra was bound and the category already has a rule
				// category; this check keeps a category to at most one filter.
				attributes.addFlashAttribute("fail", "Categoria já possui filtro cadastrado");
				return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register";
			}
			break;
		}

		// ------------------CADASTRANDO PERSONALIDADE---------------------------

		List<JSentinelaPersonalidade> listPersonalidades = new ArrayList<>();

		// With no personalidades posted, the list is set to null, not to an empty list.
		if (personalidades == null || personalidades.length == 0) {

			acao.setListaPersonalidade(null);

		} else {
			for (String p : personalidades) {
				// Each posted value becomes a JSentinelaPersonalidade with a null id and acao as
				// its owner, so every entry is new on this path.
				listPersonalidades.add(new JSentinelaPersonalidade(null, acao, p));
			}

			// GRAVA LISTA PERSONALIDADE
			acao.setListaPersonalidade(listPersonalidades);
		}
		// --------------------FIM DO CADASTRO DE PERSONALIDADES-------------------------

		// GRAVA OS DADOS NO BANCO
		acaoService.save(acao);

		// The id is read from the nested object after acaoService.save, so the redirect uses
		// whatever id that object holds once saving has finished.
		if (isRegra) {
			filterId = acao.getRegra().getId();

		} else {
			filterId = acao.getRegraCategoria().getId();
		}

		attributes.addFlashAttribute("success", "Filtro cadastrado com sucesso");
		// For example, flexPath contact and a saved rule id of 7 lead to
		// /{role}/filter/contact-register/7/periody, where the periods of the new filter are
		// added.
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register/" + filterId + "/periody";

	}// ----------FIM DO FORM ACTION DO FORM DE CADASTRAR FILTRO---------

	// <---INICIO DA FORM DE CADASTRAR PERIODOS PARA REGRAS CONTATO---> //
	@GetMapping("/{flexPath}-register/{id}/periody")
	public String getFormAndListForRegraContatoPeriodo(@RequestParam(defaultValue = "1") Long page, ModelMap modelMap,
			HttpServletRequest request, @PathVariable("id") Long id, String search, @PathVariable("flexPath") String flexPath) {

		page = page < 1L ? 1L : page;

		// DEFINIÇÃO DO TIPO DE CONTAGEM
		Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT().intValue() - 2,
				Sort.by("id").ascending());

		// LISTA PERIODOS CADASTRADOS
		Specification<JSentinelaPeriodo> spec = JPeriodoSpecification.byCriteria(id, flexPath,
				JDateFormat.convertStringToTime(search));
		// Periods are filtered by the rule id, by flexPath and by a time parsed from search
		// through JDateFormat.convertStringToTime; search is a plain request parameter and may be
		// absent.
		Page<JSentinelaPeriodo> periodos = periodoService.findAll(spec, pageable);

		// Adds display text to each period on this page: the week day name from diaSemana and,
		// when the action has personalidades, one joined string of them.
		for (JSentinelaPeriodo periodo : periodos.getContent()) {
			periodo.setWeekDayExtensive(JTransformEnumToString.transformEweekDayToString(periodo.getDiaSemana()));
			// VERIFICA SE A LISTA PERSONALIDADE EXISTE
			if (periodo.getAcao().getListaPersonalidade() != null && !periodo.getAcao().getListaPersonalidade().isEmpty()) {
				// TRANSFORMA AS PERSONALIDADES EM UMA UNICA STRING PARA EXIBIR AO USUARIO
				// FINAL
				periodo.getAcao().setPersonalityExtensive(JTransformEnumToString
						.transformPersonalitiesToString(periodo.getAcao().getListaPersonalidade()));
			}
		}

		// The rows, the empty acao, regraId and flexPath are what the period form needs to post
		// back to /create/periody.
		modelMap.addAttribute("periodos", periodos.getContent());
		modelMap.addAttribute("acao", new JSentinelaAcao());
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		// createFilterContactPeriody takes regraId and flexPath as plain request parameters, so
		// these values must be posted back with the form.
		modelMap.addAttribute("regraId", id);
		modelMap.addAttribute("flexPath", flexPath);
		modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
		modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
		modelMap.addAttribute("url", "/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register/"
				+ id + "/periody");

		modelMap.addAttribute("page", page);

		return "fragments/filter/filter-contact-register-periody";
	}// END FORM DE CADASTRAR PERIODOS PARA REGRAS CONTATOS

	// ----------FIM DA EXIBIÇÃO FORM DE CADASTRAR PERIODOS---------

	// ----------FORM ACTION DO FORM DE CADASTRAR PERIODOS REGRAS DE CONTATO---------
	@PostMapping("/create/periody")
	public String createFilterContactPeriody(JSentinelaAcao acao, RedirectAttributes attributes, String horaInicial,
			String horaFinal, String[] personalidades, Long regraId, String flexPath) {

		// ------------------CADASTRANDO PERSONALIDADE---------------------------

		List<JSentinelaPersonalidade> listPersonalidades = new ArrayList<>();

		// Handled the same way as in createFilter: null when nothing was posted, otherwise new
		// entries with null ids owned by acao.
		if (personalidades == null || personalidades.length == 0) {

			acao.setListaPersonalidade(null);

		} else {

			for (String p : personalidades) {
				listPersonalidades.add(new JSentinelaPersonalidade(null, acao, p));
			}

			// GRAVA LISTA PERSONALIDADE
			acao.setListaPersonalidade(listPersonalidades);

		}
		// --------------------FIM DO CADASTRO DE PERSONALIDADES-------------------------

		if (horaFinal == "" && horaFinal == null && horaInicial == "" && horaInicial == null) {
			// This branch leaves the action without a period.
			acao.setPeriodo(null);
		} else {
			// CRIA O VALIDADOR DE PERIODO
			timeValidator = new JFilterPeriodyTimeValidator();
			// VALIDA OS PERIODOS
			if (timeValidator.timeValidate(horaInicial, horaFinal)) {
				// DEFINE O DIA DA SEMANA DO PERIODO
				if (acao.getPeriodo().getWeekDay() == null || acao.getPeriodo().getWeekDay().size() == 0) {
					// With no week day chosen, setDiaSemana is called with the code of every
					// EWeekDay value in turn.
					for (EWeekDay day : EWeekDay.values()) {
						acao.getPeriodo().setDiaSemana(day.getCodigo());
					}
				} else {
					// Otherwise setDiaSemana is called with the code of each chosen day in turn.
					for (EWeekDay day : acao.getPeriodo().getWeekDay()) {
						acao.getPeriodo().setDiaSemana(day.getCodigo());

					}
				}
				// GRAVA PERIODO CASO A HORA INFORMADA FOR VALIDA
				acao.getPeriodo().setHoraFinal(JDateFormat.convertStringToTime(horaFinal));
				// The times are converted from strings only after timeValidate accepted the pair.
				acao.getPeriodo().setHoraInicial(JDateFormat.convertStringToTime(horaInicial));

				// CRIA A LISTA PARA SETAR O PERIODO
				List<JSentinelaPeriodo> periodoList = new ArrayList<>();
				// The period is wrapped in a one-element list, which is given to the parent built
				// below.
				periodoList.add(acao.getPeriodo());

				// "category" links the period to a JSentinelaRegraCategoria; any other flexPath
				// links it to a JSentinelaRegra. Either parent is created with only regraId, acao
				// and the period list, so the period refers to the existing filter by its id.
				if (flexPath.equals("category")) {
					JSentinelaRegraCategoria regraCategoria = new JSentinelaRegraCategoria(regraId, null, null,
							periodoList, acao);
					acao.getPeriodo().setRegraCategoria(regraCategoria);
				} else {
					JSentinelaRegra regra = new JSentinelaRegra(regraId, null, null, periodoList, acao);
					acao.getPeriodo().setRegra(regra);
				}

			} else {
				// A rejected pair adds a fail flash message showing both times and redirects back
				// to the period page before anything is saved.
				attributes.addFlashAttribute("fail",
						"Período informado está inválido - " + horaInicial + " às " + horaFinal);
				return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register/"
						+ regraId + "/periody";
			}

		}

		// GRAVA OS DADOS NO BANCO
		acaoService.save(acao);

		// Both outcomes return to the same period page of the filter, so the new period appears in
		// its list.
		attributes.addFlashAttribute("success", "Período cadastrado com sucesso!");
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register/" +  regraId + "/periody";

	}// ----------FIM DO FORM ACTION DO FORM DE CADASTRAR PERIODOS REGRAS DE CONTATO---------

	// ------EXIBIR TELA DE ATUALIZAR FILTRO CONTATO-------
	@GetMapping("/{flexPath}-update/{id}")
	public String getFormForUpdate(@PathVariable("id") Long id, ModelMap modelMap, @PathVariable("flexPath") String flexPath) {

		// Here the id path variable is an action id, looked up through acaoService.findById.
		JSentinelaAcao acao = acaoService.findById(id);
		List<JSentinelaPersonalidade> listPersonalidade = acao.getListaPersonalidade();

		// Two comma-joined strings are built from the same list. For ids 4 and 9 with numbers A
		// and B, personalidades becomes "A,B," and _personalidades becomes "4_A,9_B,"; the second
		// is the id_number form that buildPersonalities later reads as the old list.
		String personalidades = "";
		String personalidadesAttr = "";

		if (listPersonalidade != null && !listPersonalidade.isEmpty()) {

			for (JSentinelaPersonalidade p : listPersonalidade) {
				personalidades += p.getNumeroAcesso() + ",";
				personalidadesAttr += p.getId() + "_" + p.getNumeroAcesso() + ",";
			}
		}

		// The loaded action itself is the form object, so the update post carries its existing id
		// and nested rule.
		modelMap.addAttribute("acao", acao);
		modelMap.addAttribute("flexPath", flexPath);
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		modelMap.addAttribute("personalidades", personalidades);
		modelMap.addAttribute("_personalidades", personalidadesAttr);

		return "fragments/filter/filter-update";

	}// END UPDATE REGRA DE CONTATO

	// ----------FORM ACTION DO FORM DE ATUALIZAR REGRAS DE CONTATO---------
	@PostMapping("/update")
	public String updateFilter(JSentinelaAcao acao, RedirectAttributes attributes, String[] personalidades,
			String newPersonalidades, String _personalidades, String flexPath) {

		// Replaced by the id of the regra or the regraCategoria and used in the redirect to the
		// update period page.
		Long filterId = 0L;
		Boolean isRegra;

		if (acao.getRegra() != null) {
			isRegra = true;
		} else {
			isRegra = false;
		}

		// VERIFICAR SE FOI LIBERADO OU BLOQUEADO
		if (acao.getAction() == EActionDefault.LIBERAR || acao.getAction() == EActionDefault.BLOQUEAR) {
			// For LIBERAR or BLOQUEAR, redirecionamento and recurso are cleared, so values kept
			// from another action type are not stored with these actions.
			acao.setRedirecionamento(null);
			acao.setRecurso(null);
		}
		// VERIFICA SE FOI MARCADO PERSONALIDADES
		if (newPersonalidades != null && !newPersonalidades.equals("")) {

			// buildPersonalities saves, updates and deletes personalidade rows itself, before
			// acaoService.update runs, and returns the kept list.
			acao.setListaPersonalidade(buildPersonalities(newPersonalidades, _personalidades, acao.getId()));

		} else {
			// With nothing marked, the list becomes empty; the create paths set null instead.
			acao.setListaPersonalidade(new ArrayList<>());
		}

		// The regra or regraCategoria gets this new empty list as its period list before the
		// update.
		List<JSentinelaPeriodo> listPeriodo = new ArrayList<>();

		// VINCULA A AÇÃO À REGRA OU À REGRA DE CATEGORIA
		if (isRegra) {

			// The action is linked back to its rule so that both sides refer to each other when
			// update is called.
			JSentinelaRegra regra = acao.getRegra();
			regra.setAcao(acao);
			regra.setListaPeriodo(listPeriodo);
			filterId = acao.getRegra().getId();

		} else {
			JSentinelaRegraCategoria regraCategoria = acao.getRegraCategoria();
			regraCategoria.setAcao(acao);
			regraCategoria.setListaPeriodo(listPeriodo);
			filterId = acao.getRegraCategoria().getId();
		}

		// CHAMA O METODO DO SERVICE PARA ALTERAR
		acaoService.update(acao);

		attributes.addFlashAttribute("success", "Ação Padrão atualizada com sucesso");
		// Leads to the update period page of the same filter, for example
		// /{role}/filter/contact-update/7/periody.
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-update/" + filterId + "/periody";

	}// END FORM ACTION ATUALIZAR

	// ------EXIBIR TELA DE ATUALIZAR PERIODO FILTRO CONTATO-------
	@GetMapping("/{flexPath}-update/{id}/periody")
	public String getFormAndListForUpdateRegraContatoPeriodo(@RequestParam(defaultValue = "1") Long page, ModelMap modelMap,
			HttpServletRequest request, @PathVariable("id") Long id, String search,
			@PathVariable("flexPath") String flexPath) {

		// Same query and display steps as the register period page; only the route that reaches it
		// differs.
		page = page < 1L ? 1L : page;

		// DEFINIÇÃO DO TIPO DE CONTAGEM
		Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT().intValue() - 2,
				Sort.by("id").ascending());

		// LISTA PERIODOS CADASTRADOS
		Specification<JSentinelaPeriodo> spec = JPeriodoSpecification.byCriteria(id, flexPath,
				JDateFormat.convertStringToTime(search));
		Page<JSentinelaPeriodo> periodos = periodoService.findAll(spec, pageable);
		for (JSentinelaPeriodo periodo : periodos.getContent()) {
			periodo.setWeekDayExtensive(JTransformEnumToString.transformEweekDayToString(periodo.getDiaSemana()));
			// VERIFICA SE A LISTA PERSONALIDADE EXISTE
			if (periodo.getAcao().getListaPersonalidade() != null && !periodo.getAcao().getListaPersonalidade().isEmpty()) {
				// TRANSFORMA AS PERSONALIDADES EM UMA UNICA STRING PARA EXIBIR AO USUARIO
				// FINAL
				periodo.getAcao().setPersonalityExtensive(JTransformEnumToString
						.transformPersonalitiesToString(periodo.getAcao().getListaPersonalidade()));
			}
		}

		modelMap.addAttribute("periodos", periodos.getContent());
		modelMap.addAttribute("acao", new JSentinelaAcao());
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		modelMap.addAttribute("regraId", id);
		modelMap.addAttribute("flexPath", flexPath);
		modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
		modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
		// The url still points at the -register period route, so paging links from this page use
		// that route.
		modelMap.addAttribute("url", "/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-register/"
				+ id + "/periody");

		modelMap.addAttribute("page", page);

		// Renders the same view as the register period page.
		return "fragments/filter/filter-contact-register-periody";
	}// END UPDATE REGRA DE CONTATO

	// <---INICIO DO CONTROLER APAGAR FILTRO CONTATOS---> //
	@GetMapping("/{flexPath}-delete/{id}")
	public String deletefilter(@PathVariable("id") Long id, RedirectAttributes attributes, @PathVariable("flexPath") String flexPath) {

		// Any flexPath other than "category" deletes a JSentinelaRegra by id; "category" deletes a
		// JSentinelaRegraCategoria.
		if (!flexPath.equals("category")) {
			regraService.delete(id);
		} else {
			regraCategoriaService.delete(id);
		}
		attributes.addFlashAttribute("success", "Filtro excluído com sucesso");
		// Returns to the matching list page, for example contact-list or category-list.
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexPath + "-list";
	}

	@GetMapping("/periody-delete/{id}")
	public String deleteFilterPeriody(@PathVariable("id") Long id, RedirectAttributes attributes) {
		// This route has no flexPath segment, so flexpath is worked out below from the period
		// stored on the action.
		String flexpath = null;
		Long filterId = 0L;
		// The id is an action id. It is loaded before deletion so that its period's parent rule is
		// still available to build the redirect.
		JSentinelaAcao acao = acaoService.findById(id);
		if(acao.getPeriodo().getRegra() != null) {
			JSentinelaRegra regra = acao.getPeriodo().getRegra();
			// A rule with a contact and no mask counts as contact; every other regra, including
			// one with both set, counts as mask.
			if(regra.getContatoFone() != null && regra.getMascara() == null) {
				flexpath = "contact";
			} else {
				flexpath = "mask";
			}
			filterId = regra.getId();
		} else {
			JSentinelaRegraCategoria regraCategoria = acao.getPeriodo().getRegraCategoria();
			flexpath = "category";
			filterId = regraCategoria.getId();
		}
		
		// Deleted only after flexpath and filterId were read from it.
		acaoService.delete(id);
		attributes.addFlashAttribute("success", "Período excluído com sucesso!");
		// Returns to the update period page of the filter that owned the deleted period.
		return "redirect:/" + authenticatedService.getRoleOfUserSession() + "/filter/" + flexpath + "-update/" + filterId + "/periody";
	}

	// ----LISTAR PARA EXIBIR TELA REGRA DE CATEGORIA E POPULA A TABELA---
	@GetMapping("/category-list")
	public String listRegraCategory(@RequestParam(defaultValue = "1") Long page, ModelMap modelMap,
			HttpServletRequest request, String exhibition) {

		page = page < 1L ? 1L : page;

		// DEFINIÇÃO DO TIPO DE PAGINAÇÃO/CONTAGEM
		Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT(),
				Sort.by("categoria").ascending());

		// DECLARAÇÃO DO FILTRO DE PESQUISA E BUSCA DAS REGRAS DESTA CATEGORIA
		Specification<JSentinelaRegraCategoria> spec = JFilterCategorySpecification.byCriteria(exhibition);
		// Category rules are filtered only by the exhibition text and are sorted by categoria.
		Page<JSentinelaRegraCategoria> sentinelaRegraCategorias = regraCategoriaService.findAll(spec, pageable);
		
		for(JSentinelaRegraCategoria regraCategoria : sentinelaRegraCategorias.getContent()) {
			
			// Builds the joined personality text of every category rule's action on this page.
			regraCategoria.getAcao().setPersonalityExtensive(JTransformEnumToString
					.transformPersonalitiesToString(regraCategoria.getAcao().getListaPersonalidade()));
		}


		// The category rows go to the model under filterCategories, with the usual paging
		// attributes.
		modelMap.addAttribute("filterCategories", sentinelaRegraCategorias.getContent());
		modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
		modelMap.addAttribute("url", "/" + authenticatedService.getRoleOfUserSession() + "/filter/category-list");

		modelMap.addAttribute("page", page);

		return "fragments/filter/filter-category-list";
	}// END LIST REGRAS DE CATEGORIA

	// ----FIM LISTAR REGRAS CATEGORY---

	// -----LISTANDO REGRAS COM MÁSCARA-----
	@GetMapping("/mask-list")
	public String listMaskFilter(@RequestParam(defaultValue = "1") Long page, ModelMap modelMap,
			HttpServletRequest request, String exhibition) {

		page = page < 1L ? 1L : page;

		// The mask search passes exhibition as the fourth criterion and null as the user id, so
		// this query is not limited to the session user.
		Boolean findRegra = true;

		// DELCARAÇÃO DO TPO DE CONTAGEM DE LINHAS
		Pageable pageable = PageRequest.of(page.intValue() - 1, pagination.getLIMIT(),
				Sort.by("mascara").ascending());

		// DEFINE O FILTRO DE BUSCA
		Specification<JSentinelaRegra> spec = JFilterSpecification.byCriteria(findRegra, "mascara", null, exhibition,
				null);

		// LISTA COM OS REGISTRADOS ENCONTRADOS
		Page<JSentinelaRegra> regras = regraService.findAll(spec, pageable);

		for (JSentinelaRegra regra : regras.getContent()) {
			// Adds the category display text to the mask of each listed rule.
			regra.getMascara().setCategoryExtensive(
					JTransformEnumToString.transformEMaskCategoriesToString(regra.getMascara().getCategoria()));
		}

		// PASSAGEM DE DADOS PARA O FORM DA TELA
		modelMap.addAttribute("regras", regras.getContent());
		// Same paging and query-string attributes as the other list pages.
		modelMap.addAllAttributes(JRequestUtils.getQueryParams(request));
		modelMap.addAttribute("params", JRequestUtils.getQueryParamsAsString(request));
		modelMap.addAttribute("role", authenticatedService.getRoleOfUserSession());
		modelMap.addAttribute("url", "/" + authenticatedService.getRoleOfUserSession() + "/filter/mask-list");
		modelMap.addAttribute("page", page);

		return "fragments/filter/filter-mask-list";

	}// END SHOW FORM LIST MASK FORM

	// -------------- ATRIBUTOS COMUNS DO MODELO -----------------------------------

	@ModelAttribute("actions")
	public EActionDefault[] getDefaultAction() {
		// Spring runs this before every handler in this controller, so every view here gets all
		// EActionDefault values under actions.
		return EActionDefault.values();
	}

	/**
	 * Likewise adds all EWeekDay values under weekDay to every model, for choosing the days of a
	 * period.
	 */
	@ModelAttribute("weekDay")
	public EWeekDay[] getWeekDay() {
		return EWeekDay.values();
	}

	// ------------- CRIAR LISTA DE PERSONALIDADES PARA ALTERAR AÇÃO ------------------------------------------------
	public List<JSentinelaPersonalidade> buildPersonalities(String personalities, String oldPersonalities,
			Long idAction) {

		// personalities holds comma-separated id_number entries, where a new entry has an empty id
		// (for example "_555"), and oldPersonalities holds the earlier id_number list. Empty or
		// null input returns null without touching storage.
		if (personalities != null && !personalities.equals("")) {
			// INICIALIZA A LISTA
			List<JSentinelaPersonalidade> listPersonalidades = new ArrayList<>();

			// CRIA OBJETO AÇÃO
			JSentinelaAcao acao = new JSentinelaAcao();

			// This stub carries only the action id; it is the owner given to every personalidade
			// saved or updated below.
			acao.setId(idAction);

			// SPLITA OS PERSONALIDADES PARA CRIAR ARRAY (CASO O USUARIO TENHA MARCADO
			// ALGUMA ELA
			String[] personality = personalities.split(",");
			// Stays null when the old list is an empty string, which skips both the matching and
			// the delete passes.
			String[] oldPersonality = null;
			if (!oldPersonalities.equals("")) {
				oldPersonality = oldPersonalities.split(",");

			}

			// CRIA LISTA PARA CADA ARRAY ENCONTRADO AO SPLITAR A STRING PERSONALIDADES
			for (String p : personality) {

				JSentinelaPersonalidade personalidade = new JSentinelaPersonalidade();
				personalidade.setAcao(acao);

				// An entry without an underscore splits into one piece and is skipped: it is not
				// stored and not added to the result.
				String[] pSplited = p.split("_");

				if (pSplited.length > 1) {

					// An empty id marks a new entry; "_555" splits into "" and "555" and is saved
					// as a new row with number 555.
					if (pSplited[0].equals("")) {
						personalidade.setNumeroAcesso(pSplited[1]);

						// GRAVA DADOS
						personalidadeService.save(personalidade);

					} else {
						// The trailing underscore keeps id 4 from matching "41_B"; only entries
						// beginning with "4_" are marked as kept.
						String idPrefix = pSplited[0] + "_";

						if (oldPersonality != null) {
							for (int i = 0; i < oldPersonality.length; i++) {
								if (oldPersonality[i].startsWith(idPrefix)) {
									// Blanking an old entry marks it as kept; entries still
									// non-empty after the loop are deleted afterwards.
									oldPersonality[i] = "";
								}
							}

						}

						// A non-numeric id part makes Long.parseLong throw NumberFormatException,
						// ending the update.
						Long id = Long.parseLong(pSplited[0]);
						personalidade.setId(id);
						personalidade.setNumeroAcesso(pSplited[1]);

						// GRAVA DADOS
						personalidadeService.update(personalidade);
					}

					// ADICIONA A LISTA PERSONALIDADES
					listPersonalidades.add(personalidade);
				}

			}

			// REMOVE AS PERSONALIDADES ANTIGAS QUE NAO FORAM MANTIDAS
			if (oldPersonality != null) {
				// String.split drops the empty piece after the trailing comma. For old "4_A,9_B,"
				// and new "4_A", only "9_B" is left unblanked, so id 9 is deleted.
				for (String op : oldPersonality) {

					if (!op.equals("")) {
						String[] opSplited = op.split("_");
						// The id is the part before the first underscore of the old entry.
						Long id = Long.parseLong(opSplited[0]);
						personalidadeService.delete(id);
					}
				}
			}

			// RETORNA A LISTA PARA O ACTION DO FORM
			return listPersonalidades;
		} else {
			// SEM PERSONALIDADES INFORMADAS
			return null;
		}

	}// ----------------- FIM DO METODO - CRIAR LISTA DE PERSONALIDADES ---------------------------------

}
