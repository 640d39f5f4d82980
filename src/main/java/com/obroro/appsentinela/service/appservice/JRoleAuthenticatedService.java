/*
 * Reads the user from the current Spring Security authentication details to report that user's
 * role label and id.
 */
package com.obroro.appsentinela.service.appservice;

import com.obroro.appsentinela.entity.JSentinelaUsuario;

import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.stereotype.Service;

@Service
public class JRoleAuthenticatedService {

    public String getRoleOfUserSession() {
        JSentinelaUsuario userSession = (JSentinelaUsuario) SecurityContextHolder.getContext().getAuthentication().getDetails();
        // Any user whose roles include ROLE_ADMIN is labelled "admin"; every other user, including
        // one with no roles, is "user".
        String role = userSession.getRole().contains(JSentinelaUsuario.Role.ROLE_ADMIN) ? "admin" : "user";

        return role;
    }

    public Long getIdOfUserSession() {
        JSentinelaUsuario userSession = (JSentinelaUsuario) SecurityContextHolder.getContext().getAuthentication().getDetails();

        return userSession == null ? null : userSession.getId();
    }
}
