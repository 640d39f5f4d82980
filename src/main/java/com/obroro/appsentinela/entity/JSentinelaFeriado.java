/*
 * Maps a holiday row, a description and a date, with equality decided by the id.
 */
package com.obroro.appsentinela.entity;

import java.io.Serializable;
import java.time.LocalDate;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Classe que representa a tabela SENTINELA_FERIADO no banco de dados. Numa data de feriado os
 * períodos de domingo/feriado valem.
 */
@Entity
@Table(name = "SENTINELA_FERIADO")
public class JSentinelaFeriado implements Serializable {

    /**
     * allocationSize 1 makes each insert take the next value of GEN_SENTINELA_FERIADO_ID.
     */
    @Id
    @Column(name = "FERIADO_ID", nullable = false)
    @SequenceGenerator(sequenceName = "GEN_SENTINELA_FERIADO_ID", name = "GEN_SENTINELA_FERIADO_ID", initialValue = 1, allocationSize = 1)
    @GeneratedValue(strategy = GenerationType.AUTO, generator = "GEN_SENTINELA_FERIADO_ID")
    private Long id;

    /**
     * Blank or longer than 100 characters fails bean validation; the column also refuses null.
     */
    @NotBlank
    @Size(max = 100)
    @Column(name = "DESCRICAO", nullable = false)
    private String descricao;

    /**
     * Read from the form as d/MM/yyyy, the pattern JDateFormat uses.
     */
    @NotNull
    @DateTimeFormat(pattern = "d/MM/yyyy")
    @Column(name = "DATA_FERIADO", nullable = false)
    private LocalDate dataFeriado;

    /**
     * Construtor padrão
     */
    public JSentinelaFeriado() {
    }

    /**
     * A null id means the holiday is not saved yet.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getDescricao() {
        return descricao;
    }

    public void setDescricao(String descricao) {
        this.descricao = descricao;
    }

    public LocalDate getDataFeriado() {
        return dataFeriado;
    }

    public void setDataFeriado(LocalDate dataFeriado) {
        this.dataFeriado = dataFeriado;
    }

    /**
     * The hash follows only the id, so it changes when persist sets the id.
     */
    @Override
    public int hashCode() {
        return 59 * 7 + Objects.hashCode(this.id);
    }

    /**
     * Two unsaved holidays, both with a null id, compare as equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Objects.equals(this.id, ((JSentinelaFeriado) obj).id);
    }

    /**
     * Only the id is printed.
     */
    @Override
    public String toString() {
        return "id=" + id;
    }
}
