/*
 * Maps a contact row. A contact holds a display name, an optional owner id, type and category, and
 * its phones. Equality is decided by the id alone.
 */
package com.obroro.appsentinela.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.CascadeType;
import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

/**
 * Classe que representa a tabela CONTATOS no banco de dados. Um contato pertence a um usuário
 * (userId) e pode estar numa categoria; seus telefones ficam em CONTATOS_FONE.
 */
@Entity
@Table(name = "CONTATOS")
public class JSentinelaContato implements Serializable {

    /**
     * allocationSize 1 keeps the ids in step with GEN_CONTATOS_ID, one value per insert.
     */
    @Id
    @Column(name = "CONTATO_ID", nullable = false)
    @SequenceGenerator(sequenceName = "GEN_CONTATOS_ID", name = "GEN_CONTATOS_ID", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_CONTATOS_ID")
    private Long id;

    /**
     * Blank or longer than 100 characters fails bean validation; the database column also refuses
     * null.
     */
    @NotBlank
    @Size(max = 100)
    @Column(name = "CONTATO_EXIBICAO", nullable = false)
    private String exhibition;

    /**
     * Id of the owning user; a contact with no user belongs to the administrator's shared book.
     */
    @Column(name = "CONTATO_USUARIO_ID", nullable = true)
    private Long userId;

    /**
     * This stays null when no type is set, since the column allows it.
     */
    @Column(name = "CONTATO_TIPO", nullable = true)
    private Integer type;

    /**
     * The owning side of the category link: CONTATO_CATEGORIA_ID is written from this field, and
     * null leaves the contact without a category.
     */
    @ManyToOne
    @JoinColumn(name = "CONTATO_CATEGORIA_ID", nullable = true)
    private JSentinelaCategoria categoria;

    /**
     * Inverse side: the phone holds the foreign key. Deleting a contact deletes its phones.
     */
    @OneToMany(mappedBy = "contato", cascade = CascadeType.REMOVE)
    private List<JSentinelaContatoFone> listaContatoFone;

    /**
     * Construtor padrão
     */
    public JSentinelaContato() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getExhibition() {
        return exhibition;
    }

    public void setExhibition(String exhibition) {
        this.exhibition = exhibition;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public JSentinelaCategoria getCategoria() {
        return categoria;
    }

    public void setCategoria(JSentinelaCategoria categoria) {
        this.categoria = categoria;
    }

    public List<JSentinelaContatoFone> getListaContatoFone() {
        return listaContatoFone;
    }

    public void setListaContatoFone(List<JSentinelaContatoFone> listaContatoFone) {
        this.listaContatoFone = listaContatoFone;
    }

    /**
     * The hash follows only the id, so it changes once persist gives a new contact its id; add
     * contacts to hashed sets after saving.
     */
    @Override
    public int hashCode() {
        return 53 * 7 + Objects.hashCode(this.id);
    }

    /**
     * Two unsaved contacts, both with a null id, count as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.id, ((JSentinelaContato) obj).id);
    }

    /**
     * Printing only the id keeps toString from loading the category or the phones.
     */
    @Override
    public String toString() {
        return "id=" + id;
    }
}
