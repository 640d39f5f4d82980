/*
 * Declares the basic storage operations for JSentinelaRegraCategoria entities, keyed by Long id,
 * including listing them all.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaRegraCategoria;

import java.util.List;

public interface ISentinelaRegraCategoriaDAO {
    
    void save(JSentinelaRegraCategoria entity);
    
    void update(JSentinelaRegraCategoria entity);

    void delete(Long id);

    JSentinelaRegraCategoria findById(Long id);
    
    List<JSentinelaRegraCategoria> findAll();
}
