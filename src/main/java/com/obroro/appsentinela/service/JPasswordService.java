package com.obroro.appsentinela.service;

import org.springframework.stereotype.Service;

/**
 * Password service injected into JSentinelaUsuarioService. Passwords are compared through
 * JSecurity.encrypt there, so nothing calls this service yet.
 */
@Service
public class JPasswordService {
}
