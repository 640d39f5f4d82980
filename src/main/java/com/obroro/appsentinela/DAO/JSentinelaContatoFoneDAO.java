/*
 * Spring repository for JSentinelaContatoFone; every operation is inherited from JBaseDAO.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaContatoFone;

import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaContatoFoneDAO extends JBaseDAO<JSentinelaContatoFone, Long> implements ISentinelaFoneContatoDAO{

}
