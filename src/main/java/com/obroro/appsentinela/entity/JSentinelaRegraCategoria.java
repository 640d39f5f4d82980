/*
 * Maps a category rule from SENTINELA_REGRA_CATEGORIA, shaped like JSentinelaRegra but linked to a
 * category instead of a phone contact. The optional mask and category use this table's own foreign
 * keys. Its eagerly loaded periods and its single cascaded action point back to it through their
 * regraCategoria field. Equality and hashing use only the id.
 */
package com.obroro.appsentinela.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * A period refers to a category rule or to a plain rule through two separate nullable columns in
 * SENTINELA_PERIODO.
 */
@Entity
@Table(name = "SENTINELA_REGRA_CATEGORIA")
public class JSentinelaRegraCategoria implements Serializable {
    
    /**
     * Keys come from GEN_SENTINELA_REGRA_CAT_ID one at a time, starting at 1.
     */
    @Id
    @Column(name = "REGRA_CATEGORIA_ID", nullable = false)
    @SequenceGenerator( sequenceName = "GEN_SENTINELA_REGRA_CAT_ID"
                      , name = "GEN_SENTINELA_REGRA_CAT_ID"
                      , initialValue = 1, allocationSize = 1 )
    @GeneratedValue( strategy = GenerationType.AUTO
        ,generator = "GEN_SENTINELA_REGRA_CAT_ID" )
    private Long id;
    
    /**
     * This is the owning side: ID_MASCARA lives in this table, may be null, and the mask loads
     * only on first access.
     */
    @OneToOne ( fetch = FetchType.LAZY )
    @JoinColumn( name = "ID_MASCARA", nullable = true )
    private JSentinelaMascara mascara;
    
    /**
     * The category works the same way through the nullable ID_CATEGORIA column.
     */
    @OneToOne ( fetch = FetchType.LAZY )
    @JoinColumn( name = "ID_CATEGORIA", nullable = true )
    private JSentinelaCategoria categoria;
    
    // Uma regra pode conter um ou mais períodos associados a ela.
    @OneToMany ( mappedBy = "regraCategoria", orphanRemoval = true, fetch = FetchType.EAGER )
    @Fetch( FetchMode.SUBSELECT )
    private List<JSentinelaPeriodo> listaPeriodo;
    
    // Uma regra pode conter apenas 1 ação associada a ela.
    @OneToOne ( mappedBy = "regraCategoria", orphanRemoval = true, cascade = CascadeType.ALL, fetch = FetchType.LAZY )
    private JSentinelaAcao  acao;
    
    public JSentinelaRegraCategoria() {
    }

    /**
     * Each period in listaPeriodo needs setRegraCategoria(this), because the period side owns
     * REGRA_CATEGORIA_ID and this list is never written.
     */
    public JSentinelaRegraCategoria(Long id, JSentinelaMascara mascara, JSentinelaCategoria categoria, List<JSentinelaPeriodo> listaPeriodo, JSentinelaAcao acao) {
        this.id = id;
        this.mascara = mascara;
        this.categoria = categoria;
        this.listaPeriodo = listaPeriodo;
        this.acao = acao;
    }
    
    

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public JSentinelaMascara getMascara() {
        return mascara;
    }

    public void setMascara(JSentinelaMascara mascara) {
        this.mascara = mascara;
    }

    public JSentinelaCategoria getCategoria() {
        return categoria;
    }

    public void setCategoria(JSentinelaCategoria categoria) {
        this.categoria = categoria;
    }

    

    /**
     * The list is fetched eagerly; with SUBSELECT, the periods of all category rules from one
     * query come in one extra query.
     */
    public List<JSentinelaPeriodo> getListaPeriodo() {
        return listaPeriodo;
    }

    public void setListaPeriodo(List<JSentinelaPeriodo> listaPeriodo) {
        this.listaPeriodo = listaPeriodo;
    }
    

    /**
     * The action is lazy with every operation cascaded, so persisting or removing this rule does
     * the same to its action.
     */
    public JSentinelaAcao getAcao() {
        return acao;
    }

    public void setAcao(JSentinelaAcao acao) {
        this.acao = acao;
    }
    
    
    /**
     * The hash is 79 * 5 + Objects.hashCode(id): 395 for a null id and 398 for id 3.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 79 * hash + Objects.hashCode(this.id);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        final JSentinelaRegraCategoria other = (JSentinelaRegraCategoria) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    /**
     * Only the id is printed, without the class name.
     */
    @Override
    public String toString() {
        return "id=" + id;
    }

    
}
