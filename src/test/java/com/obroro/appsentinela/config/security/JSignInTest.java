/*
 * Signs in through the real login form and checks the redirects and pages by role. It also checks
 * that a login page served earlier still works through the CSRF cookie alone, and that bad
 * credentials always return to the login page. The tests need the users admin/admin and
 * usuario/usuario in the database.
 */
package com.obroro.appsentinela.config.security;

import static org.junit.Assert.assertTrue;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.redirectedUrl;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.obroro.appsentinela.JSentinelaTestBase;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.http.Cookie;

import org.hamcrest.Matchers;
import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;
import org.springframework.mock.web.MockHttpServletResponse;

public class JSignInTest extends JSentinelaTestBase {

    /**
     * formLogin adds a valid CSRF token. The returned session holds the security context, which
     * later requests reuse.
     */
    private MockHttpSession signIn(String user, String password, String home) throws Exception {
        return (MockHttpSession) mvc.perform(formLogin("/login").user(user).password(password))
                .andExpect(redirectedUrl(home)).andReturn().getRequest().getSession();
    }

    @Test
    public void administratorLandsOnAdminHome() throws Exception {
        // The success handler sends the administrator to /admin/home, and that page contains the
        // ISION settings text.
        MockHttpSession session = signIn("admin", "admin", "/admin/home");
        mvc.perform(get("/admin/home").session(session)).andExpect(status().isOk())
                .andExpect(content().string(Matchers.containsString("Configuração do ISION")));
    }

    @Test
    public void normalUserLandsOnUserHomeAndIsRefusedAdminPages() throws Exception {
        // A normal user goes to /user/home, which lacks the ISION text.
        MockHttpSession session = signIn("usuario", "usuario", "/user/home");
        mvc.perform(get("/user/home").session(session)).andExpect(status().isOk())
                .andExpect(content().string(Matchers.not(Matchers.containsString("Configuração do ISION"))));
        mvc.perform(get("/admin/home").session(session)).andExpect(status().isForbidden());
    }

    @Test
    public void loginPageShownBeforeTheSetupRestartStillSignsIn() throws Exception {
        MockHttpServletResponse page = mvc.perform(get("/login")).andReturn().getResponse();
        // The token is read from the page's hidden _csrf field.
        Matcher token = Pattern.compile("name=\"_csrf\" value=\"([^\"]+)\"").matcher(page.getContentAsString());
        // XSRF-TOKEN is the cookie CookieCsrfTokenRepository writes.
        Cookie cookie = page.getCookie("XSRF-TOKEN");
        // This fails early if the page has no token, instead of failing later in group(1).
        assertTrue(token.find());
        // No session: after the restart only the browser's cookie and the page's form remain.
        mvc.perform(post("/login").cookie(cookie).param("username", "admin").param("password", "admin")
                .param("_csrf", token.group(1))).andExpect(redirectedUrl("/admin/home"));
        // The same token without the cookie gets 403, which shows the form token is checked
        // against the cookie.
        mvc.perform(post("/login").param("username", "admin").param("password", "admin")
                .param("_csrf", token.group(1))).andExpect(status().isForbidden());
    }

    @Test
    public void wrongPasswordOrUnknownUserStaysOnLoginPage() throws Exception {
        // A wrong password and an unknown user both end at /login?error, so the response does not
        // reveal which one failed.
        mvc.perform(formLogin("/login").user("admin").password("errada")).andExpect(redirectedUrl("/login?error"));
        mvc.perform(formLogin("/login").user("ninguem").password("admin")).andExpect(redirectedUrl("/login?error"));
        // The error page shows the same message the provider throws.
        mvc.perform(get("/login?error")).andExpect(content().string(Matchers.containsString("Usuário ou senha inválidos")));
    }
}
