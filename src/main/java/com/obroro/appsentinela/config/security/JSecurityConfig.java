/*
 * Sets the web security rules and the authentication provider. Each request is matched against the
 * URL rules. A form login posts to /login, where the provider asks JSentinelaUsuarioService for
 * the user. On success, the provider builds a token whose authorities are the user's role names,
 * and the success handler chooses where to redirect.
 */
package com.obroro.appsentinela.config.security;

import com.obroro.appsentinela.entity.JSentinelaUsuario;
import com.obroro.appsentinela.service.JSentinelaUsuarioService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationProvider;
import org.springframework.security.authentication.BadCredentialsException;
import org.springframework.security.authentication.UsernamePasswordAuthenticationToken;
import org.springframework.security.config.annotation.authentication.builders.AuthenticationManagerBuilder;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.annotation.web.configuration.EnableWebSecurity;
import org.springframework.security.config.annotation.web.configuration.WebSecurityConfigurerAdapter;
import org.springframework.security.core.Authentication;
import org.springframework.security.core.GrantedAuthority;
import org.springframework.security.core.authority.SimpleGrantedAuthority;
import org.springframework.security.web.csrf.CookieCsrfTokenRepository;

/**
 * Form login on /login, checked by JSentinelaUsuarioService.login. The signed-in JSentinelaUsuario
 * is the authentication's details, as JRoleAuthenticatedService and the success handler expect.
 */
@Configuration
@EnableWebSecurity
public class JSecurityConfig extends WebSecurityConfigurerAdapter {

    @Autowired
    private JSentinelaUsuarioService usuarioService;

    @Autowired
    private JSimpleAuthenticationSuccessHandler successHandler;

    @Override
    protected void configure(HttpSecurity http) throws Exception {
        http.authorizeRequests()
                .antMatchers("/login", "/setup/database", "/set/database", "/error", "/img/**", "/css/**", "/js/**").permitAll()
                .antMatchers("/admin/**").hasRole("ADMIN")
                .anyRequest().authenticated()
            .and().formLogin()
                .loginPage("/login")
                .successHandler(successHandler)
                .permitAll()
            .and().logout()
                .logoutUrl("/logout")
                .logoutSuccessUrl("/login?logout")
                .permitAll()
            // The token is kept in a cookie, so a page shown before the restart after the
            // database setup still posts a valid token to the restarted program.
            .and().csrf()
                .csrfTokenRepository(new CookieCsrfTokenRepository());
    }

    @Override
    protected void configure(AuthenticationManagerBuilder auth) {
        auth.authenticationProvider(new AuthenticationProvider() {
            @Override
            public Authentication authenticate(Authentication authentication) {
                // String.valueOf turns missing credentials into the text "null" instead of
                // throwing, so the service always gets a string.
                JSentinelaUsuario usuario = usuarioService.login(authentication.getName(), String.valueOf(authentication.getCredentials()));
                if (usuario == null) {
                    // Throwing makes the form login fail, which redirects to /login?error for a
                    // wrong password and an unknown user alike.
                    throw new BadCredentialsException("Usuário ou senha inválidos");
                }
                List<GrantedAuthority> authorities = new ArrayList<>();
                // Each Role constant becomes one authority named exactly as the constant, so a
                // user with two roles gets two authorities.
                for (JSentinelaUsuario.Role role : usuario.getRole()) {
                    authorities.add(new SimpleGrantedAuthority(role.name()));
                }
                // The principal is the login name and the credentials are null, so the token kept
                // in the session holds no password.
                UsernamePasswordAuthenticationToken token = new UsernamePasswordAuthenticationToken(usuario.getUserLogon(), null, authorities);
                token.setDetails(usuario);
                return token;
            }

            @Override
            public boolean supports(Class<?> authentication) {
                // Only username and password tokens reach this provider, which covers the form
                // login.
                return UsernamePasswordAuthenticationToken.class.isAssignableFrom(authentication);
            }
        });
    }
}
