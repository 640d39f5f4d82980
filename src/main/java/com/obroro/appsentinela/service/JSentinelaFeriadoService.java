package com.obroro.appsentinela.service;

import com.obroro.appsentinela.DAO.JSentinelaFeriadoDAO;
import com.obroro.appsentinela.entity.JSentinelaFeriado;
import com.obroro.appsentinela.enuns.EWeekDay;

import java.time.LocalDate;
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
public class JSentinelaFeriadoService implements ISentinelaFeriadoService {

    @Autowired
    private JSentinelaFeriadoDAO dao;

    @Override
    public void save(JSentinelaFeriado feriado) {
        dao.save(feriado);
    }

    @Override
    public void update(JSentinelaFeriado feriado) {
        dao.update(feriado);
    }

    @Override
    public void delete(Long id) {
        dao.delete(id);
    }

    @Override
    @Transactional(readOnly = true)
    public JSentinelaFeriado findById(Long id) {
        return dao.findById(id);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaFeriado> findAll() {
        return dao.findAll();
    }

    @Override
    @Transactional(readOnly = true)
    public Page<JSentinelaFeriado> findAll(Specification<JSentinelaFeriado> spec, Pageable pageable) {
        return dao.findAll(spec, pageable);
    }

    @Override
    @Transactional(readOnly = true)
    public List<JSentinelaFeriado> findAll(Specification<JSentinelaFeriado> spec, Sort sort) {
        return dao.findAll(spec, sort);
    }

    /**
     * Metodo que verifica se uma data é de fato um feriado informado na lista de
     * feriados, caso a data seja um feriado o metodo retorna 7 (Dom/fer), caso não encontre
     * o feriado, ele obtem o dia da semana, cumprindo assim o seu segundo objetivo
     *
     * @param feriadoList - Lista de Feriados
     * @param date        - Data para verificar presença de feriado
     * @return Se o dia for um feriado ele retorna 7, caso contrario ele retorna o
     *         dia da semana da data
     */
    @Override
    public Integer checkHoliday(List<JSentinelaFeriado> feriadoList, LocalDate date) {
        // Null means no holiday has matched yet. It stays null when the list is null or empty.
        Integer weekDay = null;
        if (feriadoList != null) {
            // The loop does not stop at the first match, so duplicate holidays just set 7 again.
            // Each getDataFeriado and the date must be non-null.
            for (JSentinelaFeriado feriado : feriadoList) {
                if (feriado.getDataFeriado().isEqual(date)) {
                    // A holiday counts as the period day "Dom/fer", EWeekDay.SUNDAY (7).
                    weekDay = EWeekDay.SUNDAY.getCodigo();
                }
            }
        }
        if (weekDay == null) {
            // ISO day of week runs from Monday as 1 to Sunday as 7. For example, a Wednesday gives
            // 3.
            weekDay = date.getDayOfWeek().getValue();
        }
        return weekDay;
    }

}
