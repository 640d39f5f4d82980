/*
 * Spring repository for JSentinelaCategoria that takes all its operations from JBaseDAO.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaCategoria;

import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaCategoriaDAO extends JBaseDAO<JSentinelaCategoria, Long> implements ISentinelaCategoriaDAO {
    
}
