/*
 * STAND-IN: this is not the MagicJCrypto library. It is a small replacement, written from the
 * callers in this project, for a class of the "MJC" provider (see MagicJCryptoProvider).
 */
package com.dreamsecurity.kcmv.jce.provider;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

/**
 * Wipes the key material of the MJC key and spec classes. Objects of other classes hold their
 * material where it cannot be reached, and are left as they are.
 */
public final class Zeroize {

	private Zeroize() {
	}

	public static void zeroize(Key key) throws InvalidKeyException {
		if (key instanceof MJCSecretKey) {
			((MJCSecretKey) key).wipe();
		}
	}

	public static void zeroize(AlgorithmParameterSpec parameterSpec) {
		if (parameterSpec instanceof MJCIvParameterSpec) {
			((MJCIvParameterSpec) parameterSpec).wipe();
		}
	}

	public static void zeroize(KeySpec keySpec) {
		if (keySpec instanceof MJCSecretKey) {
			((MJCSecretKey) keySpec).wipe();
		} else if (keySpec instanceof MJCX509EncodedKeySpec) {
			((MJCX509EncodedKeySpec) keySpec).wipe();
		} else if (keySpec instanceof MJCPKCS8EncodedKeySpec) {
			((MJCPKCS8EncodedKeySpec) keySpec).wipe();
		}
	}
}
