/*
 * Builds JSentinelaContato Specifications from an optional user id and a contact text matched
 * against exhibition. Criteria are and-ed together, except for the user id 0 case handled below.
 */
package com.obroro.appsentinela.criteria;

import com.obroro.appsentinela.entity.JSentinelaContato;
import com.obroro.appsentinela.util.JSpecificationUtils;

import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

public class JContatoSpecification {

  public static Specification<JSentinelaContato> byCriteria(String contact, Long userId) {
    List<Specification> criteria = new ArrayList<>();
    Boolean isAdmin = false;
    
    if(userId != null) {
      // For user id 0 the list starts with isNull(userId) and then eq(userId, 0). The isAdmin flag
      // makes the loop join only that second entry with or, so contacts with no user or with user
      // 0 match. Any contact criterion is then and-ed onto that pair.
      if(userId == 0l) {
        criteria.add(JSpecificationUtils.isNull("userId"));
        criteria.add(JSpecificationUtils.eqFk("userId", userId));
        isAdmin = true;
      } else {
        criteria.add(JSpecificationUtils.eqFk("userId", userId));
      }
    }
    if(contact != null) {
      criteria.add(JSpecificationUtils.containsLike("exhibition", contact));
    }
    
    if ( criteria.isEmpty() ) return null;
    
    Specification where = Specification.where(criteria.get(0));
    for (int i = 1; i < criteria.size(); i++) {
      if(isAdmin) {
        where = where.or(criteria.get(i));
        isAdmin = false;
      } else {
        where = where.and(criteria.get(i));
      }
    }
    
    return where;
  }
}
