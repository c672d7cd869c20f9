/*
 * Holds a 32-byte key array and a 16-byte IV array; getValue and getIValue each clone the stored
 * array and exchange two positions in the copy, so the stored arrays change only through clear.
 */
package com.lanralix.crypto.key.impl;

import com.lanralix.common.util.ClrUtil;
import com.lanralix.crypto.key.StaticKey;

public class DefaultStaticKey implements StaticKey {

	// placeholder key material, 32 bytes
	private final byte[] srcbt = new byte[32];

	// placeholder iv material, 16 bytes
	private final byte[] srcbti = new byte[16];

	/**
	 * Exchanges the bytes at the two indexes in place and returns the same array; both indexes
	 * must be within bounds.
	 */
	private byte[] swap(byte[] bytes, int smax, int emax) {
		byte temp = bytes[smax];
		bytes[smax] = bytes[emax];
		bytes[emax] = temp;

		return bytes;
	}

	@Override
	public String getAlg() {
		return "ARIA_CBC_PKIC5";
	}

	@Override
	public byte[] getValue() {
		byte[] result = srcbt.clone();

		result = swap(result, 4, 10);

		return result;
	}

	@Override
	public byte[] getIValue() {
		byte[] result = srcbti.clone();

		result = swap(result, 3, 9);

		return result;
	}

	@Override
	public void clear() {
		ClrUtil.clear(srcbt);
		ClrUtil.clear(srcbti);
	}
}
