/*
 * Spring service that passes contact saves, updates, deletes and queries straight to the injected
 * JSentinelaContatoDAO with no logic of its own. The class-level @Transactional makes writes
 * read-write; each finder overrides it with a read-only transaction.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaContatoDAO;
import com.obroro.appsentinela.entity.JSentinelaContato;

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
public class JSentinelaContatoService implements ISentinelaContatoService {

    /**
     * Sole collaborator; every method below is a one-line call on it.
     */
    @Autowired
    private JSentinelaContatoDAO dao;

    @Override
    public void save(JSentinelaContato contato) {
        dao.save(contato);
    }

    @Override
    public void update(JSentinelaContato contato) {
        dao.update(contato);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaContato findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaContato> findAll() {
        return dao.findAll();
    }

    /**
     * The Specification filters, the Pageable picks page index, size and order; both are passed
     * through as given.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<JSentinelaContato> findAll(Specification<JSentinelaContato> spec, Pageable pageable) {
        return dao.findAll(spec, pageable);
    }

    /**
     * Unpaged variant: every matching row, ordered by the given Sort.
     */
    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaContato> findAll(Specification<JSentinelaContato> spec, Sort sort) {
        return dao.findAll(spec, sort);
    }

}
