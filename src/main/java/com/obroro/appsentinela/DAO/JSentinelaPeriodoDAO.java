/*
 * Spring repository for JSentinelaPeriodo, relying entirely on JBaseDAO.
 */
package com.obroro.appsentinela.DAO;

import com.obroro.appsentinela.entity.JSentinelaPeriodo;

import org.springframework.stereotype.Repository;

@Repository
public class JSentinelaPeriodoDAO extends JBaseDAO<JSentinelaPeriodo, Long> implements ISentinelaPeriodoDAO {

}
