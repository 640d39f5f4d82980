/*
 * Callback that JIsionController uses to push licence status text to its observers.
 */
package com.obroro.appsentinela.ision;

public interface ILicencaListener {
	
	public void infoLicenca (String infoLicenca);
	
}
