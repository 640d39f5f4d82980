/*
 * Repository for JSentinelaUsuario that adds a login lookup through native SQL over the usuarios
 * table.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaUsuario;

import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaUsuarioDAO extends JBaseDAO<JSentinelaUsuario, Long> implements ISentinelaUsuarioDAO {
    /**
     * Injected by the container; used only for the native login query.
     */
    @PersistenceContext
    private EntityManager em;

    @Override
    public JSentinelaUsuario findByLogin(String login) {
        // Native SQL, so the table and column names here must match the database schema.
        String sql = "select * from usuarios u where u.usu_logon = :email ";
        Query query = em.createNativeQuery(sql, JSentinelaUsuario.class);
        // The login is upper-cased before matching, so a null login throws NullPointerException.
        query.setParameter("email", login.toUpperCase());
        List<?> usuarios = query.getResultList();
        // No match gives null rather than an exception; with several matches the first row is
        // returned, and without ORDER BY that row is whichever the database returns first.
        if (usuarios.isEmpty()) {
            return null;
        }
        return (JSentinelaUsuario) usuarios.get(0);
    }


}
