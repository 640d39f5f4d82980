/*
 * Contract for sending one call output onward. JControl has no add or remove method for it.
 */
package com.obroro.appsentinela.ision.callprocess;

import com.obroro.appsentinela.ision.callprocess.model.JOutputCall;

public interface IProcessListener {
    
    /**
     *
     * @param outputCall saida ISION
     */
    public void sendOutputCall(JOutputCall outputCall);
    
}
