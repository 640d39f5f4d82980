/*
 * Persistence contract for JSentinelaPersonalidade entities: writes, deletion and lookup by Long
 * id, and a full listing.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaPersonalidade;

import java.util.List;

public interface ISentinelaPersonalidadeDAO {
    
    void save(JSentinelaPersonalidade entity);

    void update(JSentinelaPersonalidade entity);

    void delete(Long id);

    JSentinelaPersonalidade findById(Long id);

    List<JSentinelaPersonalidade> findAll();
}
