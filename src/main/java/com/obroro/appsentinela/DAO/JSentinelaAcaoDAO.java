/*
 * Repository for JSentinelaAcao built on the generic JBaseDAO, adding one JPQL lookup.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaAcao;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaAcaoDAO extends JBaseDAO<JSentinelaAcao, Long> implements ISentinelaAcaoDAO {
    
    @Query
    public List<JSentinelaAcao> systemDefaultAction(){
        // The JPQL compares regra, periodo and regraCategoria with NULL and orders by ascending
        // id. It returns whatever list createQuery builds from the query.
        return createQuery("SELECT sa FROM JSentinelaAcao sa "
                + "WHERE "
                + "sa.regra = NULL AND "                
                + "sa.periodo = NULL AND "
                + "sa.regraCategoria = NULL "
                + "ORDER BY sa.id ASC");
    }
}
