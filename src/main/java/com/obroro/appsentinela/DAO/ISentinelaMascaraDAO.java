/*
 * Persistence contract for JSentinelaMascara with Long ids, plus a shared sort constant.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaMascara;

import java.util.List;

import org.springframework.data.domain.Sort;

public interface ISentinelaMascaraDAO {
    
    /**
     * Interface fields are implicitly public static final, so implementors and callers share this
     * descending sort on the MASCARA property.
     */
    static final Sort ORDER_BY_MASCARA_DESC = new Sort(Sort.Direction.DESC, "MASCARA");
        
    void save(JSentinelaMascara entity);

    void update(JSentinelaMascara entity);
    
    void delete(Long id);

    JSentinelaMascara findById(Long id);

    List<JSentinelaMascara> findAll();
}
