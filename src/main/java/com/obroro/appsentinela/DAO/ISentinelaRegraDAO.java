/*
 * Persistence contract for JSentinelaRegra: save, update, delete or find by Long id, and list all.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaRegra;

import java.util.List;

public interface ISentinelaRegraDAO {
    
    void save(JSentinelaRegra entity);

    void update(JSentinelaRegra entity);

    void delete(Long id);

    JSentinelaRegra findById(Long id);

    List<JSentinelaRegra> findAll();
}
