/*
 * Maps one row of SENTINELA_ACAO: an action type, optional links to a rule, a rule category and a
 * period, optional redirect and resource strings, and the personality rows that point back to the
 * action. Saving or deleting an action cascades to all of these associations, and removing an
 * entry from the personality list deletes that row. Equality and hashing use only the generated
 * id, so their results change once the sequence assigns one.
 */
package com.obroro.appsentinela.entity;

import com.obroro.appsentinela.enuns.EActionDefault;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.hibernate.annotations.Fetch;
import org.hibernate.annotations.FetchMode;

/**
 * Classe que representa a tabela SENTINELA_ACAO no banco de dados
 *
 */
@Entity
@Table(name = "SENTINELA_ACAO")
public class JSentinelaAcao implements Serializable {

    /*
     * Atributos
     */
    @Id
    @Column(name = "ACAO_ID", nullable = false)
    @SequenceGenerator(sequenceName = "GEN_SENTINELA_ACAO_ID", name = "GEN_SENTINELA_ACAO_ID", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_SENTINELA_ACAO_ID")
    private Long id;

    /**
     * The three single-valued links are LAZY, so each loads only when first read inside an open
     * persistence context. Cascade ALL means saving or removing this action also saves or removes
     * the linked rule, category or period. With unique set to false, several actions may hold the
     * same rule id.
     */
    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "ID_REGRA", nullable = true, unique = false)
    private JSentinelaRegra regra;

    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "REGRA_CATEGORIA_ID", nullable = true, unique = false)
    private JSentinelaRegraCategoria regraCategoria;

    @OneToOne(fetch = FetchType.LAZY, cascade = CascadeType.ALL)
    @JoinColumn(name = "ID_PERIODO", nullable = true, unique = false)
    private JSentinelaPeriodo periodo;

    /**
     * Stored as the enum ordinal in a NOT NULL column, so reordering or inserting constants in
     * EActionDefault changes the meaning of rows already saved.
     */
    @Column(name = "TIPO", nullable = false)
    @Enumerated(EnumType.ORDINAL)
    private EActionDefault action;

    @Column(name = "REDIRECIONAMENTO", nullable = true, unique = false)
    private String redirecionamento;

    @Column(name = "RECURSO", nullable = true, unique = false)
    private String recurso;

    /**
     * The foreign key sits on the personality rows through their acao field. SUBSELECT fills the
     * lists for every action returned by one query with a single extra query, not one query per
     * action.
     */
    @OneToMany(mappedBy = "acao", orphanRemoval = true, cascade = CascadeType.ALL, fetch = FetchType.EAGER)
    @Fetch(FetchMode.SUBSELECT)
    private List<JSentinelaPersonalidade> listaPersonalidade;

    /**
     * Held only in memory and never read from or written to the table, so it is null on every
     * loaded instance until set.
     */
    @Transient
    private String personalityExtensive;
    /**
     * Construtor padrão
     */
    public JSentinelaAcao() {
    }

    /**
     * Construtor
     *
     * @param id
     * @param regra
     * @param regraCategoria
     * @param periodo
     * @param action
     * @param redirecionamento
     * @param recurso
     * @param listaPersonalidade
     * @param personalityExtensive
     */
    public JSentinelaAcao(Long id, JSentinelaRegra regra, JSentinelaRegraCategoria regraCategoria,
            JSentinelaPeriodo periodo, EActionDefault action, String redirecionamento, String recurso, List<JSentinelaPersonalidade> listaPersonalidade, String personalityExtensive) {
        // Every argument is stored as given, including the list reference itself, so later changes
        // to the caller's list show up here.
        this.id = id;
        this.regra = regra;
        this.regraCategoria = regraCategoria;
        this.periodo = periodo;
        this.action = action;
        this.redirecionamento = redirecionamento;
        this.recurso = recurso;
        this.listaPersonalidade = listaPersonalidade;
        this.personalityExtensive = personalityExtensive;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public EActionDefault getAction() {
        return action;
    }

    public void setAction(EActionDefault action) {
        this.action = action;
    }

    public JSentinelaRegra getRegra() {
        return regra;
    }

    public void setRegra(JSentinelaRegra regra) {
        this.regra = regra;
    }

    public JSentinelaRegraCategoria getRegraCategoria() {
        return regraCategoria;
    }

    public void setRegraCategoria(JSentinelaRegraCategoria regraCategoria) {
        this.regraCategoria = regraCategoria;
    }

    public JSentinelaPeriodo getPeriodo() {
        return periodo;
    }

    public void setPeriodo(JSentinelaPeriodo periodo) {
        this.periodo = periodo;
    }

    public String getRedirecionamento() {
        return redirecionamento;
    }

    public void setRedirecionamento(String redirecionamento) {
        this.redirecionamento = redirecionamento;
    }

    public String getRecurso() {
        return recurso;
    }

    public void setRecurso(String recurso) {
        this.recurso = recurso;
    }

    /*
     * getters e setters
     */
    public List<JSentinelaPersonalidade> getListaPersonalidade() {
        return listaPersonalidade;
    }

    /**
     * Replaces the whole collection reference that orphan removal tracks, rather than editing its
     * entries.
     */
    public void setListaPersonalidade(List<JSentinelaPersonalidade> listaPersonalidade) {
        this.listaPersonalidade = listaPersonalidade;
    }

    public String getPersonalityExtensive() {
        return personalityExtensive;
    }

    public void setPersonalityExtensive(String personalityExtensive) {
        this.personalityExtensive = personalityExtensive;
    }
    
    
    /**
     * A null id gives 43 * 7 = 301, and id 5 gives 301 + 5 = 306. An instance hashed before the
     * save therefore hashes differently afterwards.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 43 * hash + Objects.hashCode(this.id);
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
        // Exact class comparison, so an instance of a subclass never equals this one, even with
        // the same id.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final JSentinelaAcao other = (JSentinelaAcao) obj;
        // Two instances that both have a null id pass this check and compare equal.
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    /**
     * Prints only the id, so logging an action never touches the lazy links or the personality
     * list.
     */
    @Override
    public String toString() {
        return "id=" + id;
    }

}
