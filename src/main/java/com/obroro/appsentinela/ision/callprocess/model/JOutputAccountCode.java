/*
 * Result record for one account-code request: it pairs the originating JInputAccountCode with the
 * decided attitude and signalling types, a category, category table values, a router table and a
 * ticket. It is a mutable holder with no logic. The constructor and setters store references as
 * given, so the list field shares whatever list the caller passes.
 */
package com.obroro.appsentinela.ision.callprocess.model;

import com.obroro.sistema256.enums.TipoAtitude;
import com.obroro.sistema256.enums.TipoSinalizacao;

import java.util.List;

public class JOutputAccountCode {

	/**
	 * Reference to the request this result answers, which lets consumers read its ids and
	 * timestamps.
	 */
	private JInputAccountCode inputAccountCode;
	
	private TipoAtitude attitudeType;
    private TipoSinalizacao sinalizationType;
    private Integer category;
    
    /**
     * categoryTable and listCategoryTable are set independently; nothing in this class keeps them
     * consistent with each other or with category.
     */
    private Integer categoryTable;
    
    /**
     * The list is stored and returned by reference, so changes made through the caller's list or
     * the getter's result show up here.
     */
    private List<Integer> listCategoryTable;
    private Integer routerTable;
    private String ticket;
    
	/**
	 * Leaves every field null until a setter is called.
	 */
	public JOutputAccountCode() {
		super();
	}
	
	/**
	 * Stores each argument as passed, without validation.
	 */
	public JOutputAccountCode(JInputAccountCode inputAccountCode, TipoAtitude attitudeType,
			TipoSinalizacao sinalizationType, Integer category, Integer categoryTable, List<Integer> listCategoryTable,
			Integer routerTable, String ticket) {
		super();
		this.inputAccountCode = inputAccountCode;
		this.attitudeType = attitudeType;
		this.sinalizationType = sinalizationType;
		this.category = category;
		this.categoryTable = categoryTable;
		this.listCategoryTable = listCategoryTable;
		this.routerTable = routerTable;
		this.ticket = ticket;
	}

	public JInputAccountCode getInputAccountCode() {
		return inputAccountCode;
	}

	public void setInputAccountCode(JInputAccountCode inputAccountCode) {
		this.inputAccountCode = inputAccountCode;
	}

	public TipoAtitude getAttitudeType() {
		return attitudeType;
	}

	public void setAttitudeType(TipoAtitude attitudeType) {
		this.attitudeType = attitudeType;
	}

	public TipoSinalizacao getSinalizationType() {
		return sinalizationType;
	}

	public void setSinalizationType(TipoSinalizacao sinalizationType) {
		this.sinalizationType = sinalizationType;
	}

	public Integer getCategory() {
		return category;
	}

	public void setCategory(Integer category) {
		this.category = category;
	}

	public Integer getCategoryTable() {
		return categoryTable;
	}

	public void setCategoryTable(Integer categoryTable) {
		this.categoryTable = categoryTable;
	}

	public List<Integer> getListCategoryTable() {
		return listCategoryTable;
	}

	public void setListCategoryTable(List<Integer> listCategoryTable) {
		this.listCategoryTable = listCategoryTable;
	}

	public Integer getRouterTable() {
		return routerTable;
	}

	public void setRouterTable(Integer routerTable) {
		this.routerTable = routerTable;
	}

	public String getTicket() {
		return ticket;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}
    
}
