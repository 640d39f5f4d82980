/*
 * Service contract for contact entities: save, update, delete and lookup by id, an unfiltered
 * list, and Specification-filtered queries.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaContato;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface ISentinelaContatoService {

	void save(JSentinelaContato sentinelaContato);
	
	void update(JSentinelaContato sentinelaContato);
	
	void delete(Long id);
	
	JSentinelaContato findById(Long id);
	
	List<JSentinelaContato> findAll();
	
	/**
	 * The paged overload returns a Page bounded by the Pageable; the sorted overload returns all
	 * matches in Sort order.
	 */
	Page<JSentinelaContato> findAll(Specification<JSentinelaContato> spec, Pageable pageable);
	
	List<JSentinelaContato> findAll(Specification<JSentinelaContato> spec, Sort sort);

}
