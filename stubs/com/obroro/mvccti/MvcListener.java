// Stand-in for the maker's com.obroro.mvccti.MvcListener: the callbacks for the state of the link
// to the Ision.
package com.obroro.mvccti;

/**
 * Told when the link to the Ision connects or drops, and when the login is granted or lost.
 */
public interface MvcListener
{
	void connected();

	void disconnected();

	void logged();

	void nonLogged();
}
