/*
 * Declares an empty class with no members or behaviour.
 */
package com.obroro.appsentinela.criteria;

public class JActionDefaultSpecification {

}
