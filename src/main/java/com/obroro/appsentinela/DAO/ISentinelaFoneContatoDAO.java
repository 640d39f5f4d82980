/*
 * Contract for saving, updating, deleting by Long id, finding and listing JSentinelaContatoFone
 * entities.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaContatoFone;

import java.util.List;

public interface ISentinelaFoneContatoDAO {
    
    void save(JSentinelaContatoFone entity);
    
    void update(JSentinelaContatoFone entity);

    void delete(Long id);

    JSentinelaContatoFone findById(Long id);
    
    List<JSentinelaContatoFone> findAll();
}
