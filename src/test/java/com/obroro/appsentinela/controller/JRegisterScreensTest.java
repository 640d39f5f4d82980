/*
 * Each test posts a register form as administrator, as(0), or as a normal user, as(1). It then
 * reads the list screen or a service to see what was stored, or expects a fail flash or the form
 * view back when the input is refused. Authentication is attached to each request by as, so no
 * login request or session is shared between calls. Rows that must block a deletion are saved
 * directly with the services, which also check stored values the screens don't show.
 */
package com.obroro.appsentinela.controller;

import com.obroro.appsentinela.JSentinelaTestBase;
import com.obroro.appsentinela.criteria.JAccountCodeSpecification;
import com.obroro.appsentinela.criteria.JContatoFoneSpecification;
import com.obroro.appsentinela.entity.JSentinelaAcao;
import com.obroro.appsentinela.entity.JSentinelaConta;
import com.obroro.appsentinela.entity.JSentinelaContato;
import com.obroro.appsentinela.entity.JSentinelaContatoFone;
import com.obroro.appsentinela.entity.JSentinelaMascara;
import com.obroro.appsentinela.entity.JSentinelaRegra;
import com.obroro.appsentinela.entity.JSentinelaUsuario;
import com.obroro.appsentinela.enuns.EAccountAttributes;
import com.obroro.appsentinela.enuns.EActionDefault;
import com.obroro.appsentinela.service.JSentinelaAcaoService;
import com.obroro.appsentinela.service.JSentinelaContaService;
import com.obroro.appsentinela.service.JSentinelaContatoFoneService;
import com.obroro.appsentinela.service.JSentinelaContatoService;
import com.obroro.appsentinela.service.JSentinelaMascaraService;
import com.obroro.appsentinela.service.JSentinelaRegraService;
import com.obroro.appsentinela.service.JSentinelaUsuarioService;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Sort;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.test.web.servlet.request.RequestPostProcessor;
import org.springframework.validation.BindingResult;

import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.not;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.authentication;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.flash;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.model;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

/**
 * Register screens (categories, contacts and phones, masks, holidays, account codes, default
 * action) through MockMvc with a signed-in user; each test makes its own rows with unique text.
 */
public class JRegisterScreensTest extends JSentinelaTestBase {

    @Autowired private JSentinelaUsuarioService usuarioService;
    @Autowired private JSentinelaContatoService contatoService;
    @Autowired private JSentinelaContatoFoneService foneService;
    @Autowired private JSentinelaMascaraService mascaraService;
    @Autowired private JSentinelaRegraService regraService;
    @Autowired private JSentinelaContaService contaService;
    @Autowired private JSentinelaAcaoService acaoService;

    /** Signs in as the user with this id, as JSecurityConfig does (0 administrator, 1 normal). */
    private RequestPostProcessor as(long id) {
        JSentinelaUsuario usuario = usuarioService.findById(id);
        List<GrantedAuthority> authorities = new ArrayList<>();
        // Each role of the stored user becomes an authority named after the enum constant.
        for (JSentinelaUsuario.Role role : usuario.getRole()) {
            authorities.add(new SimpleGrantedAuthority(role.name()));
        }
        // The token is built already authenticated, with no credentials, under the user's logon
        // name; its details carry the user entity itself.
        UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken(usuario.getUserLogon(), null, authorities);
        token.setDetails(usuario);
        // Applied per request with .with(as(id)) in place of a login session.
        return authentication(token);
    }

    private static String unique() {
        // Gives up to eight digits from the nanosecond clock, appended to names so that rows from
        // other tests or runs don't match the searches.
        return String.valueOf(System.nanoTime() % 100000000L);
    }

    @Test
    public void categoryIsCreatedAndListed() throws Exception {
        String name = "Categoria " + unique();
        // Creation must redirect with a success flash.
        mvc.perform(post("/admin/category/create").param("description", name).with(as(0)).with(csrf()))
                .andExpect(status().is3xxRedirection()).andExpect(flash().attributeExists("success"));
        // Searching with the name in lower case still finds it, so the description filter ignores
        // case.
        mvc.perform(get("/admin/category-list").param("description", name.toLowerCase()).with(as(0)))
                .andExpect(status().isOk()).andExpect(content().string(containsString(name)));
    }

    @Test
    public void userSeesOnlyHisOwnContacts() throws Exception {
        String u = unique();
        // The normal user and the administrator each create a contact whose name shares the suffix
        // u.
        mvc.perform(post("/user/contact/create").param("exhibition", "Meu " + u).param("categoria.id", "").with(as(1)).with(csrf()))
                .andExpect(status().is3xxRedirection());
        mvc.perform(post("/admin/contact/create").param("exhibition", "Adm " + u).param("categoria.id", "").with(as(0)).with(csrf()))
                .andExpect(status().is3xxRedirection());
        // The administrator edits the user's contact; it stays the user's.
        JSentinelaContato meu = contatoService.findAll().stream().filter(c -> ("Meu " + u).equals(c.getExhibition())).findFirst().get();
        mvc.perform(post("/admin/contact-update").param("id", meu.getId().toString()).param("exhibition", "Meu " + u + " alterado")
                .param("categoria.id", "").with(as(0)).with(csrf())).andExpect(status().is3xxRedirection());
        // The user's list, filtered by u, shows the edited name, so the admin edit kept the owner;
        // it hides the administrator's own contact.
        mvc.perform(get("/user/contact-list").param("exhibition", u).with(as(1)))
                .andExpect(content().string(containsString("Meu " + u + " alterado")))
                .andExpect(content().string(not(containsString("Adm " + u))));
    }

    @Test
    public void phoneIsCreatedWithDialCodeAndNotDeletedNorItsContactWhileAFilterUsesIt() throws Exception {
        // The contact is saved through the service; only the phone goes through the form.
        JSentinelaContato contato = new JSentinelaContato();
        contato.setExhibition("Contato " + unique());
        contatoService.save(contato);
        String numero = unique();
        // The nickname Ana and category NATIVA are bound to the phone; the phone list must then
        // show the number and the text 262 the test expects beside it.
        mvc.perform(post("/admin/phone/create").with(as(0)).with(csrf()).param("contato.id", contato.getId().toString())
                .param("foneDescricao", "COMERCIAL").param("foneNumero", numero).param("foneItap", "Ana").param("foneItapCat", "NATIVA"))
                .andExpect(status().is3xxRedirection());
        mvc.perform(get("/admin/contact/" + contato.getId() + "/phone-list").with(as(0)))
                .andExpect(content().string(containsString(numero))).andExpect(content().string(containsString("262")));

        // A value that cannot be bound shows the form again and saves nothing.
        mvc.perform(post("/admin/phone/create").with(as(0)).with(csrf()).param("contato.id", contato.getId().toString())
                .param("foneDescricao", "COMERCIAL").param("foneNumero", numero + "2").param("foneItap", "Bia").param("foneItapCat", "X"))
                .andExpect(model().attribute("view", "fragments/register/phone-register"));
        // Exactly one phone exists for this contact, so the refused post saved nothing.
        List<JSentinelaContatoFone> fones = foneService.findAll(JContatoFoneSpecification.byCriteria(null, null, contato.getId(), null, null), Sort.unsorted());
        assertEquals(1, fones.size());
        JSentinelaContatoFone fone = fones.get(0);
        // The update changes the number, and the assertion reads getFoneTelefone, so the update
        // must carry foneNumero into that field.
        mvc.perform(post("/admin/phone-update").with(as(0)).with(csrf()).param("id", fone.getId().toString()).param("contato.id", contato.getId().toString())
                .param("foneDescricao", "COMERCIAL").param("foneNumero", numero + "1").param("foneItap", "Ana").param("foneItapCat", "NATIVA"))
                .andExpect(status().is3xxRedirection());
        assertEquals(numero + "1", foneService.findById(fone.getId()).getFoneTelefone());
        // A rule that refers to the phone, saved directly, is what must block both deletes below.
        JSentinelaRegra regra = new JSentinelaRegra();
        regra.setContatoFone(fone);
        regraService.save(regra);
        // Both the phone and its contact refuse deletion with a fail flash and stay readable.
        mvc.perform(get("/admin/phone-delete/" + fone.getId()).with(as(0)))
                .andExpect(flash().attributeExists("fail"));
        assertNotNull(foneService.findById(fone.getId()));
        mvc.perform(get("/admin/contact-delete/" + contato.getId()).with(as(0)))
                .andExpect(flash().attributeExists("fail"));
        assertNotNull(contatoService.findById(contato.getId()));
    }

    @Test
    public void maskNeedsACategoryIsUniqueAndIsNotDeletedWhileAFilterUsesIt() throws Exception {
        // The mask text is the unique digits plus two ? characters.
        String mask = unique() + "??";
        // Only the checkbox marker is sent, so no category is chosen and the form comes back with
        // the "ao menos uma" message.
        mvc.perform(post("/admin/mask/create").param("mascara", mask).param("_maskCategories", "on").with(as(0)).with(csrf()))
                .andExpect(model().attribute("view", "fragments/mask/mask-register"))
                .andExpect(content().string(containsString("ao menos uma")));
        // Two categories are accepted and later listed together as "Categoria 1, Categoria 3.".
        mvc.perform(post("/admin/mask/create").param("mascara", mask).param("maskCategories", "CATEGORIA1", "CATEGORIA3").with(as(0)).with(csrf()))
                .andExpect(status().is3xxRedirection());
        mvc.perform(get("/admin/mask-list").param("mascara", mask).with(as(0)))
                .andExpect(content().string(containsString("Categoria 1, Categoria 3.")));
        // The same mask text with a different category is refused as already existing.
        mvc.perform(post("/admin/mask/create").param("mascara", mask).param("maskCategories", "CATEGORIA2").with(as(0)).with(csrf()))
                .andExpect(model().attribute("view", "fragments/mask/mask-register"))
                .andExpect(content().string(containsString("já existe")));

        // findByMascara returns a list, and the single saved mask is taken from it.
        JSentinelaMascara mascara = mascaraService.findByMascara(mask).get(0);
        JSentinelaRegra regra = new JSentinelaRegra();
        regra.setMascara(mascara);
        regraService.save(regra);
        // Deletion fails with a flash while the rule refers to the mask, and the mask remains.
        mvc.perform(get("/admin/mask-delete/" + mascara.getId()).with(as(0)))
                .andExpect(flash().attributeExists("fail"));
        assertNotNull(mascaraService.findById(mascara.getId()));
    }

    @Test
    public void holidayIsCreatedAndFoundByDate() throws Exception {
        String name = "Feriado " + unique();
        // The date is posted and searched in the same text form and must appear that way in the
        // list.
        mvc.perform(post("/admin/holiday/create").param("descricao", name).param("dataFeriado", "7/09/2031").with(as(0)).with(csrf()))
                .andExpect(status().is3xxRedirection());
        mvc.perform(get("/admin/holiday-list").param("description", name).param("holidayDate", "7/09/2031").with(as(0)))
                .andExpect(content().string(containsString(name))).andExpect(content().string(containsString("7/09/2031")));
    }

    @Test
    public void accountCodeKeepsSemiPrivilegedTablesAndAnInvalidOneComesBackToItsForm() throws Exception {
        // Gives an eight-digit code from 10000000 to 99999999; for example, a clock remainder of
        // 2345678 gives 12345678.
        String codigo = String.valueOf(10000000L + System.nanoTime() % 90000000L);
        // A SEMI_PRIVILEGIADO account with tables TABLE1 and TABLE4 and routing table 2.
        mvc.perform(post("/admin/account-code/create").with(as(0)).with(csrf()).param("codigo", codigo).param("descricao", "Conta " + codigo)
                .param("categoryAccount", "SEMI_PRIVILEGIADO").param("tabelaRoteamento", "2").param("listPrivileged", "TABLE1", "TABLE4"))
                .andExpect(status().is3xxRedirection());
        // The list, searched by the codigo attribute, must show the description.
        mvc.perform(get("/admin/account-code/list").param("accountAttributes", "codigo").param("value", codigo).with(as(0)))
                .andExpect(content().string(containsString("Conta " + codigo)));
        JSentinelaConta conta = contaService.findAll(JAccountCodeSpecification.byCriteria(EAccountAttributes.codigo, codigo), Sort.unsorted()).get(0);
        // TABLE1 and TABLE4 are stored as 0 and 3, one below the number in each name.
        assertEquals(Arrays.asList(0, 3), conta.getTabelaSemiPrivilegiado());

        // Bean validation and JCodeAccountValidator both reject the missing category; the page
        // renders only if both messages resolve.
        BindingResult result = (BindingResult) mvc.perform(post("/admin/account-code/create").with(as(0)).with(csrf())
                .param("codigo", "12").param("descricao", "Conta").param("categoryAccount", "").param("tabelaRoteamento", "1"))
                .andExpect(status().isOk())
                .andExpect(model().attribute("view", "fragments/accountcode/account-register"))
                .andExpect(model().attributeHasFieldErrors("account", "codigo"))
                .andExpect(content().string(containsString("A categoria é obrigatória.")))
                .andReturn().getModelAndView().getModel().get(BindingResult.MODEL_KEY_PREFIX + "account");
        // Index 1 is the bean-validation NotNull error on categoryAccount, read from the
        // BindingResult that Spring keeps under MODEL_KEY_PREFIX plus the model name. Fewer than
        // two errors on that field makes get(1) throw.
        assertEquals("NotNull.JSentinelaConta.categoryAccount", result.getFieldErrors("categoryAccount").get(1).getCode());
    }

    @Test
    public void defaultActionIsShownAndChanged() throws Exception {
        // The screen exposes the default action as model attribute acao; its current action is
        // kept so it can be restored afterwards.
        JSentinelaAcao acao = (JSentinelaAcao) mvc.perform(get("/admin/default-action").with(as(0)))
                .andExpect(status().isOk()).andReturn().getModelAndView().getModel().get("acao");
        EActionDefault before = acao.getAction();
        try {
            // After the change, the service's system default must be BLOQUEAR.
            mvc.perform(post("/admin/default-action/set").with(as(0)).with(csrf()).param("id", acao.getId().toString()).param("action", "BLOQUEAR"))
                    .andExpect(status().is3xxRedirection());
            assertEquals(EActionDefault.BLOQUEAR, acaoService.systemDefaultAction().get(0).getAction());
        } finally {
            // Restores the previous action even if an assertion fails, so the system default read
            // by other tests, such as the call tests through systemDefaultAction, is unchanged.
            acao.setAction(before);
            acaoService.update(acao);
        }
    }
}
