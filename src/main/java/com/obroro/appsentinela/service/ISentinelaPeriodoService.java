/*
 * Service contract for period entities: persistence, lookups, Specification queries, and selection
 * of a period from a list the caller supplies.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaPeriodo;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface ISentinelaPeriodoService {

	void save(JSentinelaPeriodo sentinelaPeriodo);
	
	void update(JSentinelaPeriodo sentinelaPeriodo);
	
	void delete(Long id);
	
	JSentinelaPeriodo findById(Long id);
	
	/**
	 * Receives the caller's list, a date and an Integer day, and returns one JSentinelaPeriodo
	 * rather than a collection.
	 */
	JSentinelaPeriodo getAndCheckValidPeriody(List<JSentinelaPeriodo> listPeriodo, LocalDate date, Integer day);
	
	List<JSentinelaPeriodo> findAll();
	
	/**
	 * The paged overload returns a Page bounded by the Pageable; the sorted overload returns all
	 * matches in Sort order.
	 */
	Page<JSentinelaPeriodo> findAll(Specification<JSentinelaPeriodo> spec, Pageable pageable);
	
	List<JSentinelaPeriodo> findAll(Specification<JSentinelaPeriodo> spec, Sort sort);

}
