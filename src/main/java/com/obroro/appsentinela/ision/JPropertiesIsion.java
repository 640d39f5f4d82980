/*
 * Holds the ISION connection settings as a Spring component with Bean Validation constraints: a
 * host address, a TCP port, an intention code, and a login user and password. The constraints are
 * checked only when a validator runs over the bean. The constructors and setters store any value,
 * null included, without checking it.
 */
package com.obroro.appsentinela.ision;

import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.springframework.stereotype.Component;

@Component
public class JPropertiesIsion {

    @Pattern(regexp = "^(?=.*[^\\.]$)((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.?){4}$", message = "Utilize apenas n\u00fameros")
    @Size(min = 7, max = 15)
    @NotBlank
    private String host;
    
    @Min(1)
    @NotNull
    private Integer communicationGateTCP;
    
    @NotBlank
    private String intentionCode;
    
    @NotBlank
    private String userSentinela;
    
    @NotBlank
    private String passwordSentinela;

    public JPropertiesIsion() {

    }

    public JPropertiesIsion(String host, Integer communicationGateTCP, String intentionCode, String userSentinela, String passwordSentinela) {
        this.host = host;
        this.communicationGateTCP = communicationGateTCP;
        this.intentionCode = intentionCode;
        this.userSentinela = userSentinela;
        this.passwordSentinela = passwordSentinela;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Integer getCommunicationGateTCP() {
        return communicationGateTCP;
    }

    public void setCommunicationGateTCP(Integer communicationGateTCP) {
        this.communicationGateTCP = communicationGateTCP;
    }

    public String getIntentionCode() {
        return intentionCode;
    }

    public void setIntentionCode(String intentionCode) {
        this.intentionCode = intentionCode;
    }

    public String getUserSentinela() {
        return userSentinela;
    }

    public void setUserSentinela(String userSentinela) {
        this.userSentinela = userSentinela;
    }

    public String getPasswordSentinela() {
        return passwordSentinela;
    }

    public void setPasswordSentinela(String passwordSentinela) {
        this.passwordSentinela = passwordSentinela;
    }

}
