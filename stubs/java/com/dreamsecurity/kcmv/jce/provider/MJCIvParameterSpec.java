/*
 * STAND-IN: this is not the MagicJCrypto library. It is a small replacement, written from the
 * callers in this project, for a class of the "MJC" provider (see MagicJCryptoProvider).
 */
package com.dreamsecurity.kcmv.jce.provider;

import java.util.Arrays;

import javax.crypto.spec.IvParameterSpec;

/**
 * An IV spec that keeps its own copy of the IV, so {@link Zeroize} can wipe it.
 */
public class MJCIvParameterSpec extends IvParameterSpec {

	private final byte[] iv;

	public MJCIvParameterSpec(byte[] iv) {
		super(new byte[iv.length]);
		this.iv = iv.clone();
	}

	@Override
	public byte[] getIV() {
		return iv.clone();
	}

	void wipe() {
		Arrays.fill(iv, (byte) 0);
	}
}
