/*
 * Spring repository for JSentinelaFeriado; all behaviour is inherited from JBaseDAO.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaFeriado;

import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaFeriadoDAO extends JBaseDAO<JSentinelaFeriado, Long> implements ISentinelaFeriadoDAO {

}
