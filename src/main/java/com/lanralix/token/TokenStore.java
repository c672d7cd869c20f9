/*
 * Stores, reads and removes a string value keyed by token id.
 */
package com.lanralix.token;

public interface TokenStore {
	public String get(String jti);
	public void set(String jti, String value);
	public void remove(String jti);	
}
