/*
 * Maps a row of SENTINELA_MASCARA: a mask string plus a category set stored as one integer, where
 * bit i marks category i. setCategoria adds one category index at a time, and getCategoria turns
 * the stored bits back into a list of indices. The rule side owns the link to a rule. The enum
 * category list and the descriptive text exist only in memory.
 */
package com.obroro.appsentinela.entity;

import com.obroro.appsentinela.enuns.EMaskCategories;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Classe que representa a tabela SENTINELA_MASCARA no banco de dados
 *
 */
@Entity
@Table(name = "SENTINELA_MASCARA")
public class JSentinelaMascara implements Serializable {

    /*
     * Atributos
     */
    @Id
    @Column(name = "MASCARA_ID", nullable = false)
    @SequenceGenerator(sequenceName = "GEN_SENTINELA_MASCARA_ID", name = "GEN_SENTINELA_MASCARA_ID", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_SENTINELA_MASCARA_ID")
    private Long id;

    /**
     * Inverse side: the foreign key belongs to the mascara mapping in JSentinelaRegra, so setting
     * only this field writes nothing.
     */
    @OneToOne(mappedBy = "mascara", fetch = FetchType.LAZY)
    private JSentinelaRegra regra;
    
    /**
     * From 1 to 30 characters drawn only from digits, '/' and '?'.
     */
    @NotBlank
    @Size(max = 30, min = 1)
    @Pattern(regexp = "[0-9/?]*", message = "Só é permitido números e o caracter \"?\".")
    @Column(name = "MASCARA", nullable = false)
    private String mascara;

    /**
     * Raw bitmask column. It may be null, and getCategoria then returns null.
     */
    @Column(name = "CATEGORIA", nullable = true)
    private Integer categoria;
    
    /**
     * The two transient fields are never persisted and are null on loaded rows until set.
     */
    @Transient
    private List<EMaskCategories> maskCategories;
    
    @Transient
    private String categoryExtensive;
   
    /**
     * Construtor padrão
     */
    public JSentinelaMascara() {
    }

    /**
     * Construtor
     *
     * @param id
     * @param regra
     * @param mascara
     * @param categoria
     * @param maskCategories
     */
    public JSentinelaMascara(Long id, JSentinelaRegra regra, String mascara, Integer categoria, List<EMaskCategories> maskCategories) {
        this.id = id;
        this.regra = regra;
        this.mascara = mascara;
        // Stores categoria as the raw mask, unlike setCategoria, which takes an index. For
        // example, 132 here means categories 2 and 7.
        this.categoria = categoria;
        this.maskCategories = maskCategories;
    }

    /*
     * getters e setters
     */

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public JSentinelaRegra getRegra() {
        return regra;
    }

    public void setRegra(JSentinelaRegra regra) {
        this.regra = regra;
    }

    public String getMascara() {
        return mascara;
    }

    public void setMascara(String mascara) {
        this.mascara = mascara;
    }

    public void setCategoria(Integer categoria) {

        if (categoria != null) {

            if (this.categoria == null) {

                // The first index starts the mask with only its bit, so the OR below leaves it
                // unchanged.
                this.categoria = 1 << categoria;
            }

            // Adds a bit and never clears one. For example, indexes 2 then 7 give 4 | 128 = 132.
            // Only the constructor can set the whole mask at once.
            this.categoria = this.categoria | 1 << (categoria);
        }
    }

    /**
     * Reads bits 0 to 9 in ascending order, so 132 gives [2, 7]. Higher bits are ignored.
     */
    public List<Integer> getCategoria() {

        List listaCategoria = null;

        if (this.categoria != null) {
            listaCategoria = new ArrayList<>();
            for (int i = 0; i <= 9; i++) {
                //obtem o bit i (é bit 1 ou bit 0?)
                int bit = ((this.categoria >> i) & 0x01);
                //se for bit 1 adiciona na lista
                if (bit == 1) {
                    listaCategoria.add(i);
                }
            }
        }

        return listaCategoria;
    }
    
    
    public List<EMaskCategories> getMaskCategories() {
        return maskCategories;
    }

    public void setMaskCategories(List<EMaskCategories> maskCategories) {
        this.maskCategories = maskCategories;
    }

    
    
    public String getCategoryExtensive() {
        return categoryExtensive;
    }

    public void setCategoryExtensive(String categoryExtensive) {
        this.categoryExtensive = categoryExtensive;
    }

    
    /**
     * A null id gives 89 * 3 = 267, and id 1 gives 268.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 89 * hash + Objects.hashCode(this.id);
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
        final JSentinelaMascara other = (JSentinelaMascara) obj;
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

   

}
