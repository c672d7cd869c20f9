/*
 * Keeps tokens in memory by id in a ConcurrentHashMap. An entry stays until remove is called for
 * its id or set replaces it.
 */
package com.lanralix.token.impl;

import com.lanralix.token.TokenStore;

import java.util.concurrent.ConcurrentHashMap;

public class MapTokenStore implements TokenStore {

	private ConcurrentHashMap<String, String> tokenMap = new ConcurrentHashMap<String, String>();

	@Override
	public String get(String id) {
		return tokenMap.get(id);
	}

	@Override
	public void set(String id, String token) {
		// ConcurrentHashMap rejects null keys and values, so a null id or token is ignored instead
		// of stored.
		if(id == null || token == null) {
			return;
		}
		
		tokenMap.put(id, token);
	}

	@Override
	public void remove(String id) {
		tokenMap.remove(id);
	}

}
