/*
 * Builds JSentinelaRegra Specifications for rule lookups from an optional filter, contact name,
 * mask and user id, and-ing each condition that is present. findRegra decides how filter is read:
 * either as a rule attribute that must be non-null, or as a phone number matched against the
 * stored reversed number. The other conditions join from the rule to contatoFone, contato or
 * mascara in their own helpers, each cast to Serializable, and null is returned when nothing
 * applies.
 */
package com.obroro.appsentinela.criteria;

import com.obroro.appsentinela.entity.JSentinelaAcao;
import com.obroro.appsentinela.entity.JSentinelaContato;
import com.obroro.appsentinela.entity.JSentinelaContatoFone;
import com.obroro.appsentinela.entity.JSentinelaMascara;
import com.obroro.appsentinela.entity.JSentinelaRegra;
import com.obroro.appsentinela.util.JSpecificationUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import javax.persistence.criteria.Join;

import org.springframework.data.jpa.domain.Specification;

public class JFilterSpecification {
  
  public static Specification<JSentinelaRegra> byCriteria(Boolean findRegra, String filter, String contactName, String mask, Long userId) {
    List<Specification> criteria = new ArrayList<>();
    
    // findRegra == true > será filtrado apenas por REGRA
    // findRegra == false > será filtrado por FONE
    if(filter != null && findRegra)
      criteria.add(JSpecificationUtils.isNotNull(filter));
    // findRegra must be non-null whenever filter is set, because both tests unbox it. When filter
    // is null, && short-circuits and findRegra is not read.
    if(filter != null && !findRegra)
      criteria.add(joinRegraFone(filter));

    if(contactName != null) {
      criteria.add(joinRegraContatoFone(contactName));
    }
    if(mask != null) {
      criteria.add(joinRegraMascara(mask));
    }
    if(userId != null) {
      criteria.add(joinRegraContatoFoneWhenUser(userId));
    }
    
    if ( criteria.isEmpty() ) return null;
    
    Specification where = Specification.where(criteria.get(0));
    for (int i = 1; i < criteria.size(); i++) {
      where = where.and(criteria.get(i));
    }
    
    return where;
  }
  
  /**
   * Reaches the contact through contatoFone and then contato, and does a contains match on
   * exhibition with both sides upper-cased.
   */
  public static Specification<JSentinelaRegra> joinRegraContatoFone(String contactName) {
    return (Specification & Serializable) (root, cq, cb) -> {
      Join<JSentinelaRegra, JSentinelaContatoFone> regraFone = root.join("contatoFone");
      Join<JSentinelaContatoFone, JSentinelaContato> contato = regraFone.join("contato");
      return cb.like(cb.upper(contato.get("exhibition")), "%" + contactName.toUpperCase() + "%");
    };
  }
  
  public static Specification<JSentinelaRegra> joinRegraContatoFoneWhenUser(Long userId) {
    return (Specification & Serializable) (root, cq, cb) -> {
      Join<JSentinelaRegra, JSentinelaContatoFone> regraFone = root.join("contatoFone");
      Join<JSentinelaContatoFone, JSentinelaContato> contato = regraFone.join("contato");
      return cb.equal(contato.get("userId"), userId);
    };
  }
  
  /**
   * Uses the same two-step join as joinRegraContatoFoneWhenUser, but keeps rules whose contact has
   * a null userId.
   */
  public static Specification<JSentinelaRegra> joinRegraContatoFoneWhenNull() {
    return (Specification & Serializable) (root, cq, cb) -> {
      Join<JSentinelaRegra, JSentinelaContatoFone> regraFone = root.join("contatoFone");
      Join<JSentinelaContatoFone, JSentinelaContato> contato = regraFone.join("contato");
      return cb.isNull(contato.get("userId"));
    };
  }
  
  public static Specification<JSentinelaRegra> joinRegraFone(String number) {
    return (Specification & Serializable) (root, cq, cb) -> {
      StringBuffer buffer = new StringBuffer(number);
      Join<JSentinelaRegra, JSentinelaContatoFone> regraFone = root.join("contatoFone");
      // The number is reversed and used as a prefix pattern on foneInvertido; for example, "4455"
      // becomes "5544%". The StringBuffer is created inside the lambda because reverse() changes
      // it in place, and a shared buffer would flip back on every second evaluation.
      return cb.like(regraFone.get("foneInvertido"), buffer.reverse() + "%");
    };
  }
  
  public static Specification<JSentinelaRegra> joinRegraCategoriaAcao(String regraCategoriaFilter) {
    return (Specification & Serializable) (root, cq, cb) -> {
      // Joins the rule's regra association and keeps rows where regraCategoria is set.
      Join<JSentinelaRegra, JSentinelaAcao> regraAcao = root.join("regra");
      return cb.isNotNull(regraAcao.get("regraCategoria"));
    };
  }
  
  public static Specification<JSentinelaRegra> joinRegraMascara(String mask) {
    return (Specification & Serializable) (root, cq, cb) -> {
      Join<JSentinelaRegra, JSentinelaMascara> regraMascara = root.join("mascara");
      // Mask text is used as given and matches anywhere in the stored mask. Wildcards are joined
      // in SQL, as in JSpecificationUtils.containsLike, so a whole 30-character mask fits on Firebird.
      return cb.like(regraMascara.get("mascara"), cb.concat(cb.concat("%", cb.literal(mask)), "%"));
    };
  }
}
