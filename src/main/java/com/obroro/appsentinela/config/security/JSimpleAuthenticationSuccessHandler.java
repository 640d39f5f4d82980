/*
 * Runs after a successful login and chooses the landing page. Users holding ROLE_ADMIN go to
 * /admin/home and all others go to /user/home. The user comes from the Authentication's details,
 * not its principal, so the authentication step must store a JSentinelaUsuario there.
 */
package com.obroro.appsentinela.config.security;

import com.obroro.appsentinela.entity.JSentinelaUsuario;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.security.core.Authentication;
import org.springframework.security.web.DefaultRedirectStrategy;
import org.springframework.security.web.RedirectStrategy;
import org.springframework.security.web.authentication.AuthenticationSuccessHandler;
import org.springframework.stereotype.Component;

@Component
public class JSimpleAuthenticationSuccessHandler implements AuthenticationSuccessHandler {

    private RedirectStrategy redirectStrategy = new DefaultRedirectStrategy();
    private Logger log = Logger.getLogger(JSimpleAuthenticationSuccessHandler.class);

    public void onAuthenticationSuccess(HttpServletRequest req,
                                        HttpServletResponse res,
                                        Authentication auth) throws IOException, ServletException {
        // If the details are not null and are some other type, this cast throws ClassCastException
        // before any redirect is sent.
        JSentinelaUsuario usuario = (JSentinelaUsuario) auth.getDetails();
        String url = "";

        // The role collection is checked with contains, so a user who holds ROLE_ADMIN together
        // with other roles still lands on the admin home.
        if (usuario.getRole().contains(JSentinelaUsuario.Role.ROLE_ADMIN)) {
            url = "/admin/home";
        }else {
            url = "/user/home";
        }
        sendRedirect(req, res, url);
    }

    private void sendRedirect(HttpServletRequest req, HttpServletResponse res, String url) {
        // A failed redirect is only logged and then swallowed, so onAuthenticationSuccess does not
        // pass redirect errors on to the caller.
        try {
            redirectStrategy.sendRedirect(req, res, url);
        }catch (Exception e) {
            log.error(e.getMessage(), e);
        }
    }

}
