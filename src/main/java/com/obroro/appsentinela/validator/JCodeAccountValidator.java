/*
 * Spring Validator for JSentinelaConta that rejects an account with no category on field
 * "categoryAccount".
 */
package com.obroro.appsentinela.validator;

import com.obroro.appsentinela.entity.JSentinelaConta;

import org.springframework.validation.Errors;
import org.springframework.validation.Validator;

/**
 * Validates that an account has a category
 */
public class JCodeAccountValidator implements Validator {

    @Override
    public boolean supports(Class<?> clazz) {
        return JSentinelaConta.class.equals(clazz);
    }

    @Override
    public void validate(Object obj, Errors errors) {
        JSentinelaConta conta = (JSentinelaConta) obj;

        // A null object adds no errors; casting null succeeds.
        if(conta != null) {
            if (conta.getCategoryAccount() == null) {
                errors.rejectValue("categoryAccount", "NotNull.JSentinelaConta.categoryAccount");
            }
        }
    }

}
