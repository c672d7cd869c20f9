/*
 * STAND-IN: this is not the MagicJCrypto library. It is a small replacement, written from the
 * callers in this project, for a class of the "MJC" provider (see MagicJCryptoProvider).
 */
package com.dreamsecurity.kcmv.jce.provider;

import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;

/**
 * An encoded key spec that keeps its own copy of the key, so {@link Zeroize} can wipe it.
 */
public class MJCPKCS8EncodedKeySpec extends PKCS8EncodedKeySpec {

	private final byte[] encoded;

	public MJCPKCS8EncodedKeySpec(byte[] encoded) {
		super(new byte[encoded.length]);
		this.encoded = encoded.clone();
	}

	@Override
	public byte[] getEncoded() {
		return encoded.clone();
	}

	void wipe() {
		Arrays.fill(encoded, (byte) 0);
	}
}
