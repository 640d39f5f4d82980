/*
 * Service contract for category-rule entities: save, update, delete and lookup by id, plus
 * unfiltered and Specification-filtered queries.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaRegraCategoria;

import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface ISentinelaRegraCategoriaService {

	void save(JSentinelaRegraCategoria sentinelaRegraCategoria);
	
	void update(JSentinelaRegraCategoria sentinelaRegraCategoria);
	
	void delete(Long id);
	
	JSentinelaRegraCategoria findById(Long id);
	
	/**
	 * Takes an id and returns a boxed Boolean.
	 */
	Boolean categoriaHaveRegraCategoria(Long id);
	
	List<JSentinelaRegraCategoria> findAll();
	
	/**
	 * The paged overload returns a Page bounded by the Pageable; the sorted overload returns every
	 * match as a List in Sort order.
	 */
	Page<JSentinelaRegraCategoria> findAll(Specification<JSentinelaRegraCategoria> spec, Pageable pageable);
	
	List<JSentinelaRegraCategoria> findAll(Specification<JSentinelaRegraCategoria> spec, Sort sort);

}
