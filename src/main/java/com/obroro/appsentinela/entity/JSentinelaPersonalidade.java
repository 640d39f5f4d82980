/*
 * Maps one row of SENTINELA_PERSONALIDADE, which holds an access number string tied to a required
 * action through the ID_ACAO foreign key. The primary key comes from its own sequence. Identity
 * for equals and hashCode rests on the id alone.
 */
package com.obroro.appsentinela.entity;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Entidade relativa à tabela SENTINELA_PERSONALIDADE, que guarda
 * números de acesso associados a uma ação.
 */

@Entity
@Table( name = "SENTINELA_PERSONALIDADE")
public class JSentinelaPersonalidade implements Serializable {

    /**
     * Keys come from GEN_SENTINELA_PERSONALIDADE_ID one value per insert, because allocationSize
     * is 1, starting at 1.
     */
    @Id
    @Column( name = "PERSONALIDADE_ID", nullable = false )
    @SequenceGenerator( sequenceName = "GEN_SENTINELA_PERSONALIDADE_ID",
                        name = "GEN_SENTINELA_PERSONALIDADE_ID",
                        initialValue = 1, allocationSize =1)
    @GeneratedValue( strategy = GenerationType.AUTO,
                     generator = "GEN_SENTINELA_PERSONALIDADE_ID")
    private Long id;
    
    // FK. Ação associada à personalidade.
    @ManyToOne(fetch = FetchType.LAZY)
    @JoinColumn( name = "ID_ACAO", nullable = false)
    private JSentinelaAcao acao;
    
    /**
     * The NOT NULL rule is declared only on this column mapping; setNumeroAcesso accepts any
     * value, including null.
     */
    @Column (name = "NUMERO_ACESSO", nullable = false)
    private String numeroAcesso;
    
    
    /**
     * JPA needs this no-argument constructor to build the entity when it loads rows.
     */
    public JSentinelaPersonalidade(){}
    
    
    /**
     * Construtor Simples.
     * 
     * @param personalidade_id
     * @param acao
     * @param numero_acesso
     */
    public JSentinelaPersonalidade( Long personalidade_id
            , JSentinelaAcao acao, String numero_acesso) {
        // Pass a null id for a new row so that the sequence generator assigns the key on insert.
        this.id = personalidade_id;
        this.acao = acao;
        this.numeroAcesso = numero_acesso;
    }

    // Getters and Setters.
    
    public Long getId() {
        return id;
    }

    public void setId( Long personalidade_id ) {
        this.id = personalidade_id;
    }

    public JSentinelaAcao getAcao() {
        return acao;
    }

    public void setAcao(JSentinelaAcao acao) {
        this.acao = acao;
    }


    /**
     * The hash depends only on the id: 67 * 7 + Objects.hashCode(id), which is 469 for a null id
     * and 470 for id 1. Changing the id while the entity sits in a hash set leaves it in the wrong
     * bucket.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 67 * hash + Objects.hashCode(this.id);
        return hash;
    }

    /**
     * Instances are equal only with the same class and the same id, so two new instances that both
     * have a null id compare equal.
     */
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
        final JSentinelaPersonalidade other = (JSentinelaPersonalidade) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "personalidade_id=" + id;
    }

    public String getNumeroAcesso() {
        return numeroAcesso;
    }

    public void setNumeroAcesso(String numeroAcesso) {
        this.numeroAcesso = numeroAcesso;
    }

}
