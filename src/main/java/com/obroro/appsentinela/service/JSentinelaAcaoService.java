/*
 * Implements ISentinelaAcaoService by passing every call straight to JSentinelaAcaoDAO and adding
 * only transaction boundaries. The class-level annotation makes save, update and delete run in
 * read-write transactions, while each read method declares its own read-only transaction. Results,
 * including the Optional from findOne, come back from the DAO unchanged.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaAcaoDAO;
import com.obroro.appsentinela.entity.JSentinelaAcao;

import java.util.List;
import java.util.Optional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = false)
public class JSentinelaAcaoService implements ISentinelaAcaoService {

	/**
	 * Every method in this class uses this DAO.
	 */
	@Autowired
	private JSentinelaAcaoDAO dao;
	
	@Override
	public void save(JSentinelaAcao sentinelaAcao) {
		dao.save(sentinelaAcao);
	}

	@Override
	public void update(JSentinelaAcao sentinelaAcao) {
		dao.update(sentinelaAcao);
	}

	@Override
	public void delete(Long id) {
		dao.delete(id);
	}

	/**
	 * A method-level readOnly = true takes precedence over the class-level readOnly = false, so
	 * findById and the other reads run read-only.
	 */
	@Transactional(readOnly = true)
	@Override
	public JSentinelaAcao findById(Long id) {
		return dao.findById(id);
	}

	@Transactional(readOnly = true)
	@Override
	public List<JSentinelaAcao> findAll() {
		return dao.findAll();
	}

	@Transactional(readOnly = true)
	@Override
	public Optional<JSentinelaAcao> findOne(Specification<JSentinelaAcao> spec) {
		return dao.findOne(spec);
	}

	@Transactional(readOnly = true)
	@Override
	public List<JSentinelaAcao> systemDefaultAction() {
		return dao.systemDefaultAction();
	}

}
