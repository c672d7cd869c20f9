package com.lanralix.crypto.constant;

/**
 * <pre>
 * com.lanralix.crypto.constant
 * CryptoLibType.java
 * </pre>
 *
 */
public enum CryptoLibType {
	/** Java Default */
	DEFAULT,
	/** Bouncy Castle */
	BOUNCY_CASTLE,
	/** Dream Security */
	DREAM_JAVA;

}
