/*
 * Spring repository for JSentinelaConta; every operation comes from JBaseDAO.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaConta;

import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaContaDAO extends JBaseDAO<JSentinelaConta, Long> implements ISentinelaContaDAO {
    
}
