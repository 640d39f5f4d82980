/*
 * Maps a category row to a Java object. It holds a description and the contacts that point to it,
 * and equality is decided by the id alone.
 */
package com.obroro.appsentinela.entity;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToMany;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Size;

/**
 * Classe que representa a tabela CATEGORIAS no banco de dados. Uma categoria agrupa contatos.
 */
@Entity
@Table(name = "CATEGORIAS")
public class JSentinelaCategoria implements Serializable {

    /**
     * allocationSize 1 makes each insert take its own value from GEN_CATEGORIAS_ID, so ids follow
     * the sequence one by one.
     */
    @Id
    @Column(name = "CATEGORIA_ID", nullable = false)
    @SequenceGenerator(sequenceName = "GEN_CATEGORIAS_ID", name = "GEN_CATEGORIAS_ID", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_CATEGORIAS_ID")
    private Long id;

    /**
     * The bean checks run only where the object is validated; the column rule still refuses a null
     * in the database.
     */
    @NotBlank
    @Size(max = 100)
    @Column(name = "CATEGORIA_DESCRICAO", nullable = false)
    private String description;

    /**
     * Inverse side: the contact holds the foreign key.
     */
    @OneToMany(mappedBy = "categoria")
    private List<JSentinelaContato> listaContato;

    /**
     * Construtor padrão
     */
    public JSentinelaCategoria() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public List<JSentinelaContato> getListaContato() {
        return listaContato;
    }

    public void setListaContato(List<JSentinelaContato> listaContato) {
        this.listaContato = listaContato;
    }

    /**
     * The hash comes only from the id, so it changes when persist sets the id; put a new category
     * in a hashed set only after saving it.
     */
    @Override
    public int hashCode() {
        return 47 * 7 + Objects.hashCode(this.id);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Two unsaved categories, both with a null id, compare as equal.
        return Objects.equals(this.id, ((JSentinelaCategoria) obj).id);
    }

    @Override
    public String toString() {
        // Only the id is printed, so toString never touches the contact list.
        return "id=" + id;
    }
}
