/*
 * Callback for receiving one ISION call output. JControl keeps it in its listener list under this
 * interface's class.
 */
package com.obroro.appsentinela.ision.callprocess;

import com.obroro.appsentinela.ision.callprocess.model.JOutputCall;

import java.util.EventListener;

public interface IOutputCallListener extends EventListener{
    
    /**
     *
     * @param outputCall saida ISION
     */
    public void outputCallEvent(JOutputCall outputCall);
    
}
