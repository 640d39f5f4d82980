/*
 * Service contract for user entities: persistence, lookup by id, a full list, and a login.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaUsuario;

import java.util.List;

public interface ISentinelaUsuarioService {

	void save(JSentinelaUsuario sentinelaUsuario);
	
	void update(JSentinelaUsuario sentinelaUsuario);
	
	void delete(Long id);
	
	JSentinelaUsuario findById(Long id);
	
	List<JSentinelaUsuario> findAll();
	
	/**
	 * Returns one user for a user and password pair.
	 */
	JSentinelaUsuario login(String user, String password);
	
}
