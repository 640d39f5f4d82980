/*
 * Callback for receiving one ISION account-code output. Because it extends EventListener, JControl
 * can store it in its EventListenerList.
 */
package com.obroro.appsentinela.ision.callprocess;

import com.obroro.appsentinela.ision.callprocess.model.JOutputAccountCode;

import java.util.EventListener;

public interface IOutputAccountCodeListener extends EventListener{
    
    /**
     *
     * @param outputAccountCode saida ISION
     */
    public void outputAccountCodeEvent(JOutputAccountCode outputAccountCode);
    
}
