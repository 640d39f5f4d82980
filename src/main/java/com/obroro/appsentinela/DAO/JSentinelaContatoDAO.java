/*
 * Spring repository for JSentinelaContato using only inherited JBaseDAO behaviour.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaContato;

import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaContatoDAO extends JBaseDAO<JSentinelaContato, Long> {
}
