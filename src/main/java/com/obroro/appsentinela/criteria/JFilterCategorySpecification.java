/*
 * Builds a JSentinelaRegraCategoria Specification that keeps category rules whose category has a
 * contact with a phone number containing the given text. The join path runs from the rule to
 * categoria, then to listaContato, then to listaContatoFone, and byCriteria returns null when no
 * phone text is given.
 */
package com.obroro.appsentinela.criteria;

import com.obroro.appsentinela.entity.JSentinelaCategoria;
import com.obroro.appsentinela.entity.JSentinelaContato;
import com.obroro.appsentinela.entity.JSentinelaContatoFone;
import com.obroro.appsentinela.entity.JSentinelaRegraCategoria;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Join;

import org.springframework.data.jpa.domain.Specification;

public class JFilterCategorySpecification {
  
  public static Specification<JSentinelaRegraCategoria> byCriteria(String contactFone) {
    List<Specification> criteria = new ArrayList<>();
    
    if(contactFone != null) {
      criteria.add(joinFilterCategoryPhone(contactFone));
    }
    
    if ( criteria.isEmpty() ) return null;
    
    Specification where = Specification.where(criteria.get(0));
    for (int i = 1; i < criteria.size(); i++) {
      where = where.and(criteria.get(i));
    }
    
    return where;
  }
  
  public static Specification<JSentinelaRegraCategoria> joinFilterCategoryPhone(String phone) {
    return (Specification & Serializable) (root, cq, cb) -> {
      Join<JSentinelaCategoria, JSentinelaRegraCategoria> filterCategory = root.join("categoria");
      Join<JSentinelaContato, JSentinelaCategoria> categoryContact = filterCategory.join("listaContato");
      Join<JSentinelaContato, JSentinelaContatoFone> contactPhone = categoryContact.join("listaContatoFone");
      // The text is used as given, with no case folding, so "3344" matches "5511334455". These are
      // inner joins through collections, so one rule can appear once per matching phone unless the
      // query asks for distinct results.
      return cb.like(contactPhone.get("foneNumero"), "%" + phone + "%");
    };
  }
}
