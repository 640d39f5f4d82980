/*
 * Persistence contract for JSentinelaUsuario, with the usual id-based operations plus a lookup by
 * login string.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaUsuario;

import java.util.List;

public interface ISentinelaUsuarioDAO {
    void save(JSentinelaUsuario entity);

    void update(JSentinelaUsuario entity);

    void delete(Long id);

    JSentinelaUsuario findById(Long id);

    List<JSentinelaUsuario> findAll();

    JSentinelaUsuario findByLogin(String login);
}
