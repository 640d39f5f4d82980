package com.obroro.appsentinela.entity;

import com.obroro.appsentinela.enuns.EWeekDay;

import java.io.Serializable;
import java.time.LocalDateTime;
import java.util.ArrayList;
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
import javax.persistence.ManyToOne;
import javax.persistence.OneToOne;
import javax.persistence.SequenceGenerator;
import javax.persistence.Table;
import javax.persistence.Transient;

import org.springframework.format.annotation.DateTimeFormat;

/**
 * Entidade de Período, relativa à tabela SENTINELA_PERIODO.
 * Um período pertence a uma regra ou a uma regra de categoria.
 */

@Entity
@Table( name = "SENTINELA_PERIODO" )
public class JSentinelaPeriodo implements Serializable {

    
    // Chave primária.
    @Id
    @Column( name = "PERIODO_ID", nullable  = false )
    @SequenceGenerator( sequenceName = "GEN_SENTINELA_PERIODO_ID"
                      , name = "GEN_SENTINELA_PERIODO_ID"
                      , initialValue = 1, allocationSize = 1 )
    @GeneratedValue( strategy = GenerationType.AUTO
        ,generator = "GEN_SENTINELA_PERIODO_ID" )
    private Long id;
    
    /**
     * Both parent links are nullable. This side owns the ID_REGRA foreign key, so setting regra
     * here is what ties the period to a rule when it is saved.
     */
    @ManyToOne
    @JoinColumn( name = "ID_REGRA", nullable = true )
    private JSentinelaRegra regra;
    
    /**
     * This is the owning side of REGRA_CATEGORIA_ID. A period is linked to a category rule only
     * through this field.
     */
    @ManyToOne
    @JoinColumn( name = "REGRA_CATEGORIA_ID", nullable = true )
    private JSentinelaRegraCategoria regraCategoria;
    
    /**
     * The action holds the foreign key through its periodo field. Saving or removing a period
     * cascades to its action, and clearing this field deletes the action on flush.
     */
    @OneToOne( mappedBy = "periodo"
             , orphanRemoval = true
             , cascade = CascadeType.ALL
             , fetch = FetchType.LAZY )
    private JSentinelaAcao   acao;
    
    
    // Horário no qual o período inicia a validade.
    // Anotação para identificar o campo de busca seguir o ISO para Hora.
    @Column(name = "HORA_INICIAL", nullable = false )
    @DateTimeFormat(iso=DateTimeFormat.ISO.TIME)
    private LocalDateTime    horaInicial;
            
    // Horário no qual o período termina a validade.
    // Anotação para identificar o campo de busca seguir o ISO para Hora.
    @Column(name = "HORA_FINAL", nullable = false )
    @DateTimeFormat(iso=DateTimeFormat.ISO.TIME)
    private LocalDateTime   horaFinal;
    
    /**
     * The mapping annotations sit on fields, so Hibernate reads this column through the field and
     * not the getter. That is why the getter and setter can expose other types than the column.
     */
    @Column( name = "DIA_SEMANA", nullable = true)
    private Integer         diaSemana; // Máscara de bits dos dias da semana: o bit i indica o dia i.
            
    // Atributo não persistível.
    // Usado para identificar os dias da semana, para facilitar a consulta e o seu uso.
    @Transient
    private List<EWeekDay> weekDay;
    
    // Texto extensivo do dia da semana, para facilitar a exibição dele ao usuário na lista de exibição.
    // Também é transiente e não é persistível para o banco de dados.
    @Transient
    private String weekDayExtensive;

    
    public JSentinelaPeriodo() {
    }

    public JSentinelaPeriodo(Long id, JSentinelaRegra regra, JSentinelaRegraCategoria regraCategoria, JSentinelaAcao acao, LocalDateTime horaInicial, LocalDateTime horaFinal, Integer diaSemana, List<EWeekDay> weekDay, String weekDayExtensive) {
        this.id = id;
        this.regra = regra;
        this.regraCategoria = regraCategoria;
        this.acao = acao;
        this.horaInicial = horaInicial;
        this.horaFinal = horaFinal;
        this.diaSemana = diaSemana;
        this.weekDay = weekDay;
        this.weekDayExtensive = weekDayExtensive;
    }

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

  
    public JSentinelaRegraCategoria getRegraCategoria() {
        return regraCategoria;
    }

    public void setRegraCategoria(JSentinelaRegraCategoria regraCategoria) {
        this.regraCategoria = regraCategoria;
    }
    

    public JSentinelaAcao getAcao() {
        return acao;
    }

    public void setAcao(JSentinelaAcao acao) {
        this.acao = acao;
    }

    public LocalDateTime getHoraInicial() {
        return horaInicial;
    }

    public void setHoraInicial(LocalDateTime horaInicial) {
        this.horaInicial = horaInicial;
    }

    public LocalDateTime getHoraFinal() {
        return horaFinal;
    }

    public void setHoraFinal(LocalDateTime horaFinal) {
        this.horaFinal = horaFinal;
    }

    // Devolve os índices dos bits ligados na máscara, ou null se não houver máscara.
    public List<Integer> getDiaSemana() {
        
        List<Integer> listDia = null;
        if(diaSemana!=null){
            listDia = new ArrayList<Integer>();
            // Only bits 0 to 9 are scanned, so higher bits are dropped. For example, mask 10
            // (binary 1010) yields [1, 3].
            for(int i=0;i<=9;i++){ 
                if(1 == (1 & (diaSemana >> i))){
                    listDia.add(i);
                }
            }
        }
        return listDia;
    }

    // Liga na máscara o bit do dia informado.
    public void setDiaSemana(Integer _diaSemana) {
        // Bits are only added here, never cleared. Calling this with 1 and then 3 leaves mask 10.
        // A null argument changes nothing. Java shifts use only the low five bits, so day 32 sets
        // bit 0.
        if(_diaSemana!=null){
            if(diaSemana == null) {
                diaSemana = 1 << _diaSemana;
            }
            diaSemana |= (1 << _diaSemana);
        }
    }
    
    // Sem máscara definida, todos os dias são considerados válidos.
    public Boolean isDiaSemana(Integer _diaSemana) {
        Boolean ret = false;
        if(diaSemana != null) {
            // _diaSemana must not be null, because it is unboxed for the shift.
            if(1 == (1 & (diaSemana >> _diaSemana))){
                ret = true;
            }
        }else{
            ret = true;
        }
        
        return ret;
    }
    
    public List<EWeekDay> getWeekDay() {
        return weekDay;
    }

    public void setWeekDay(List<EWeekDay> weekDay) {
        this.weekDay = weekDay;
    }

    public String getWeekDayExtensive() {
        return weekDayExtensive;
    }

    public void setWeekDayExtensive(String weekDayExtensive) {
        this.weekDayExtensive = weekDayExtensive;
    }

    /**
     * Hash and equality use only id. Two unsaved periods with a null id are equal, and the hash
     * changes once the id is assigned.
     */
    @Override
    public int hashCode() {
        int hash = 5;
        hash = 59 * hash + Objects.hashCode(this.id);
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
        // The exact same class is required, so a subclass instance is never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final JSentinelaPeriodo other = (JSentinelaPeriodo) obj;
        if ( !Objects.equals(this.id, other.id ) ) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "periodo_id=" + id;
    }

}
