/*
 * Contract for storing, changing, deleting by Long id, fetching and listing JSentinelaCategoria
 * entities.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaCategoria;

import java.util.List;

public interface ISentinelaCategoriaDAO {
   
    void save(JSentinelaCategoria entity);
    
    void update(JSentinelaCategoria entity);

    void delete(Long id);

    JSentinelaCategoria findById(Long id);

    List<JSentinelaCategoria> findAll();
            
}
