/*
 * Two service constants; each toString returns exactly its constant's name, as name() would.
 */
package com.obroro.appsentinela.enuns;

public enum EService {
	CALL_SERVICE() {
		public String toString() {
			return "CALL_SERVICE";
		}
	},
    ACCOUNT_CODE_SERVICE() {
  		public String toString() {
  			return "ACCOUNT_CODE_SERVICE";
  		}
  	}
}
