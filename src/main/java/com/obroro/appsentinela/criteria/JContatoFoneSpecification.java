/*
 * Builds JSentinelaContatoFone Specifications from an optional attribute search, contact id,
 * contact name and user id, and-ing each condition that is present. An attribute search is a
 * contains match on upper-cased text, except foneDescricao, which is matched as an
 * EDescricaoContatoFone constant. The name and user filters reach the contato association through
 * lambda helpers, each cast to Serializable.
 */
package com.obroro.appsentinela.criteria;

import com.obroro.appsentinela.entity.JSentinelaContato;
import com.obroro.appsentinela.entity.JSentinelaContatoFone;
import com.obroro.appsentinela.enuns.EDescricaoContatoFone;
import com.obroro.appsentinela.enuns.EFoneAttributes;
import com.obroro.appsentinela.util.JSpecificationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Join;

import org.springframework.data.jpa.domain.Specification;

public class JContatoFoneSpecification {
  
  public static Specification<JSentinelaContatoFone> byCriteria(EFoneAttributes attributes, String search, Long fk, String contactName, Long userId) {
    List<Specification> criteria = new ArrayList<>();
    
    if(attributes != null) {
      // Every attribute except foneDescricao is treated as a text column named by the attribute's
      // toString.
      if(!attributes.toString().equals("foneDescricao")) {
        if(search != null)
          criteria.add(JSpecificationUtils.containsLike(attributes.toString(), search.toUpperCase()));
      } else if(search != null && containsValue(search.toUpperCase())) {
        criteria.add(JSpecificationUtils.enumMatcher(attributes.toString(), EDescricaoContatoFone.valueOf(search.toUpperCase())));
      }
    }
    if(fk != null) {
      criteria.add(JSpecificationUtils.eqFk("contato", fk));
    }
    if(contactName != null) {
      // Each helper calls root.join itself, so giving both a contact name and a user id produces
      // two separate joins to contato.
      criteria.add(Specification.where(joinContato(contactName)));
    }
    if(userId != null) {
      criteria.add(Specification.where(joinContatoUser(userId)));
    }
    
    if ( criteria.isEmpty() ) return null;
    
    Specification where = Specification.where(criteria.get(0));
    for (int i = 1; i < criteria.size(); i++) {
      where = where.and(criteria.get(i));
    }
    
    return where;
  }
  
  /**
   * Does an exact, case-sensitive comparison against seven fixed names, so callers pass
   * upper-cased text. A null value throws NullPointerException, which is why byCriteria checks
   * search first.
   */
  public static Boolean containsValue(String value) {
    if(value.equals("COMERCIAL") || value.equals("FAX") || value.equals("EMPRESA") || value.equals("RESIDENCIAL") || value.equals("OUTRO") || value.equals("PAGER") || value.equals("PARTICULAR")) {
      return true;
    } else {
      return false;
    }
  }
  
  public static Specification<JSentinelaContatoFone> joinContato(String exhibition) {
    return (Specification & Serializable) (root, cq, cb) -> {
      Join<JSentinelaContatoFone, JSentinelaContato> contato = root.join("contato");
      // Does a contains match with both sides upper-cased, so "ana" matches an exhibition of
      // "Mariana".
      return cb.like(cb.upper(contato.get("exhibition")), "%" + exhibition.toUpperCase() + "%");
    };
  }
  
  public static Specification<JSentinelaContatoFone> joinContatoUser(Long userId) {
    return (Specification & Serializable) (root, cq, cb) -> {
      Join<JSentinelaContatoFone, JSentinelaContato> contato = root.join("contato");
      return cb.equal(contato.get("userId"), userId);
    };
  }
  
  public static Specification<JSentinelaContatoFone> joinContatoUserWhenNull() {
    return (Specification & Serializable) (root, cq, cb) -> {
      Join<JSentinelaContatoFone, JSentinelaContato> contato = root.join("contato");
      return cb.isNull(contato.get("userId"));
    };
  }
}
