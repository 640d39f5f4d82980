/*
 * Service contract for personality entities: save, update, delete, lookup by id, a full list, and
 * a membership test.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaPersonalidade;

import java.util.List;

public interface ISentinelaPersonalidadeService {

	void save(JSentinelaPersonalidade sentinelaPersonalidade);
	
	void update(JSentinelaPersonalidade sentinelaPersonalidade);
	
	void delete(Long id);
	
	/**
	 * Tests a personality String against the list the caller passes, returning a boxed Boolean.
	 */
	Boolean existsPersonality(List<JSentinelaPersonalidade> listPersonality, String personality);
	
	JSentinelaPersonalidade findById(Long id);
	
	List<JSentinelaPersonalidade> findAll();
	
}
