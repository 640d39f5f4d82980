/*
 * Builds JSentinelaPeriodo Specifications that select the periods of one rule or one category
 * rule. They can optionally keep only periods that cover a given moment. The attribute argument
 * picks which association filterId is compared with, the criteria are and-ed, and null is returned
 * when none apply.
 */
package com.obroro.appsentinela.criteria;

import com.obroro.appsentinela.entity.JSentinelaPeriodo;
import com.obroro.appsentinela.entity.JSentinelaRegra;
import com.obroro.appsentinela.entity.JSentinelaRegraCategoria;
import com.obroro.appsentinela.util.JSpecificationUtils;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Join;

import org.springframework.data.jpa.domain.Specification;

public class JPeriodoSpecification {

  public static Specification<JSentinelaPeriodo> byCriteria(Long filterId, String attribute, LocalDateTime search) {
    List<Specification> criteria = new ArrayList<>();
    
    if(filterId != null) {
      // attribute must be non-null whenever filterId is set, since equals is called on it. "mask"
      // and "contact" both target the regra association, "category" targets regraCategoria, and
      // any other value adds no id criterion.
      if(attribute.equals("mask") || attribute.equals("contact")) {
        criteria.add(joinPeriodoRegra(filterId.toString()));
      }
      if(attribute.equals("category")) {
        criteria.add(joinPeriodoRegraCategoria(filterId.toString()));
      }
    }
    
    // The two bounds keep periods whose horaInicial is at or before search and whose horaFinal is
    // at or after it. For example, a period from 08:00 to 12:00 covers 12:00 but not 12:01.
    if(search != null) {
      criteria.add(JSpecificationUtils.le("horaInicial", search));
      criteria.add(JSpecificationUtils.ge("horaFinal", search));
    }
    
    if ( criteria.isEmpty() ) return null;
        
    Specification where = Specification.where(criteria.get(0));
    for (int i = 1; i < criteria.size(); i++) {
      where = where.and(criteria.get(i));
    }
    
    return where;
  }
  
  public static Specification<JSentinelaPeriodo> joinPeriodoRegra(String filterId) {
    return (Specification & Serializable) (root, cq, cb) -> {
      Join<JSentinelaPeriodo, JSentinelaRegra> regraPeriodo = root.join("regra");
      // byCriteria converts filterId to a String before it reaches this comparison with the joined
      // rule's id.
      return cb.equal(regraPeriodo.get("id"), filterId);
    };
  }
  
  public static Specification<JSentinelaPeriodo> joinPeriodoRegraCategoria(String filterCategoryId) {
    return (Specification & Serializable) (root, cq, cb) -> {
      Join<JSentinelaPeriodo, JSentinelaRegraCategoria> regraCategoriaPeriodo = root.join("regraCategoria");
      return cb.equal(regraCategoriaPeriodo.get("id"), filterCategoryId);
    };
  }
  
}
