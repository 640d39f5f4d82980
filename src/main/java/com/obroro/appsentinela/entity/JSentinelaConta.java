/*
 * Maps one row of SENTINELA_CONTA: a numeric code, a category, a routing table number, an optional
 * billing code, a description, and a set of semi-privileged tables packed into one integer
 * bitmask. Bean Validation annotations on the fields define the accepted formats. The bitmask is
 * exposed both as a list of set bit positions and as the raw integer. Because @Id sits on a field,
 * JPA reads and writes the fields directly, so the list-returning getter and the index-taking
 * setter do not change what is stored. The privileged-table list is kept only in memory.
 */
package com.obroro.appsentinela.entity;

import com.obroro.appsentinela.enuns.ECategoryAccount;
import com.obroro.appsentinela.enuns.ETablePrivileged;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

/**
 * Classe que representa a tabela SENTINELA_CONTA no banco de dados
 *
 */
@Entity
@Table(name = "SENTINELA_CONTA")
public class JSentinelaConta implements Serializable {

    /*
     * Atributos
     */
    @Id
    @Column(name = "CONTA_ID", nullable = false)
    @SequenceGenerator(sequenceName = "GEN_SENTINELA_CONTA_ID", name = "GEN_SENTINELA_CONTA_ID", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_SENTINELA_CONTA_ID")
    private Long id;
    
    /**
     * Must hold 5 to 8 characters, all digits. The pattern alone would also accept an empty
     * string, which NotBlank rejects.
     */
    @NotBlank
    @Size(min = 5, max = 8)
    @Pattern(regexp = "[0-9]*")
    @Column(name = "CODIGO", nullable = false)
    private String codigo;
    
    /**
     * Stored as the ECategoryAccount ordinal, so reordering that enum changes the meaning of saved
     * rows.
     */
    @NotNull(message = "{NotNull.JSentinelaConta.categoryAccount}")
    @Column(name = "CATEGORIA", nullable = false)
    @Enumerated(EnumType.ORDINAL)
    private ECategoryAccount categoryAccount;

    /**
     * Bit i set means table i is semi-privileged. No validation constraint covers this field, but
     * the column is declared not nullable.
     */
    @Column(name = "TABELA_SEMI_PRIVILEGIADO" , nullable = false)
    private Integer tabelaSemiPrivilegiado;
    
    /**
     * Must be present and at least 1.
     */
    @NotNull
    @Min(1)
    @Column(name = "TABELA_ROTEAMENTO", nullable = false)
    private Integer tabelaRoteamento;
    
    /**
     * Optional: null passes. Otherwise it takes up to five digits, and an empty string also
     * passes.
     */
    @Size(max = 5)
    @Pattern(regexp = "[0-9]*")
    @Column(name = "BILHETAGEM" , nullable = true)
    private String bilhetagem;
    
    /**
     * Required with 3 to 255 characters by validation, even though the column itself allows null.
     */
    @NotBlank
    @Size(min = 3, max = 255)
    @Column(name = "DESCRICAO" , nullable = true)
    private String descricao;
    
    /**
     * Never persisted, so it is null on loaded rows until set.
     */
    @Transient    
    private List<ETablePrivileged> listPrivileged;
    
    /**
     * Construtor
     *
     * @param id
     * @param codigo
     * @param categoria
     * @param tabelaSemiPrivilegiado
     * @param tabelaRoteamento
     * @param bilhetagem
     * @param descricao
     * @param tablePrivileged
     */
    public JSentinelaConta(Long id, String codigo, ECategoryAccount categoria, Integer tabelaSemiPrivilegiado, Integer tabelaRoteamento, String bilhetagem, String descricao, List<ETablePrivileged> tablePrivileged) {
        // Here tabelaSemiPrivilegiado is the raw bitmask, unlike setTabelaSemiPrivilegiado, which
        // takes a single table index.
        this.id = id;
        this.codigo = codigo;
        this.categoryAccount = categoria;
        this.tabelaSemiPrivilegiado = tabelaSemiPrivilegiado;
        this.tabelaRoteamento = tabelaRoteamento;
        this.bilhetagem = bilhetagem;
        this.descricao = descricao;
        this.listPrivileged = tablePrivileged;
    }

    /**
     * Construtor padrão
     */
    public JSentinelaConta() {
    }

    public ECategoryAccount getCategoryAccount() {
        return categoryAccount;
    }

    public void setCategoryAccount(ECategoryAccount category) {
        this.categoryAccount = category;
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

    /**
     * Returns the positions of set bits 0 to 15 in ascending order. For example, mask 5 (binary
     * 101) gives [0, 2]. Mask 0 gives an empty list, a null mask gives null, and bits 16 and above
     * are ignored.
     */
    public List<Integer> getTabelaSemiPrivilegiado() {
        
        List listaSemiPrivilegiado = null;

        if (this.tabelaSemiPrivilegiado != null) {
            listaSemiPrivilegiado = new ArrayList<>();
            for (int i = 0; i < 16; i++) {
                //obtem o bit i (é bit 1 ou bit 0?)
                int bit = ((this.tabelaSemiPrivilegiado >> i) & 0x01);
                //se for bit 1 adiciona na lista
                if (bit == 1) {
                    listaSemiPrivilegiado.add(i);
                }
            }
        }

        return listaSemiPrivilegiado;        
    }

    public void setTabelaSemiPrivilegiado(Integer tabela) {

        if (tabela != null) {
            // The first call starts the mask with only this bit, so the OR below leaves it
            // unchanged.
            if (this.tabelaSemiPrivilegiado == null) {
                this.tabelaSemiPrivilegiado = 1 << tabela;
            }
            // Adds one bit and never clears any. For example, mask 5 with tabela 3 becomes 5 | 8 =
            // 13, which reads back as [0, 2, 3]. Java uses only the low five bits of the shift
            // count, so tabela 33 sets bit 1, and tabela 16 to 31 sets bits the list getter never
            // reports.
            this.tabelaSemiPrivilegiado = this.tabelaSemiPrivilegiado | 1 << (tabela);
        }
    }
    
    /**
     * Replaces the whole mask with the given raw value, null included. This and setCategoryTable
     * are the only ways to clear bits.
     */
    public void setDefaultSemiPrivilegiado(Integer defaultTable) {

        this.tabelaSemiPrivilegiado = defaultTable;
    }
    
    /**
     * Returns the raw mask, such as 13 rather than [0, 2, 3].
     */
    public Integer getCategoryTable() {

        return this.tabelaSemiPrivilegiado;
    }
    
    public void setCategoryTable(Integer tableSemiPrivilegiado) {

        this.tabelaSemiPrivilegiado = tableSemiPrivilegiado;
    }

    public Integer getTabelaRoteamento() {
        return tabelaRoteamento;
    }

    public void setTabelaRoteamento(Integer tabelaRoteamento) {
        this.tabelaRoteamento = tabelaRoteamento;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getBilhetagem() {
        return bilhetagem;
    }

    public void setBilhetagem(String bilhetagem) {
        this.bilhetagem = bilhetagem;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    
    /**
     * A null id gives 67 * 3 = 201, and id 4 gives 205.
     */
    @Override
    public int hashCode() {
        int hash = 3;
        hash = 67 * hash + Objects.hashCode(this.id);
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
        final JSentinelaConta other = (JSentinelaConta) obj;
        if (!Objects.equals(this.id, other.id)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Prints only the id.
        return "conta_id=" + id;
        
    }

    public List<ETablePrivileged> getListPrivileged() {
        return listPrivileged;
    }

    public void setListPrivileged(List<ETablePrivileged> listPrivileged) {
        this.listPrivileged = listPrivileged;
    }

    
    
}
