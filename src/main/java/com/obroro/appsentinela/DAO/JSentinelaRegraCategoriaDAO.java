/*
 * Spring repository for JSentinelaRegraCategoria, inheriting all operations from JBaseDAO.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaRegraCategoria;

import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaRegraCategoriaDAO extends JBaseDAO<JSentinelaRegraCategoria, Long> implements ISentinelaRegraCategoriaDAO{
}
