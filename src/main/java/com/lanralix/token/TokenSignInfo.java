/*
 * Holds what a signer needs: an algorithm type plus either a secret key or a key pair with an
 * optional kid. Each constructor fills only its own fields and leaves the rest null. isRSA defers
 * to the algorithm type, so that type must be non-null.
 */
package com.lanralix.token;

import com.lanralix.common.constant.TokenAlgType;

import java.security.Key;
import java.security.KeyPair;

public class TokenSignInfo{
	private TokenAlgType algType;
	private Key secretKey;
	private KeyPair keyPair;
	private String kid;

	public TokenSignInfo(TokenAlgType algType) {
		this.algType = algType;
	}

	public TokenSignInfo(TokenAlgType algType, Key secretKey) {
		this.algType = algType;
		this.secretKey = secretKey;
	}

	public TokenSignInfo(TokenAlgType algType, KeyPair keyPair) {
		this(algType, keyPair, null);
	}

	public TokenSignInfo(TokenAlgType algType, KeyPair keyPair, String kid) {
		this.algType = algType;
		this.keyPair = keyPair;
		this.kid = kid;
	}

	public TokenAlgType getAlgType() {
		return algType;
	}
	
	public Key getSecretKey() {
		return secretKey;
	}
	
	public KeyPair getKeyPair() {
		return keyPair;
	}
	
	public String getKid() {
		return kid;
	}
	
	public boolean isRSA() {
		return algType.isRSA() ;
	}
}
