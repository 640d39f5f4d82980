/*
 * Builds a JSentinelaFeriado Specification from an optional description text and an exact holiday
 * date. The two are and-ed when both are given, and null is returned when neither is.
 */
package com.obroro.appsentinela.criteria;

import com.obroro.appsentinela.entity.JSentinelaFeriado;
import com.obroro.appsentinela.util.JSpecificationUtils;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.springframework.data.jpa.domain.Specification;

public class JHolidaySpecification {
  
  public static Specification<JSentinelaFeriado> byCriteria(String holiday, LocalDate dateHoliday) {
    List<Specification> criteria = new ArrayList<>();
    
    // Only non-empty text adds the description criterion; null and "" are both skipped.
    if(holiday != null && !holiday.equals("")) {
      criteria.add(JSpecificationUtils.containsLike("descricao", holiday));
    }
    if(dateHoliday != null) {
      criteria.add(JSpecificationUtils.eq("dataFeriado", dateHoliday));
    }
    
    if ( criteria.isEmpty() ) return null;
    
    Specification where = Specification.where(criteria.get(0));
    for (int i = 1; i < criteria.size(); i++) {
      where = where.and(criteria.get(i));
    }
    
    return where;
  }
  
}
