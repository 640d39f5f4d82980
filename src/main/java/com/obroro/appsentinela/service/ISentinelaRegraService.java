/*
 * Service contract for rule entities: persistence, full and Specification-filtered queries, two
 * dedicated list queries, and selection of a rule for a dialled number.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaRegra;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface ISentinelaRegraService {

	void save(JSentinelaRegra sentinelaRegra);
	
	void update(JSentinelaRegra sentinelaRegra);
	
	void delete(Long id);
	
	JSentinelaRegra findById(Long id);
	
	/**
	 * Chooses from a rule list the caller supplies, using only the numberB string, and returns one
	 * rule.
	 */
	JSentinelaRegra findRegraByInputCall(List<JSentinelaRegra> listRules, String numberB);
	
	List<JSentinelaRegra> findAll();
	
	/**
	 * findAllForMask and findAllForContact are separate full-list queries alongside the unfiltered
	 * findAll.
	 */
	List<JSentinelaRegra> findAllForMask();
	
	List<JSentinelaRegra> findAllForContact();
	
	List<JSentinelaRegra> findAll(Specification<JSentinelaRegra> spec, Sort sort);
	
	Page<JSentinelaRegra> findAll(Specification<JSentinelaRegra> spec, Pageable pageable);

}
