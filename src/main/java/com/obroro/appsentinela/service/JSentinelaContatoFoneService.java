/*
 * Spring service that passes contact-phone saves, updates, deletes and queries straight to the
 * injected JSentinelaContatoFoneDAO. It also reports whether a phone entry is tied to a rule.
 * Write methods run in the class-level read-write transaction, and finders override it with
 * read-only ones.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaContatoFoneDAO;
import com.obroro.appsentinela.entity.JSentinelaContatoFone;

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
public class JSentinelaContatoFoneService implements ISentinelaContatoFoneService {

    @Autowired
    private JSentinelaContatoFoneDAO dao;

    @Override
    public void save(JSentinelaContatoFone fone) {
        dao.save(fone);
    }

    @Override
    public void update(JSentinelaContatoFone fone) {
        dao.update(fone);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaContatoFone findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaContatoFone> findAll() {
        return dao.findAll();
    }

    /**
     * The Specification filters, the Pageable picks page index, size and order; both are passed
     * through as given.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<JSentinelaContatoFone> findAll(Specification<JSentinelaContatoFone> spec, Pageable pageable) {
        return dao.findAll(spec, pageable);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaContatoFone> findAll(Specification<JSentinelaContatoFone> spec, Sort sort) {
        return dao.findAll(spec, sort);
    }

    /**
     * Returns true when the phone record has a Regra linked to it, false when that link is null.
     */
    @Override
    public Boolean contactPhoneHaveFilter(Long id) {
        // The loaded record is used without a null check, so the id must belong to an existing
        // phone entry.
        JSentinelaContatoFone contatoFone = dao.findById(id);
        return contatoFone.getRegra() != null;
    }

}
