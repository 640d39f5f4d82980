/*
 * Service contract for account entities: save, update, delete and lookup by id, an unfiltered
 * list, and queries filtered by a JPA Specification.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaConta;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface ISentinelaContaService {

	void save(JSentinelaConta sentinelaConta);
	
	void update(JSentinelaConta sentinelaConta);
	
	void delete(Long id);
	
	JSentinelaConta findById(Long id);
	
	List<JSentinelaConta> findAll();
	
	/**
	 * The Pageable version returns one Page; the Sort version returns every match as an ordered
	 * List.
	 */
	Page<JSentinelaConta> findAll(Specification<JSentinelaConta> spec, Pageable pageable);
	
	List<JSentinelaConta> findAll(Specification<JSentinelaConta> spec, Sort sort);
	
}
