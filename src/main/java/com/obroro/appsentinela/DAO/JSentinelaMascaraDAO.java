/*
 * Repository for JSentinelaMascara that adds a substring search on the mascara field.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaMascara;

import java.util.List;

import org.springframework.data.jpa.repository.Query;
import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaMascaraDAO extends JBaseDAO<JSentinelaMascara, Long> implements ISentinelaMascaraDAO {
    
    @Query(nativeQuery=true)
    public List<JSentinelaMascara> readByMascara(String mascara){
        // The value is wrapped in % on both sides, so it can match anywhere: "ab" matches "xaby"
        // and "ab". The value passed to createQuery fills ?1.
        String hql = "SELECT m FROM JSentinelaMascara m WHERE m.mascara LIKE concat('%',?1,'%')";
        return createQuery(hql, mascara);
    }
}
