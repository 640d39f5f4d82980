/*
 * Contract for passing an account-code output onward. It does not extend EventListener, so
 * JControl's add methods cannot register it.
 */
package com.obroro.appsentinela.ision.callprocess;

import com.obroro.appsentinela.ision.callprocess.model.JOutputAccountCode;

public interface IProcessAccountCodeListener {
    
    /**
     *
     * @param outputAccountCode saida ISION
     */
    public void sendOutputAccountCode(JOutputAccountCode outputAccountCode);
    
}
