/*
 * Spring service for time periods that passes CRUD and queries to JSentinelaPeriodoDAO. It also
 * picks, from a given list, the period active at the current clock time for a given weekday.
 * Writes and the period check run in the class-level read-write transaction, and the finders in
 * read-only ones. The check reads only its arguments and the system clock, not the DAO.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaPeriodoDAO;
import com.obroro.appsentinela.entity.JSentinelaPeriodo;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
@Transactional(readOnly = false)
public class JSentinelaPeriodoService implements ISentinelaPeriodoService {

    @Autowired
    private JSentinelaPeriodoDAO dao;

    @Override
    public void save(JSentinelaPeriodo periodo) {
        dao.save(periodo);
    }

    @Override
    public void update(JSentinelaPeriodo periodo) {
        dao.update(periodo);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaPeriodo findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaPeriodo> findAll() {
        return dao.findAll();
    }

    /**
     * The Specification filters, the Pageable picks page index, size and order; both are passed
     * through as given.
     */
    @Override
    @Transactional(readOnly = true)
    public Page<JSentinelaPeriodo> findAll(Specification<JSentinelaPeriodo> spec, Pageable pageable) {
        return dao.findAll(spec, pageable);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaPeriodo> findAll(Specification<JSentinelaPeriodo> spec, Sort sort) {
        return dao.findAll(spec, sort);
    }

    /**
     * Método que verifica se o horario atual é maior do que o hórario de inicio
     * do periodo mas é menor do que o horario de fim do periodo
     *
     * @param periodoList - Lista de periodos
     * @param day         - dia da semana
     * @return O periodo atual, ou nulo caso não seja encontrado
     */
    @Override
    public JSentinelaPeriodo getAndCheckValidPeriody(List<JSentinelaPeriodo> periodoList, LocalDate date, Integer day) {
        JSentinelaPeriodo periodo = null;
        // Reads the system clock on each call, so results change with the time of day the method
        // runs.
        LocalTime time = LocalTime.now();
        // Drops seconds and nanos, so comparisons work at minute precision.
        LocalTime hours = LocalTime.of(time.getHour(), time.getMinute());
        // The list must be non-null; the first qualifying period in list order is returned.
        for (JSentinelaPeriodo periodoAux : periodoList) {
            if (periodoAux.isDiaSemana(day)) {
                LocalTime hInit = periodoAux.getHoraInicial().toLocalTime();
                LocalTime hFinal = periodoAux.getHoraFinal().toLocalTime();
                // Both bounds are exclusive: for 08:00–18:00, a call at 08:00:45 gives hours 08:00
                // and no match, while 08:01 matches and 18:00 does not. A period whose end is not
                // after its start matches no time.
                if (hInit.isBefore(hours) && hours.isBefore(hFinal)) {
                    periodo = periodoAux;
                    break;
                }
            }
        }
        // Null when no period fits the day and time, including for an empty list.
        return periodo;
    }

}
