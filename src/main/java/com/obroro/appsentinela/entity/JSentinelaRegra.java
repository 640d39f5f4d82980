/*
 * Maps a rule from SENTINELA_REGRA that may point to a mask and to a phone contact through its own
 * foreign keys. Its periods and its single action instead hold the foreign key back to it. Periods
 * load together with the rule, while the mask, phone and action load lazily on first access.
 * Equality and hashing use only the id.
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
 * Regra do sistema sentinela, relativa à tabela SENTINELA_REGRA.
 */

@Entity
@Table( name = "SENTINELA_REGRA" )
public class JSentinelaRegra implements Serializable{

    //Atributo que representa a entidade em conjunto com o banco de dados.
    @Id
    @Column ( name = "REGRA_ID", nullable = false )
    @SequenceGenerator ( sequenceName = "GEN_SENTINELA_REGRA_ID"
            , name = "GEN_SENTINELA_REGRA_ID"
            , initialValue = 1, allocationSize = 1 )
    @GeneratedValue( strategy = GenerationType.AUTO
            ,generator = "GEN_SENTINELA_REGRA_ID" )
    private Long id; 
    
    // FK para JSentinelaMascara.
    @OneToOne ( fetch = FetchType.LAZY )
    @JoinColumn( name = "ID_MASCARA", nullable = true )
    private JSentinelaMascara mascara;
    
    // FK para JSentinelaContatoFone.
    @OneToOne ( fetch = FetchType.LAZY )
    @JoinColumn( name = "ID_FONE", nullable = true )
    private JSentinelaContatoFone contatoFone;
    
    
    // Uma regra pode conter um ou mais períodos associados a ela.
    @OneToMany ( mappedBy = "regra", orphanRemoval = true, fetch = FetchType.EAGER )
    @Fetch( FetchMode.SUBSELECT )
    private List<JSentinelaPeriodo> listaPeriodo;
    
    // Uma regra pode conter apenas 1 ação associada a ela.
    @OneToOne ( mappedBy = "regra", orphanRemoval = true, cascade = CascadeType.ALL, fetch = FetchType.LAZY )
    private JSentinelaAcao  acao;

    
    /**
     * JPA needs this no-argument constructor; listaPeriodo stays null until it is set or loaded.
     */
    public JSentinelaRegra(){}

    /**
     * The period side owns ID_REGRA, so each period in listaPeriodo also needs setRegra(this) for
     * the link to reach the database.
     */
    public JSentinelaRegra( Long id, JSentinelaMascara mascara
        , JSentinelaContatoFone contatoFone, List<JSentinelaPeriodo> listaPeriodo
        , JSentinelaAcao acao ) {
        this.id = id;
        this.mascara = mascara;
        this.contatoFone = contatoFone;
        this.listaPeriodo = listaPeriodo;
        this.acao = acao;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public JSentinelaContatoFone getContatoFone() {
        return contatoFone;
    }

    public void setContatoFone( JSentinelaContatoFone contatoFone ) {
        this.contatoFone = contatoFone;
    }

    public JSentinelaMascara getMascara() {
        return mascara;
    }

    public void setMascara(JSentinelaMascara mascara) {
        this.mascara = mascara;
    }

    /**
     * The list is fetched eagerly. With SUBSELECT, the periods of every rule returned by one query
     * arrive in a single extra query that reuses that query as a subselect.
     */
    public List<JSentinelaPeriodo> getListaPeriodo() {
        return listaPeriodo;
    }

    /**
     * Because of orphanRemoval, periods removed from the managed list are deleted. New periods are
     * not persisted through this list, since it declares no cascade.
     */
    public void setListaPeriodo(List<JSentinelaPeriodo> listaPeriodo) {
        this.listaPeriodo = listaPeriodo;
    }

    
    /**
     * The action is lazy and cascades every operation, so saving or deleting the rule saves or
     * deletes its action. Clearing the action deletes it as an orphan.
     */
    public JSentinelaAcao getAcao() {
        return acao;
    }

    public void setAcao(JSentinelaAcao acao) {
        this.acao = acao;
    }


    /**
     * The hash is 13 * 5 + Objects.hashCode(id): 65 for a null id and 72 for id 7.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 13 * hash + Objects.hashCode(this.id);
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
        
        final JSentinelaRegra other = (JSentinelaRegra) obj;
        if ( !Objects.equals(this.id, other.id) ) {
            return false;
        }
        
        return true;
        
    }

    /**
     * Only the id is printed, so calling this never triggers lazy loading of the associations.
     */
    @Override
    public String toString() {
        return "regra_id=" + id;
    }

    
    
}
