/*
 * Spring repository for JSentinelaPersonalidade; every operation is inherited from JBaseDAO.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaPersonalidade;

import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaPersonalidadeDAO extends JBaseDAO<JSentinelaPersonalidade, Long> implements ISentinelaPersonalidadeDAO {
    
}
