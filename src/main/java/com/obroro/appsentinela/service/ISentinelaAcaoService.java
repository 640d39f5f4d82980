/*
 * Service contract for action entities: save, update, delete by id, and lookups by id, in full, by
 * Specification, and through systemDefaultAction.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaAcao;

import java.util.List;
import java.util.Optional;

import org.springframework.data.jpa.domain.Specification;

public interface ISentinelaAcaoService {

	void save(JSentinelaAcao sentinelaAcao);
	
	void update(JSentinelaAcao sentinelaAcao);
	
	void delete(Long id);
	
	JSentinelaAcao findById(Long id);
	
	List<JSentinelaAcao> findAll();
	
	List<JSentinelaAcao> systemDefaultAction();
	
	/**
	 * Returns an Optional, so callers must handle the case where no action matches the
	 * Specification.
	 */
	Optional<JSentinelaAcao> findOne(Specification<JSentinelaAcao> spec);
	
}
