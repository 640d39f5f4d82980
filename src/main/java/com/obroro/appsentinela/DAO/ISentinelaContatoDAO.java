/*
 * Persistence operations for JSentinelaContato: save, update, delete or find by Long id, list all.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaContato;

import java.util.List;

public interface ISentinelaContatoDAO {
  
    void save(JSentinelaContato entity);

    void update(JSentinelaContato entity);

    void delete(Long id);

    JSentinelaContato findById(Long id);

    List<JSentinelaContato> findAll();
}
