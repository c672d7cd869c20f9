package com.lanralix.crypto.key;

import java.io.Serializable;
import java.security.PublicKey;

/**
 * Holds a server public key with its key id, algorithm and usage. There are no setters, so the
 * values are fixed at construction. kid may be null when the caller passes none.
 */
public class ServerKeyInfo implements Serializable {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;
	private PublicKey publicKey = null;
	private String kid = null;	// key ID
	private String alg;			// RSA
	private String use;			// enc

	/**
	 * 기본 생성자 alg 는 "RSA", use 는 "enc" 기본값을 사용한다.
	 *
	 * @param publicKey
	 * @param kid
	 */
	public ServerKeyInfo(PublicKey publicKey, String kid) {
		this(publicKey, kid, "RSA", "enc");
	}

	/**
	 * @param publicKey
	 * @param keyId
	 * @param alg
	 * @param use
	 */
	public ServerKeyInfo(PublicKey publicKey, String keyId, String alg, String use) {
		this.publicKey = publicKey;
		this.kid = keyId;
		this.alg = alg;
		this.use = use;
	}

	/**
	 * 공개키를 반환한다.
	 *
	 * @return the publicKey
	 */
	public PublicKey getPublicKey() {
		return publicKey;
	}

	/**
	 * 공개키의 식별값을 반환한다.
	 *
	 * @return the kid
	 */
	public String getKid() {
		return kid;
	}

	/**
	 * 알고리즘을 반환한다.
	 * 
	 * @return
	 */
	public String getAlg() {
		return alg;
	}

	/**
	 * 공개키 사용 구분
	 * 
	 * @return
	 */
	public String getUse() {
		return use;
	}
}
