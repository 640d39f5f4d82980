/*
 * Builds a Spring Data JPA Specification for JSentinelaConta that filters on one chosen attribute
 * (bilhetagem, codigo or descricao). It does a contains-style match on the upper-cased search
 * text. The criteria are folded together with and, and the method returns null when nothing
 * applies, which Spring Data treats as no restriction.
 */
package com.obroro.appsentinela.criteria;

import com.obroro.appsentinela.entity.JSentinelaConta;
import com.obroro.appsentinela.enuns.EAccountAttributes;
import com.obroro.appsentinela.util.JSpecificationUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

public class JAccountCodeSpecification {

  public static Specification<JSentinelaConta> byCriteria(EAccountAttributes attributes, String search) {
    List<Specification> criteria = new ArrayList<>();
    
    if(attributes != null) {
      switch (attributes) {
        case bilhetagem:
          if(search != null) {
            // The column name comes from the constant's toString, and only the search text is
            // upper-cased here. For example, codigo with "ab" asks containsLike for "AB" on that
            // column.
            criteria.add(JSpecificationUtils.containsLike(EAccountAttributes.bilhetagem.toString(), search.toUpperCase()));
          }
          break;
        case codigo:
          if(search != null) {
            criteria.add(JSpecificationUtils.containsLike(EAccountAttributes.codigo.toString(), search.toUpperCase()));
          }
          break;
        case descricao:
          if(search != null) {
            criteria.add(JSpecificationUtils.containsLike(EAccountAttributes.descricao.toString(), search.toUpperCase()));
          }
          break;
        default:
          break;
      }
    }
    
    // The list is empty when attributes or search is null, or when the attribute falls to the
    // default case.
    if ( criteria.isEmpty() ) return null;
    
    Specification where = Specification.where(criteria.get(0));
    for (int i = 1; i < criteria.size(); i++) {
      where = where.and(criteria.get(i));
    }
    
    return where;
  }
}
