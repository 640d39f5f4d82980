/*
 * Decides whether a mask's text is unique, by fetching stored masks with that text and comparing
 * ids; no match means unique.
 */
package com.obroro.appsentinela.validator;

import com.obroro.appsentinela.entity.JSentinelaMascara;
import com.obroro.appsentinela.service.JSentinelaMascaraService;

import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class JMaskValidator {

    @Autowired
    JSentinelaMascaraService mascaraService;

    public Boolean maskUnique(JSentinelaMascara mask){
        List<JSentinelaMascara> maskList = mascaraService.findByMascara(mask.getMascara());
        for (JSentinelaMascara m: maskList) {
            if (m.getMascara().equals(mask.getMascara())){
                // A new mask without an id fails on any match. A saved mask passes only if the
                // first match has its own id, compared as strings.
                if (mask.getId() != null){
                    if(m.getId().toString().equals(mask.getId().toString())){
                        return true;
                    }else{
                        return false;
                    }
                }else{
                    return false;
                }
            }
        }
        return true;
    }
}
