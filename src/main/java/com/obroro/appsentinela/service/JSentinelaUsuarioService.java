/*
 * Spring service for users that passes CRUD calls to JSentinelaUsuarioDAO and checks login
 * credentials. login looks the user up by login name, then compares the JSecurity.encrypt result
 * for the given password with the stored value. Writes run in the class-level read-write
 * transaction, and finders and login in read-only ones.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaUsuarioDAO;
import com.obroro.appsentinela.entity.JSentinelaUsuario;
import com.obroro.util.JSecurity;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = false)
public class JSentinelaUsuarioService implements ISentinelaUsuarioService {

    @Autowired
    private JSentinelaUsuarioDAO dao;

    @Autowired
    private JPasswordService passwordService;

    @Override
    public void save(JSentinelaUsuario usuario) {
        dao.save(usuario);
    }

    @Override
    public void update(JSentinelaUsuario usuario) {
        dao.update(usuario);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaUsuario findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaUsuario> findAll() {
        return dao.findAll();
    }

    /**
     * Returns null both for an unknown login and for a wrong password, so callers cannot tell the
     * two apart.
     */
    @Override
    @Transactional(readOnly = true)
    public JSentinelaUsuario login(String login, String password) {
        JSentinelaUsuario usuario = dao.findByLogin(login);
        if (usuario == null) {
            return null;
        } else if (!JSecurity.encrypt(password).equals(usuario.getUserPassowrd())) {
            return null;
        }
        return usuario;
    }

}
