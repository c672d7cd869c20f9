/*
 * Supplies fixed key bytes, IV bytes, an algorithm id, and clearing.
 */
package com.lanralix.crypto.key;

public interface StaticKey {

	public byte[] getValue();

	public byte[] getIValue();

	public String getAlg();
	
	public void clear() ;
}
