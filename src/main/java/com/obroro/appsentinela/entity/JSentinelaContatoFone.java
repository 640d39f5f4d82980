/*
 * Maps one phone row of CONTATOS_FONE that belongs to a contact. The row holds several string
 * forms of the number, a description type, and an ITAP value with its display text and category.
 * Each phone must point to its contact through the not-null FONE_CONTATO_ID column, while the rule
 * side owns the link to a rule. Equality and hashing rest only on the generated id.
 */
package com.obroro.appsentinela.entity;

import com.obroro.appsentinela.enuns.ECategoriaItap;
import com.obroro.appsentinela.enuns.EDescricaoContatoFone;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;

/**
 * Classe que representa a tabela CONTATOS_FONE no banco de dados
 *
 */
@Entity
@Table(name = "CONTATOS_FONE")
public class JSentinelaContatoFone implements Serializable {

    /*
     * Atributos
     */
    @Id
    @Column(name = "FONE_ID", nullable = false)
    @SequenceGenerator(sequenceName = "GEN_CONTATOS_FONE_ID", name = "GEN_CONTATOS_FONE_ID", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_CONTATOS_FONE_ID")
    private Long id;

    /**
     * Inverse side of the link: the foreign key belongs to the contatoFone mapping in
     * JSentinelaRegra. Setting only this field writes nothing to the database, and the value loads
     * lazily.
     */
    @OneToOne(mappedBy = "contatoFone", fetch = FetchType.LAZY)
    private JSentinelaRegra regra;

    /**
     * All phone string columns are nullable, and this class checks no format, so any of them may
     * be null or hold any text.
     */
    @Column(name = "FONE_NUMERO", nullable = true)
    private String foneNumero;

    /**
     * Stored as the ordinal of EDescricaoContatoFone, so reordering that enum changes the meaning
     * of saved rows.
     */
    @Column(name = "FONE_DESCRICAO", nullable = true)
    @Enumerated(EnumType.ORDINAL)
    private EDescricaoContatoFone foneDescricao;

    @Column(name = "FONE_EXIBICAO", nullable = true)
    private String foneExibicao;

    @Column(name = "FONE_TELEFONE", nullable = true)
    private String foneTelefone;

    @Column(name = "FONE_INVERTIDO", nullable = true)
    private String foneInvertido;

    @Column(name = "FONE_PRINCIPAL", nullable = true)
    private String fonePrincipal;

    /**
     * Owning side of the contact link, fetched eagerly as the JPA default for many-to-one. The
     * column is NOT NULL and no cascade is declared, so a phone needs an already persisted contact
     * before it is saved.
     */
    @ManyToOne
    @JoinColumn(name = "FONE_CONTATO_ID", nullable = false)
    private JSentinelaContato contato;

    @Column(name = "FONE_ITAP", nullable = true)
    private String foneItap;

    @Column(name = "FONE_ITAPSHOW", nullable = true)
    private String foneItapShow;

    /**
     * Stored as the ordinal of ECategoriaItap, with the same reordering rule as the description
     * field.
     */
    @Column(name = "FONE_ITAPCAT", nullable = true)
    @Enumerated(EnumType.ORDINAL)
    private ECategoriaItap foneItapCat;

    /**
     * Construtor padrão
     */
    public JSentinelaContatoFone() {
    }

    /**
     * Construtor
     *
     * @param id
     * @param regra
     * @param foneNumero
     * @param foneDescricao
     * @param foneExibicao
     * @param foneTelefone
     * @param foneInvertido
     * @param fonePrincipal
     * @param contato
     * @param foneItap
     * @param foneItapShow
     * @param foneItapCat
     */
    public JSentinelaContatoFone(Long id, JSentinelaRegra regra, String foneNumero, EDescricaoContatoFone foneDescricao, String foneExibicao, String foneTelefone,
            String foneInvertido, String fonePrincipal, JSentinelaContato contato, String foneItap, String foneItapShow, ECategoriaItap foneItapCat) {
        this.id = id;
        // Fills only the in-memory side of the rule link. The rule must reference this phone for
        // the link to be stored.
        this.regra = regra;
        this.foneNumero = foneNumero;
        this.foneDescricao = foneDescricao;
        this.foneExibicao = foneExibicao;
        this.foneTelefone = foneTelefone;
        this.foneInvertido = foneInvertido;
        this.fonePrincipal = fonePrincipal;
        this.contato = contato;
        this.foneItap = foneItap;
        this.foneItapShow = foneItapShow;
        this.foneItapCat = foneItapCat;
    }

    /*
     * getters e setters
     */
    public JSentinelaRegra getRegra() {
        return regra;
    }

    /**
     * Changes only the in-memory link; the rule entity holds the column.
     */
    public void setRegra(JSentinelaRegra regra) {
        this.regra = regra;
    }

    public String getFoneNumero() {
        return foneNumero;
    }

    public void setFoneNumero(String foneNumero) {
        this.foneNumero = foneNumero;
    }

    public String getFoneExibicao() {
        return foneExibicao;
    }

    public void setFoneExibicao(String foneExibicao) {
        this.foneExibicao = foneExibicao;
    }

    public String getFoneTelefone() {
        return foneTelefone;
    }

    public void setFoneTelefone(String foneTelefone) {
        this.foneTelefone = foneTelefone;
    }

    public String getFoneInvertido() {
        return foneInvertido;
    }

    public void setFoneInvertido(String foneInvertido) {
        this.foneInvertido = foneInvertido;
    }

    public String getFonePrincipal() {
        return fonePrincipal;
    }

    public void setFonePrincipal(String fonePrincipal) {
        this.fonePrincipal = fonePrincipal;
    }

    public JSentinelaContato getContato() {
        return contato;
    }

    /**
     * This reference supplies the FONE_CONTATO_ID value when the phone is written.
     */
    public void setContato(JSentinelaContato contato) {
        this.contato = contato;
    }

    public String getFoneItap() {
        return foneItap;
    }

    public void setFoneItap(String foneItap) {
        this.foneItap = foneItap;
    }

    public String getFoneItapShow() {
        return foneItapShow;
    }

    public void setFoneItapShow(String foneItapShow) {
        this.foneItapShow = foneItapShow;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * A null id gives 61 * 3 = 183, and id 2 gives 185.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 61 * hash + Objects.hashCode(this.id);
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
        // Exact class comparison, so subclass instances never match.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final JSentinelaContatoFone other = (JSentinelaContatoFone) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id, so it never loads the lazy rule.
        return "id=" + id;
    }

    public EDescricaoContatoFone getFoneDescricao() {
        return foneDescricao;
    }

    public void setFoneDescricao(EDescricaoContatoFone foneDescricao) {
        this.foneDescricao = foneDescricao;
    }

    public ECategoriaItap getFoneItapCat() {
        return foneItapCat;
    }

    public void setFoneItapCat(ECategoriaItap foneItapCat) {
        this.foneItapCat = foneItapCat;
    }

}
