/*
 * Declares save, update, delete-by-id, find-by-id and list-all operations for JSentinelaPeriodo
 * entities.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaPeriodo;

import java.util.List;

public interface ISentinelaPeriodoDAO {
    
    void save(JSentinelaPeriodo entity);
    
    void update(JSentinelaPeriodo entity);

    void delete(Long id);

    JSentinelaPeriodo findById(Long id);

    List<JSentinelaPeriodo> findAll();
}
