/*
 * Service contract for mask entities: persistence, lookup by id or by mask text, Specification
 * queries, a check for one mask id, and the Sort the service uses.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaMascara;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface ISentinelaMascaraService {

	void save(JSentinelaMascara sentinelaMascara);
	
	void update(JSentinelaMascara sentinelaMascara);
	
	void delete(Long id);
	
	JSentinelaMascara findById(Long id);
	
	List<JSentinelaMascara> findAll();
	
	/**
	 * Lookup by mask text returns a List, so one text can yield several entities or none.
	 */
	List<JSentinelaMascara> findByMascara(String mascara);
	
	Page<JSentinelaMascara> findAll(Specification<JSentinelaMascara> spec, Pageable pageable);
	
	List<JSentinelaMascara> findAll(Specification<JSentinelaMascara> spec, Sort sort);
	
	Boolean maskHaveFilter(Long id);
	
	/**
	 * Callers can pass this Sort to the findAll overload that takes a Specification and a Sort.
	 */
	Sort getSort();

}
