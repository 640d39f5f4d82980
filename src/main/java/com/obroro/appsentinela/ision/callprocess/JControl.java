package com.obroro.appsentinela.ision.callprocess;

import javax.swing.event.EventListenerList;

import org.springframework.stereotype.Component;

/**
 * Registro dos ouvintes de eventos de saída do módulo de chamada.
 */
@Component
public class JControl {
    /**
     * Stays null until setListaEventos is called, so every add and remove needs it set first.
     */
    private EventListenerList listaEventos;

    private String intention;

    /**
     *
     * @param outputAccountCodeListener objeto que implementa a Interface que será adicionada
     * @see IOutputAccountCodeListener
     */
    public synchronized void addOutputAccountCodeListener(IOutputAccountCodeListener outputAccountCodeListener) {
        // Null listeners are ignored, so only real listeners get registered.
        if(outputAccountCodeListener != null)
            listaEventos.add(IOutputAccountCodeListener.class, outputAccountCodeListener);
    }

    /**
     *
     * @param outputAccountCodeListener objeto que implementa a Interface que será removida
     * @see IOutputAccountCodeListener
     */
    public synchronized void removeOutputAccountCodeListener(IOutputAccountCodeListener outputAccountCodeListener) {
        // Removing a listener that was never added leaves the list unchanged.
        listaEventos.remove(IOutputAccountCodeListener.class, outputAccountCodeListener);
    }

    /**
     *
     * @param callListener objeto que implementa a Interface que será adicionada
     * @see IOutputCallListener
     */
    public synchronized void addOutputCallListener(IOutputCallListener callListener) {
        if(callListener != null)
            listaEventos.add(IOutputCallListener.class, callListener);
    }

    /**
     *
     * @param outputCallListener objeto que implementa a Interface que será removida
     * @see IOutputCallListener
     */
    public synchronized void removeOutputCallListener(IOutputCallListener outputCallListener) {
        listaEventos.remove(IOutputCallListener.class, outputCallListener);
    }

    /**
     * Returns the live list without synchronizing, so callers see later adds and removes.
     */
    public EventListenerList getListaEventos() {
        return listaEventos;
    }

    public void setListaEventos(EventListenerList listaEventos) {
        this.listaEventos = listaEventos;
    }

}
