/*
 * Spring service that passes category saves, updates, deletes and queries straight to the injected
 * JSentinelaCategoriaDAO and adds one check on a category's contacts. The class-level
 * @Transactional makes each method read-write unless the method overrides it. The finders override
 * it with read-only transactions. The DAO is the only state the service holds, so calls can come
 * in any order.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaCategoriaDAO;
import com.obroro.appsentinela.entity.JSentinelaCategoria;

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
public class JSentinelaCategoriaService implements ISentinelaCategoriaService {

    @Autowired
    private JSentinelaCategoriaDAO dao;

    @Override
    public void save(JSentinelaCategoria categoria) {
        dao.save(categoria);
    }

    @Override
    public void update(JSentinelaCategoria categoria) {
        dao.update(categoria);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaCategoria findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaCategoria> findAll() {
        return dao.findAll();
    }

    /**
     * Paged query: the Specification filters rows and the Pageable picks page index, size and
     * order, both passed on unchanged; the result carries the total count alongside the page
     * content.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<JSentinelaCategoria> findAll(Specification<JSentinelaCategoria> spec, Pageable pageable) {
        return dao.findAll(spec, pageable);
    }

    /**
     * Unpaged variant that returns every row matching the Specification, ordered by the given
     * Sort.
     */
    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaCategoria> findAll(Specification<JSentinelaCategoria> spec, Sort sort) {
        return dao.findAll(spec, sort);
    }

    /**
     * Returns true when the category's contact list is empty. The loaded category is used without
     * a null check, so the id must load an existing record.
     */
    @Override
    public Boolean categoryHasNoContact(Long id) {
        return dao.findById(id).getListaContato().isEmpty();
    }

}
