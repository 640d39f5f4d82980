/*
 * Repository for JSentinelaRegra that adds two queries, splitting rules by whether they target a
 * mask or a contact phone.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaRegra;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaRegraDAO extends JBaseDAO<JSentinelaRegra, Long> implements ISentinelaRegraDAO {
  
    @Query(nativeQuery=true)
    public List<JSentinelaRegra> findAllForMask(){
        // JOIN FETCH loads the mask and the action together with each rule. As an inner join it
        // drops rules without a mask or action, and m.id > 0 further limits them.
        return createQuery("SELECT sr FROM JSentinelaRegra sr JOIN FETCH sr.mascara m "
                + "JOIN FETCH sr.acao WHERE m.id > 0 ORDER BY sr.mascara ASC");
    }
    
    @Query(nativeQuery=true)
    public List<JSentinelaRegra> findAllForContact(){
        // Same shape as findAllForMask, with contatoFone in place of mascara: rules lacking a
        // phone or action are dropped, and c.id > 0 filters the rest.
        return createQuery("SELECT sr FROM JSentinelaRegra sr JOIN FETCH sr.contatoFone c "
                + "JOIN FETCH sr.acao WHERE c.id > 0 ORDER BY sr.contatoFone ASC");
    }
}
