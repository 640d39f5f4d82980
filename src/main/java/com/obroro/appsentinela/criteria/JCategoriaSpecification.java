/*
 * Builds a JSentinelaCategoria Specification that matches a description containing the given text.
 * It returns null when description is null.
 */
package com.obroro.appsentinela.criteria;

import com.obroro.appsentinela.entity.JSentinelaCategoria;
import com.obroro.appsentinela.util.JSpecificationUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

public class JCategoriaSpecification {
  
  public static Specification<JSentinelaCategoria> byCriteria(String description) {
    List<Specification> criteria = new ArrayList<>();
    
    if(description != null) {
      criteria.add(JSpecificationUtils.containsLike("description", description));
    }
    
    if ( criteria.isEmpty() ) return null;
    
    // The list holds at most one entry here, so the loop body is never reached; the and-folding
    // matches the other builders.
    Specification where = Specification.where(criteria.get(0));
    for (int i = 1; i < criteria.size(); i++) {
      where = where.and(criteria.get(i));
    }
    
    return where;
  }

}
