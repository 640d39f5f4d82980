/*
 * Spring service for number masks that passes CRUD and queries to JSentinelaMascaraDAO. It adds a
 * rule-link check, a fixed sort order and a lookup by mask text. Writes and maskHaveFilter run in
 * the class-level read-write transaction, and the finders in read-only ones. getSort needs no DAO
 * call: it hands out a constant declared on ISentinelaMascaraDAO.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.ISentinelaMascaraDAO;
import com.obroro.appsentinela.DAO.JSentinelaMascaraDAO;
import com.obroro.appsentinela.entity.JSentinelaMascara;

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
public class JSentinelaMascaraService implements ISentinelaMascaraService {

    @Autowired
    private JSentinelaMascaraDAO dao;

    @Override
    public void save(JSentinelaMascara mascara) {
        dao.save(mascara);
    }

    @Override
    public void update(JSentinelaMascara mascara) {
        dao.update(mascara);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaMascara findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaMascara> findAll() {
        return dao.findAll();
    }

    /**
     * Returns true when the mask has a Regra linked to it and false when that link is null.
     */
    @Override
    public Boolean maskHaveFilter(Long id) {
        // Used without a null check, so the id must load an existing mask.
        JSentinelaMascara mascara = dao.findById(id);
        if (mascara.getRegra() != null) {
            return true;
        }
        return false;
    }

    @Override
    @Transactional(readOnly = true)
    public Page<JSentinelaMascara> findAll(Specification<JSentinelaMascara> spec, Pageable pageable) {
        return dao.findAll(spec, pageable);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaMascara> findAll(Specification<JSentinelaMascara> spec, Sort sort) {
        return dao.findAll(spec, sort);
    }

    /**
     * Returns the shared ORDER_BY_MASCARA_DESC constant; callers can pass it to findAll(spec,
     * sort) to list masks in that order.
     */
    @Override
    public Sort getSort() {
        return ISentinelaMascaraDAO.ORDER_BY_MASCARA_DESC;
    }

    /**
     * Delegates to the DAO's readByMascara, so how the text is matched is decided there.
     */
    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaMascara> findByMascara(String mascara) {
        return dao.readByMascara(mascara);
    }

}
