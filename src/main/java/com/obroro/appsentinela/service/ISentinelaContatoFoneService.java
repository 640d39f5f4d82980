/*
 * Service contract for contact-phone entities: save, update, delete and lookup by id, plus
 * unfiltered and Specification-filtered queries.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaContatoFone;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface ISentinelaContatoFoneService {

	void save(JSentinelaContatoFone sentinelaContatoFone);
	
	void update(JSentinelaContatoFone sentinelaContatoFone);
	
	void delete(Long id);
	
	JSentinelaContatoFone findById(Long id);
	
	/**
	 * Boolean check made for a single contact-phone id.
	 */
	Boolean contactPhoneHaveFilter(Long id);
	
	List<JSentinelaContatoFone> findAll();
	
	/**
	 * The paged overload returns a Page bounded by the Pageable; the sorted overload returns every
	 * match as a List.
	 */
	Page<JSentinelaContatoFone> findAll(Specification<JSentinelaContatoFone> spec, Pageable pageable);
	
	List<JSentinelaContatoFone> findAll(Specification<JSentinelaContatoFone> spec, Sort sort);

}
