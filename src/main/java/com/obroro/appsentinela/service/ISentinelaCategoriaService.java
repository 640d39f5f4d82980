/*
 * Service contract for category entities: save, update, delete and lookup by id, plus queries
 * filtered by a JPA Specification.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaCategoria;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface ISentinelaCategoriaService {

	void save(JSentinelaCategoria sentinelaCategoria);
	
	void update(JSentinelaCategoria sentinelaCategoria);
	
	void delete(Long id);
	
	JSentinelaCategoria findById(Long id);
	
	/**
	 * Returns a boxed Boolean for one category id.
	 */
	Boolean categoryHasNoContact(Long id);
	
	List<JSentinelaCategoria> findAll();
	
	/**
	 * The two findAll overloads differ in result shape: a Page bounded by the Pageable, or a full
	 * List ordered by the Sort.
	 */
	Page<JSentinelaCategoria> findAll(Specification<JSentinelaCategoria> spec, Pageable pageable);
	
	List<JSentinelaCategoria> findAll(Specification<JSentinelaCategoria> spec, Sort sort);
	
}
