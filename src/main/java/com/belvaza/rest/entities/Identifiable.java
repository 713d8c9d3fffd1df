/*
 * Contract for objects that expose a string identifier through getIdentifier.
 */
package com.belvaza.rest.entities;

public interface Identifiable {
	
	public String getIdentifier();
}
