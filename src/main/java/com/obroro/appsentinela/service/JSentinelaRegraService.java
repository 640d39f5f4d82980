/*
 * Spring service for call rules that passes CRUD and queries to JSentinelaRegraDAO. It also
 * chooses which rule in a list applies to an incoming number. findRegraByInputCall sorts the list
 * with ObjectComparator so that rules whose mask is exactly "?" come first. It then turns each
 * mask into a regular expression with getRegExp and keeps the last rule whose expression matches
 * the number. Writes and the rule selection run in the class-level read-write transaction, and
 * finders in read-only ones.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaRegraDAO;
import com.obroro.appsentinela.entity.JSentinelaRegra;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = false)
public class JSentinelaRegraService implements ISentinelaRegraService {

    @Autowired
    private JSentinelaRegraDAO dao;

    @Override
    public void save(JSentinelaRegra regra) {
        dao.save(regra);
    }

    @Override
    public void update(JSentinelaRegra regra) {
        dao.update(regra);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaRegra findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaRegra> findAll() {
        return dao.findAll();
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaRegra> findAll(Specification<JSentinelaRegra> spec, Sort sort) {
        return dao.findAll(spec, sort);
    }

    @Override
    @Transactional(readOnly = true)
    public Page<JSentinelaRegra> findAll(Specification<JSentinelaRegra> spec, Pageable pageable) {
        return dao.findAll(spec, pageable);
    }

    /**
     * Returns null when the number or the list is null, or when no mask matches.
     */
    @Override
    public JSentinelaRegra findRegraByInputCall(List<JSentinelaRegra> regraList, String number) {
        JSentinelaRegra regra = null;
        if (number != null && regraList != null) {
            // This sorts the caller's list in place. ObjectComparator moves rules whose mask is
            // exactly "?" to the start, so any other matching mask, found later, wins over them.
            Collections.sort(regraList, new ObjectComparator());
            // No break: later matches overwrite earlier ones, so the last matching rule in sorted
            // order is returned.
            for (JSentinelaRegra sentinelaRegraAux : regraList) {
                // String.matches needs the whole number to match. Each rule needs a non-null mask
                // and mask text.
                if (number.matches(getRegExp(sentinelaRegraAux.getMascara().getMascara()))) {
                    regra = sentinelaRegraAux;
                }
            }
        }
        return regra;
    }

    // Converte a mascara em expressao regular: '?' vale um digito e a ultima posicao aceita digitos adicionais
    private static String getRegExp(String mask) {
        // Example: mask "33??" builds "^33\d\d*", which accepts "331" and "3312" but not "33".
        // Mask "?" builds "^\d*", which accepts any all-digit number.
        String result = "^";
        for (int i = 0; i < mask.length(); i++) {
            if (mask.substring(i, i + 1).equals("?")) {
                if (i == mask.length() - 1) {
                    result += "\\d*";
                } else {
                    result += "\\d";
                }
            } else {
                if (i == mask.length() - 1) {
                    result += mask.substring(i, i + 1) + "\\d*";
                } else {
                    // Non-'?' characters are copied unescaped, so any regex metacharacter in a
                    // mask keeps its regex meaning. An empty mask yields "^", which matches only
                    // the empty string.
                    result += mask.substring(i, i + 1);
                }
            }

        }
        return result;
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaRegra> findAllForMask() {
        return dao.findAllForMask();
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaRegra> findAllForContact() {
        return dao.findAllForContact();
    }

    /**
     * A raw Comparator that puts rules whose mask is exactly "?" before all others and keeps the
     * order of the rest.
     */
    public class ObjectComparator implements Comparator {
        /**
         * Returns -1 or 1 only when exactly one of the two masks is "?", and 0 otherwise.
         * Collections.sort is stable, so ties keep their input order.
         */
        @Override
        public int compare(Object obj1, Object obj2) {
            int ret = 0;
            JSentinelaRegra myObj1 = (JSentinelaRegra) obj1;
            JSentinelaRegra myObj2 = (JSentinelaRegra) obj2;
            // Exact comparison: a mask such as "??" does not count as the match-any mask. Both the
            // mask and its text must be non-null.
            boolean any1 = myObj1.getMascara().getMascara().equals("?");
            boolean any2 = myObj2.getMascara().getMascara().equals("?");
            if (any1 && !any2) {
                ret = -1;
            } else if (!any1 && any2) {
                ret = 1;
            }
            return ret;
        }
    }

}
