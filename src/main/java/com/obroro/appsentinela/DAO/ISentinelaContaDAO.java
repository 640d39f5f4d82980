/*
 * Persistence contract for JSentinelaConta, with Long ids for deletion and lookup, plus a full
 * listing.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaConta;

import java.util.List;

public interface ISentinelaContaDAO {
    
    void save(JSentinelaConta entity);
    
    void update(JSentinelaConta entity);

    void delete(Long id);

    JSentinelaConta findById(Long id);

    List<JSentinelaConta> findAll();
}
