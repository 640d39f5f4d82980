/*
 * Declares storage operations for JSentinelaFeriado entities, keyed by Long id, plus retrieval of
 * every entity.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaFeriado;

import java.util.List;

public interface ISentinelaFeriadoDAO {
    
    void save(JSentinelaFeriado entity);

    void update(JSentinelaFeriado entity);

    void delete(Long id);

    JSentinelaFeriado findById(Long id);

    List<JSentinelaFeriado> findAll();
}
