/*
 * Service contract for holiday entities: basic persistence, lookups, and a holiday check of one
 * date against a list the caller supplies.
 */
package com.obroro.appsentinela.service;

import com.obroro.appsentinela.entity.JSentinelaFeriado;

import java.time.LocalDate;
import java.util.List;

import org.springframework.data.domain.Page;
import org.springframework.data.domain.Pageable;
import org.springframework.data.domain.Sort;
import org.springframework.data.jpa.domain.Specification;

public interface ISentinelaFeriadoService {

	void save(JSentinelaFeriado sentinelaFeriado);
	
	void update(JSentinelaFeriado sentinelaFeriado);
	
	void delete(Long id);
	
	JSentinelaFeriado findById(Long id);
	
	/**
	 * Takes the holiday list from the caller together with the date, and returns an Integer rather
	 * than a Boolean.
	 */
	Integer checkHoliday(List<JSentinelaFeriado> listHoliday, LocalDate date);
	
	List<JSentinelaFeriado> findAll();
	
	/**
	 * Paged and sorted overloads share the Specification; they differ only in returning a Page or
	 * a List.
	 */
	Page<JSentinelaFeriado> findAll(Specification<JSentinelaFeriado> spec, Pageable pageable);
	
	List<JSentinelaFeriado> findAll(Specification<JSentinelaFeriado> spec, Sort sort);

}
