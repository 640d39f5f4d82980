/*
 * Declares JSentinelaAcao persistence: save, update, removal and lookup by Long id, plus listing
 * every row.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaAcao;

import java.util.List;

public interface ISentinelaAcaoDAO {
    
    void save(JSentinelaAcao entity);
    
    void update(JSentinelaAcao entity);

    void delete(Long id);

    JSentinelaAcao findById(Long id);

    List<JSentinelaAcao> findAll();
}
