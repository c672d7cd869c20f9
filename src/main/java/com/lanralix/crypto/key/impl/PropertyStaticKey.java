/*
 * Holds a symmetric key and a 16-byte IV for a named algorithm, built from a hex string or from
 * raw bytes. Both arrays are kept with two bytes exchanged. Each getter returns a copy with that
 * exchange undone, so callers never receive the internal arrays. clear() passes both stored arrays
 * to ClrUtil.clear.
 */
package com.lanralix.crypto.key.impl;

import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.HexUtil;
import com.lanralix.crypto.key.StaticKey;

/**
 * 프로퍼티용 StaticKey 구현 클래스
 */
public class PropertyStaticKey implements StaticKey {
	private final byte[] keyBytes;
	private final byte[] ivBytes;
	private final String alg;
	
	/**
	 * PropertyStaticKey 생성자
	 * @param data
	 */
	public PropertyStaticKey(final String data) {
		this("ARIA_CBC_PKIC5", data);
	}
	
	/**
	 * PropertyStaticKey 생성자
	 * @param alg
	 * @param data
	 */
	public PropertyStaticKey(final String alg, final String data) {
		this(alg, HexUtil.hexToBinary(data));
	}
	
	/**
	 * PropertyStaticKey 생성자
	 * @param alg
	 * @param dataBt
	 */
	public PropertyStaticKey(final String alg, final byte[] dataBt) {
		this(alg, dataBt, null);
	}
	
	/**
	 * PropertyStaticKey 생성자
	 * @param alg
	 * @param dataBt
	 * @param iv
	 */
	public PropertyStaticKey(final String alg, final byte[] dataBt, final byte[] iv) {
		this.alg = alg;
		this.keyBytes = dataBt.clone();
		// An iv longer than 15 bytes is copied whole, so a 32-byte iv stays 32 bytes. Otherwise
		// the IV is taken from key bytes 5 through 20, which needs dataBt of at least 21 bytes or
		// the arraycopy throws.
		if(iv != null && iv.length > 15) {
			this.ivBytes = iv.clone();
		} else {
			this.ivBytes = new byte[16];
			System.arraycopy(dataBt, 5, this.ivBytes, 0, 16);
		}

		this.swap(keyBytes, 4, 10);
		this.swap(ivBytes, 3, 9);
		ClrUtil.clear(dataBt);
		ClrUtil.clear(iv);
	}
	
	private byte[] swap(byte[] bytes, int from, int to) {
		byte temp = bytes[from];
		bytes[from] = bytes[to];
		bytes[to] = temp;
		return bytes;
	}
	
	@Override
	public String getAlg() {
		return this.alg;
	}

	@Override
	public byte[] getValue() {
		final byte[] datBytes =  this.keyBytes.clone();
		return this.swap(datBytes, 4, 10);
	}

	@Override
	public byte[] getIValue() {
		final byte[] ivBtCopy = this.ivBytes.clone();
		return this.swap(ivBtCopy, 3, 9);
	}

	@Override
	public void clear() {
		ClrUtil.clear(this.keyBytes);
		ClrUtil.clear(this.ivBytes);
	}

}
