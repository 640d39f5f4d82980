/*
 * Drives the filter screens end to end through MockMvc as the signed-in admin. Contacts, phones,
 * masks and categories are saved straight through the services. Filters on them are then created
 * by posting the register forms, given a period, listed, updated and deleted. post sends
 * name/value pairs with the admin session and a CSRF token, find cuts the rule id out of the
 * redirect URL, and page fetches list or period screens so the stored data can be checked. The
 * static seq counter is shared by every helper and test, so each row's text is new.
 */
package com.obroro.appsentinela.controller;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.hamcrest.Matchers.startsWith;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThat;
import static org.junit.Assert.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.flash;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.obroro.appsentinela.JSentinelaTestBase;
import com.obroro.appsentinela.entity.JSentinelaCategoria;
import com.obroro.appsentinela.entity.JSentinelaContato;
import com.obroro.appsentinela.entity.JSentinelaContatoFone;
import com.obroro.appsentinela.entity.JSentinelaMascara;
import com.obroro.appsentinela.service.JSentinelaCategoriaService;
import com.obroro.appsentinela.service.JSentinelaContatoFoneService;
import com.obroro.appsentinela.service.JSentinelaContatoService;
import com.obroro.appsentinela.service.JSentinelaMascaraService;
import com.obroro.appsentinela.service.JSentinelaRegraService;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;

public class JFilterControllerTest extends JSentinelaTestBase {

    /**
     * Starts from the clock, in the range 0 to 99999, so runs against the same database begin at
     * different values; every helper pre-increments it. For example, from 12345 the next contact
     * is "FILTRO 12346" with phone 770012346.
     */
    private static int seq = (int) (System.currentTimeMillis() % 100000);

    @Autowired
    private JSentinelaContatoService contatoService;
    @Autowired
    private JSentinelaContatoFoneService foneService;
    @Autowired
    private JSentinelaMascaraService mascaraService;
    @Autowired
    private JSentinelaCategoriaService categoriaService;
    @Autowired
    private JSentinelaRegraService regraService;

    /**
     * Session from the form login, holding the admin authentication that every request of the test
     * reuses.
     */
    private MockHttpSession admin;

    @Before
    public void signIn() throws Exception {
        // The login request's session carries the authentication, so sending it with
        // .session(admin) signs in later requests without another login.
        admin = (MockHttpSession) mvc.perform(formLogin("/login").user("admin").password("admin")).andReturn().getRequest().getSession();
    }

    /**
     * Saves a contact, with or without a category, and one phone for it; seq is incremented once
     * and reused, so the contact name and the number share the same suffix.
     */
    private JSentinelaContatoFone newPhone(JSentinelaCategoria categoria) {
        JSentinelaContato contato = new JSentinelaContato();
        contato.setExhibition("FILTRO " + (++seq));
        contato.setCategoria(categoria);
        contatoService.save(contato);
        JSentinelaContatoFone fone = new JSentinelaContatoFone();
        fone.setContato(contato);
        fone.setFoneNumero("7700" + seq);
        foneService.save(fone);
        return fone;
    }

    /**
     * The mask text is 66, then the next seq, then a trailing ?; for example, seq 12346 gives
     * 6612347?. The mask gets category 1.
     */
    private JSentinelaMascara newMask() {
        JSentinelaMascara mascara = new JSentinelaMascara();
        mascara.setMascara("66" + (++seq) + "?");
        mascara.setCategoria(1);
        mascaraService.save(mascara);
        return mascara;
    }

    /**
     * The description ends in the next seq value, so list searches by it don't hit rows from
     * earlier runs.
     */
    private JSentinelaCategoria newCategory() {
        JSentinelaCategoria categoria = new JSentinelaCategoria();
        categoria.setDescription("Categoria de filtro " + (++seq));
        categoriaService.save(categoria);
        return categoria;
    }

    /**
     * params alternate name and value; an odd count makes params[i + 1] throw
     * ArrayIndexOutOfBoundsException. Every post carries the admin session and a CSRF token for
     * the security filter chain.
     */
    private ResultActions post(String url, String... params) throws Exception {
        MockHttpServletRequestBuilder request = MockMvcRequestBuilders.post(url).session(admin).with(csrf());
        for (int i = 0; i < params.length; i += 2) {
            request.param(params[i], params[i + 1]);
        }
        return mvc.perform(request);
    }

    /**
     * Fails the test unless the GET answers 200, then returns the rendered HTML for string checks.
     */
    private String page(String url) throws Exception {
        return mvc.perform(MockMvcRequestBuilders.get(url).session(admin)).andExpect(status().isOk())
                .andReturn().getResponse().getContentAsString();
    }

    /**
     * Asserts that the regex matches somewhere in text, with the regex as the failure message, and
     * returns group 1, so the pattern must contain a capture group.
     */
    private static String find(String regex, String text) {
        Matcher matcher = Pattern.compile(regex).matcher(text);
        assertTrue(regex, matcher.find());
        return matcher.group(1);
    }

    /** Creates a filter of the kind through its register form, adds a period, and returns the rule id. */
    private String createWithPeriod(String kind, String picked, Long id) throws Exception {
        // Creates the filter with a BLOQUEAR action and personalities 4001 and 4002. Both the
        // success flash and the redirect are required, because the rule id is read from that URL.
        String url = post("/admin/filter/create-" + kind, picked, id.toString(), "action", "BLOQUEAR",
                "redirecionamento", "", "recurso", "", "personalidades", "4001,4002")
                .andExpect(flash().attribute("success", "Filtro cadastrado com sucesso")).andReturn().getResponse().getRedirectedUrl();
        // For example, a redirect to /admin/filter/mask-register/57/periody yields regraId 57.
        String regraId = find("/admin/filter/" + kind + "-register/(\\d+)/periody", url);
        // Posts a Monday period from 08:15 to 17:45 with LIBERAR; _periodo.weekDay is Spring's
        // checkbox marker, sent so the field binds even when no box is ticked.
        post("/admin/filter/create/periody", "regraId", regraId, "flexPath", kind, "horaInicial", "08:15", "horaFinal", "17:45",
                "periodo.weekDay", "MONDAY", "_periodo.weekDay", "on", "action", "LIBERAR", "personalidades", "")
                .andExpect(flash().attribute("success", "Período cadastrado com sucesso!"));
        // The period page must show the start time and the Monday label Seg, proving the period
        // was stored against this rule.
        String periods = page("/admin/filter/" + kind + "-register/" + regraId + "/periody");
        assertThat(periods, containsString("<td>08:15</td>"));
        assertThat(periods, containsString(" Seg "));
        return regraId;
    }

    @Test
    public void contactFilterWithPeriodIsListed() throws Exception {
        JSentinelaContatoFone fone = newPhone(null);
        createWithPeriod("contact", "regra.contatoFone.id", fone.getId());
        // The contact filter list, searched by the contact's exhibition name, must show the
        // filtered phone number.
        assertThat(page("/admin/filter/contact-list?exhibition=" + fone.getContato().getExhibition()), containsString(fone.getFoneNumero()));
    }

    @Test
    public void maskFilterWithPeriodIsListed() throws Exception {
        JSentinelaMascara mascara = newMask();
        createWithPeriod("mask", "regra.mascara.id", mascara.getId());
        assertThat(page("/admin/filter/mask-list?exhibition=" + mascara.getMascara()), containsString(mascara.getMascara()));
    }

    @Test
    public void categoryFilterWithPeriodIsListed() throws Exception {
        JSentinelaCategoria categoria = newCategory();
        JSentinelaContatoFone fone = newPhone(categoria);
        createWithPeriod("category", "regraCategoria.categoria.id", categoria.getId());
        // The category list is searched by the number of a phone whose contact is in the category,
        // and it must show the category description.
        assertThat(page("/admin/filter/category-list?exhibition=" + fone.getFoneNumero()), containsString(categoria.getDescription()));
    }

    @Test
    public void refusesNothingPickedAndWhatAlreadyHasAFilter() throws Exception {
        // Each row holds the kind, the form field of the picked item and the refusal text for a
        // second filter on that item.
        String[][] kinds = { { "contact", "regra.contatoFone.id", "Contato já possui filtro cadastrado" },
                { "mask", "regra.mascara.id", "Máscara já possui filtro cadastrado" },
                { "category", "regraCategoria.categoria.id", "Categoria já possui filtro cadastrado" } };
        // Items are created before the loop, in the same order as kinds.
        Long[] ids = { newPhone(null).getId(), newMask().getId(), newCategory().getId() };
        for (int i = 0; i < kinds.length; i++) {
            String create = "/admin/filter/create-" + kinds[i][0];
            // Three posts per kind: an empty id is refused, the first filter on the item succeeds,
            // and a repeat on the same item is refused with the kind's own message.
            post(create, kinds[i][1], "", "action", "LIBERAR")
                    .andExpect(flash().attribute("fail", startsWith("Não foi possível concluir o cadastro, é necessário selecionar")));
            post(create, kinds[i][1], ids[i].toString(), "action", "LIBERAR").andExpect(flash().attribute("success", "Filtro cadastrado com sucesso"));
            post(create, kinds[i][1], ids[i].toString(), "action", "LIBERAR").andExpect(flash().attribute("fail", kinds[i][2]));
        }
    }

    @Test
    public void refusesPeriodWhoseStartIsNotBeforeItsEnd() throws Exception {
        // Only the rule is created here, and its id is taken from the redirect as in
        // createWithPeriod.
        String url = post("/admin/filter/create-mask", "regra.mascara.id", newMask().getId().toString(), "action", "LIBERAR")
                .andReturn().getResponse().getRedirectedUrl();
        String regraId = find("/admin/filter/mask-register/(\\d+)/periody", url);
        // A start of 18:00 after an end of 08:00 must be refused, with both times in the message.
        post("/admin/filter/create/periody", "regraId", regraId, "flexPath", "mask", "horaInicial", "18:00", "horaFinal", "08:00",
                "_periodo.weekDay", "on", "action", "LIBERAR")
                .andExpect(flash().attribute("fail", "Período informado está inválido - 18:00 às 08:00"));
        // No delete link on the period page means no period row was saved.
        assertThat(page("/admin/filter/mask-register/" + regraId + "/periody"), not(containsString("periody-delete/")));
    }

    @Test
    public void updatesThenDeletesPeriodAndFilter() throws Exception {
        JSentinelaContatoFone fone = newPhone(null);
        String regraId = createWithPeriod("contact", "regra.contatoFone.id", fone.getId());
        String list = "/admin/filter/contact-list?exhibition=" + fone.getContato().getExhibition();
        // The list links the filter's action through contact-update/<id>; that id goes in the id
        // field of the update post, while regra.id carries the rule id.
        String acaoId = find("contact-update/(\\d+)\"", page(list));
        // old is the hidden _personalidades value that the update form renders, the personalities
        // saved by createWithPeriod.
        String old = find("name=\"_personalidades\" value=\"([^\"]*)\"", page("/admin/filter/contact-update/" + acaoId));
        // Keeps the first old personality and adds 5001, so the substring needs a comma in old.
        // The list then shows 4001 and 5001 with 4002 gone, and the action becomes
        // REDIRECIONAR_INTERNO to 2002.
        post("/admin/filter/update", "id", acaoId, "flexPath", "contact", "regra.id", regraId, "regra.contatoFone.id", fone.getId().toString(),
                "action", "REDIRECIONAR_INTERNO", "redirecionamento", "2002", "recurso", "",
                "newPersonalidades", old.substring(0, old.indexOf(',')) + ",_5001", "_personalidades", old)
                .andExpect(flash().attribute("success", "Ação Padrão atualizada com sucesso"));
        assertThat(page(list), containsString("<td>Redirecionar Interno</td>"));
        assertThat(page(list), containsString("<span>4001 </span><span>5001 </span></td>"));

        // Reached through contact-update rather than contact-register, the period page must still
        // carry flexPath contact.
        String periods = page("/admin/filter/contact-update/" + regraId + "/periody");
        assertThat(periods, containsString("name=\"flexPath\" value=\"contact\""));
        // The id comes from the period's delete link; deleting it by GET must flash success and
        // leave no delete link behind.
        String periodAcaoId = find("periody-delete/(\\d+)\"", periods);
        mvc.perform(MockMvcRequestBuilders.get("/admin/filter/periody-delete/" + periodAcaoId).session(admin))
                .andExpect(flash().attribute("success", "Período excluído com sucesso!"));
        assertThat(page("/admin/filter/contact-update/" + regraId + "/periody"), not(containsString("periody-delete/")));

        page("/admin/filter/category-list");
        // Deleting the filter by its rule id removes the rule, and the contact list no longer
        // shows the number.
        mvc.perform(MockMvcRequestBuilders.get("/admin/filter/contact-delete/" + regraId).session(admin))
                .andExpect(flash().attribute("success", "Filtro excluído com sucesso"));
        assertNull(regraService.findById(Long.valueOf(regraId)));
        assertThat(page(list), not(containsString(fone.getFoneNumero())));
    }
}
