/*
 * Builds a JSentinelaMascara Specification with a contains match of the given text on the mascara
 * column. It returns null when mask is null.
 */
package com.obroro.appsentinela.criteria;

import com.obroro.appsentinela.entity.JSentinelaMascara;
import com.obroro.appsentinela.util.JSpecificationUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

public class JMascaraSpecification {
  
  public static Specification<JSentinelaMascara> byCriteria(String mask) {
    List<Specification> criteria = new ArrayList<>();
    
    if(mask != null) {
      criteria.add(JSpecificationUtils.containsLike("mascara", mask));
    }
    
    if ( criteria.isEmpty() ) return null;
    
    // With at most one criterion, the loop body is never reached.
    Specification where = Specification.where(criteria.get(0));
    for (int i = 1; i < criteria.size(); i++) {
      where = where.and(criteria.get(i));
    }
    
    return where;
  }

}
