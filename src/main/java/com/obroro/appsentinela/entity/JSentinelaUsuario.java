/*
 * Maps a row of USUARIOS holding logon, password, extension and e-mail, plus two in-memory values
 * that are never stored: a token and a role set. Each getRole call works out the role from the id
 * alone. The nested Role enum filters which roles other code may offer. Equality and hashing use
 * only the id.
 */
package com.obroro.appsentinela.entity;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Stream;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/**
 * Representa os usuários que acessam o sistema sentinela,
 * mapeados na tabela USUARIOS.
 */
@Entity
@Table( name = "USUARIOS")
public class JSentinelaUsuario implements Serializable{
    

    /**
     * No generator is declared, so the id must be assigned before the entity is persisted.
     */
    @Id
    @Column( name = "USUARIO_ID", nullable = false )
    private Long id;
    
    @Column( name ="USU_CONTATO_ID", nullable = true)
    private Long userContactId;

    @Column( name ="USU_LOGON", nullable = true)
    private String userLogon;
    
    @Column( name ="USU_SENHA", nullable = true)
    private String userPassowrd;
    
    @Column( name ="USU_RAMAL", nullable = true)
    private String userRamal;
      
    @Column( name ="USU_EMAIL", nullable = true)
    private String userMail;
    
    /**
     * This value is not stored and is lost whenever the user is reloaded from the database.
     */
    @Transient
    private String token;
    
    /**
     * Each getRole call replaces this value.
     */
    @Transient
    private Set<Role> role;

    public JSentinelaUsuario(){}
    
    public JSentinelaUsuario( Long id, Long userContactId, String userLogon
                            , String userPassowrd, String userRamal, String userMail) {
        this.id = id;
        this.userContactId = userContactId;
        this.userLogon = userLogon;
        this.userPassowrd = userPassowrd;
        this.userRamal = userRamal;
        this.userMail = userMail;
    }
    
    /**
     * The enum has exactly two constants, and both helper methods filter them.
     */
    public enum Role {
        ROLE_ADMIN,
        ROLE_NORMAL;
        
        /**
         * The method drops ROLE_ADMIN, so it returns [ROLE_NORMAL].
         */
        public static Role[] getAvailableRoles() {
            return Stream.of(values()).filter(r -> r != Role.ROLE_ADMIN)
                                      .toArray(Role[]::new);
        }
 
        /**
         * The method drops both constants, so with the two roles it returns an empty array.
         */
        public static Role[] getAvailableRolesForAdvanced() {
            return Stream.of(values())
                    .filter(r -> r != Role.ROLE_ADMIN)
                    .filter(r -> r != Role.ROLE_NORMAL)
                    .toArray(Role[]::new);
        }
    }
    
    /**
     * The hash is 19 * 7 + Objects.hashCode(id): 133 for a null id or id 0, and 134 for id 1.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 19 * hash + Objects.hashCode(this.id);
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
        
        final JSentinelaUsuario other = (JSentinelaUsuario) obj;
        if ( !Objects.equals(this.id, other.id) ) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Id=" + id;
    }
    
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getUserContactId() {
        return userContactId;
    }

    public void setUserContactId(Long userContactId) {
        this.userContactId = userContactId;
    }

    public String getUserLogon() {
        return userLogon;
    }

    public void setUserLogon(String userLogon) {
        this.userLogon = userLogon;
    }

    public String getUserPassowrd() {
        return userPassowrd;
    }

    public void setUserPassowrd(String userPassowrd) {
        this.userPassowrd = userPassowrd;
    }

    public String getUserRamal() {
        return userRamal;
    }

    public void setUserRamal(String userRamal) {
        this.userRamal = userRamal;
    }

    public String getUserMail() {
        return userMail;
    }

    public void setUserMail(String userMail) {
        this.userMail = userMail;
    }
        
    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    // O usuário de id 0 é o administrador; os demais são normais.
    public Set<Role> getRole() {
        // A fresh set is built on every call, discarding anything passed to setRole, so the result
        // depends only on the id.
        role = new HashSet<>();
        
        // The comparison unboxes the Long, so a null id throws NullPointerException. Id 0 gives
        // {ROLE_ADMIN} and id 5 gives {ROLE_NORMAL}.
        if (this.id == 0) {
            this.role.add(Role.ROLE_ADMIN);
        } else {
            this.role.add(Role.ROLE_NORMAL);
        }
                
        return role;
    }

    /**
     * The stored set lasts only until the next getRole call.
     */
    public void setRole(Set<Role> role) {
        this.role = role;
    }
    
    
}
