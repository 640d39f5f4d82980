/*
 * Spring service for category rules that passes CRUD and queries to JSentinelaRegraCategoriaDAO.
 * It also answers whether a category is used by any rule. Writes and that check run in the
 * class-level read-write transaction, and finders in read-only ones. The check reads every
 * category rule through dao.findAll on each call.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaRegraCategoriaDAO;
import com.obroro.appsentinela.entity.JSentinelaRegraCategoria;

import java.util.List;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = false)
public class JSentinelaRegraCategoriaService implements ISentinelaRegraCategoriaService {

    @Autowired
    private JSentinelaRegraCategoriaDAO dao;

    @Override
    public void save(JSentinelaRegraCategoria regraCategoria) {
        dao.save(regraCategoria);
    }

    @Override
    public void update(JSentinelaRegraCategoria regraCategoria) {
        dao.update(regraCategoria);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaRegraCategoria findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaRegraCategoria> findAll() {
        return dao.findAll();
    }

    /**
     * The Specification filters, the Pageable picks page index, size and order; both are passed
     * through as given.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<JSentinelaRegraCategoria> findAll(Specification<JSentinelaRegraCategoria> spec, Pageable pageable) {
        return dao.findAll(spec, pageable);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaRegraCategoria> findAll(Specification<JSentinelaRegraCategoria> spec, Sort sort) {
        return dao.findAll(spec, sort);
    }

    /**
     * True as soon as one category rule points to the category with this id; false when none does
     * or there are no rows.
     */
    @Override
    public Boolean categoriaHaveRegraCategoria( Long id) {
        // Loads all category rules and filters in memory, so the cost grows with the table size.
        for ( JSentinelaRegraCategoria regraCategoria : dao.findAll()){
            // Each rule needs a non-null category. Objects.equals tolerates null ids, so a null id
            // matches rules whose category id is also null.
            if(Objects.equals(regraCategoria.getCategoria().getId(), id)){
                return true;
            }
        }
        return false;
    }


}
