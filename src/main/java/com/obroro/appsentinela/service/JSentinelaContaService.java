/*
 * Spring service that passes account saves, updates, deletes and queries straight to the injected
 * JSentinelaContaDAO with no logic of its own. The class-level @Transactional makes the write
 * methods read-write, while each finder overrides it with a read-only transaction.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaContaDAO;
import com.obroro.appsentinela.entity.JSentinelaConta;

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
public class JSentinelaContaService implements ISentinelaContaService {

    /**
     * Sole collaborator; every method below is a one-line call on it, so any change in DAO
     * behaviour shows up here unchanged.
     */
    @Autowired
    private JSentinelaContaDAO dao;

    @Override
    public void save(JSentinelaConta conta) {
        dao.save(conta);
    }

    @Override
    public void update(JSentinelaConta conta) {
        dao.update(conta);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaConta findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaConta> findAll() {
        return dao.findAll();
    }

    /**
     * The Specification filters, the Pageable picks page index, size and order; both are passed
     * through as given.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<JSentinelaConta> findAll(Specification<JSentinelaConta> spec, Pageable pageable) {
        return dao.findAll(spec, pageable);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaConta> findAll(Specification<JSentinelaConta> spec, Sort sort) {
        return dao.findAll(spec, sort);
    }

}
