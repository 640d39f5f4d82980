/*
 * Spring service for personality records that passes CRUD calls to JSentinelaPersonalidadeDAO. It
 * also checks a given list for an access number. Writes run in the class-level read-write
 * transaction and finders in read-only ones. The list check uses only its arguments.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaPersonalidadeDAO;
import com.obroro.appsentinela.entity.JSentinelaPersonalidade;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = false)
public class JSentinelaPersonalidadeService implements ISentinelaPersonalidadeService {


    @Autowired
    private JSentinelaPersonalidadeDAO dao;

    @Override
    public void save(JSentinelaPersonalidade personalidade) {
        dao.save(personalidade);
    }

    @Override
    public void update(JSentinelaPersonalidade personalidade) {
        dao.update(personalidade);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaPersonalidade findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaPersonalidade> findAll() {
        return dao.findAll();
    }

    /**
     * True if any entry's access number equals the given string. An empty list, or a null number,
     * gives false.
     */
    @Override
    public Boolean existsPersonality(List<JSentinelaPersonalidade> listPersonality, String number) {
        Boolean check = false;
        // Scans the whole list without stopping at a match. Each entry's getNumeroAcesso must be
        // non-null, because equals is called on it.
        for (JSentinelaPersonalidade p : listPersonality) {
            if(p.getNumeroAcesso().equals(number)) {
                check = true;
            }
        }
        return check;
    }

}
