/*
 * STAND-IN: this is not the MagicJCrypto library. It is a small replacement, written from the
 * callers in this project, for a class of the "MJC" provider (see MagicJCryptoProvider).
 */
package com.dreamsecurity.kcmv.jce.provider;

import java.security.spec.KeySpec;
import java.util.Arrays;

import javax.crypto.SecretKey;

/**
 * A raw secret key that is also its own key spec; {@link Zeroize} wipes it.
 */
public class MJCSecretKey implements SecretKey, KeySpec {

	private static final long serialVersionUID = 1L;

	private final byte[] key;
	private final String algorithm;

	/**
	 * @param key the key bytes, kept as given (callers hand over a copy)
	 * @param algorithm the key algorithm, e.g. "ARIA"
	 */
	public MJCSecretKey(byte[] key, String algorithm) {
		this.key = key;
		this.algorithm = algorithm;
	}

	@Override
	public String getAlgorithm() {
		return algorithm;
	}

	@Override
	public String getFormat() {
		return "RAW";
	}

	@Override
	public byte[] getEncoded() {
		return key.clone();
	}

	void wipe() {
		Arrays.fill(key, (byte) 0);
	}
}
