package com.lanralix.crypto.constant;

/**
 * <pre>
 * com.lanralix.crypto.constant
 * BandiCryptoConst.java
 *
 * Crypto 상수 클래스
 *
 * </pre>
 *
 */
public class BandiCryptoConst {

	/**
	 * Constants only; the private constructor keeps the class from being instantiated. Several
	 * values repeat across groups: HMAC_SHA256, MD_SHA256 and SR_SHA256 are all "SHA256", and
	 * MD_SHA1 and SR_SHA1 are both "SHA1". A value alone therefore does not show which group it
	 * belongs to, so the group must come from context. The "PKIC" spelling in the cipher names is
	 * part of the value, and callers must match it exactly. For example, DefaultStaticKey.getAlg
	 * returns the literal "ARIA_CBC_PKIC5", which equals C_ARIA_CBC_PKIC5.
	 */
	private BandiCryptoConst() {
	}

	/** 키 인스턴스 */
	public static final String INST_KEY = "KEY";
	/** 키쌍 인스턴스 */
	public static final String INST_KEY_PAIR = "KEY_PAIR";
	/** 서명 인스턴스 */
	public static final String INST_SIGN = "SIGN";
	/** 대칭키 암복호화 인스턴스 */
	public static final String INST_CIPHER = "CIPHER";
	/** 비대칭키 암복호화 인스턴스 */
	public static final String INST_ASYN_CIPHER = "ASYN_CIPHER";
	/** 메시지 인증코드 인스턴스 */
	public static final String INST_MAC = "MAC";
	/** 해쉬(MessageDigest) 인스턴스 */
	public static final String INST_MESSAGE_DIGEST = "MESSAGE_DIGEST";
	/** 난수(SecureRandom) 인스턴스 */
	public static final String INST_SECURE_RANDOM = "SECURE_RANDOM";
	/** 키 팩토리 인스턴스 */
	public static final String INST_KEY_FACTORY = "KEY_FACTORY";

	/** KEY - AES 128 */
	public static final String KEY_AES_128 = "AES_128";
	/** KEY - AES 192 */
	public static final String KEY_AES_192 = "AES_192";
	/** KEY - AES 256 */
	public static final String KEY_AES_256 = "AES_256";
	/** KEY - SEED 128 */
	public static final String KEY_SEED_128 = "SEED_128";
	/** KEY - ARIA 128 */
	public static final String KEY_ARIA_128 = "ARIA_128";
	/** KEY - ARIA 192 */
	public static final String KEY_ARIA_192 = "ARIA_192";
	/** KEY - ARIA 256 */
	public static final String KEY_ARIA_256 = "ARIA_256";
	/** KEY PAIR - RSA 1024 */
	public static final String KEY_PAIR_RSA_1024 = "RSA_1024";
	/** KEY PAIR - RSA 2048 */
	public static final String KEY_PAIR_RSA_2048 = "RSA_2048";
	/** KEY PAIR - RSA 4096 */
	public static final String KEY_PAIR_RSA_4096 = "RSA_4096";

	/** KEY_FACTORY - RSA */
	public static final String KEY_FACTORY_RSA = "RSA";
	/** KEY_SPEC - PKCS8 */
	public static final String KEY_SPEC_PKCS8 = "PKCS8";
	/** KEY_SPEC - X509 */
	public static final String KEY_SPEC_X509 = "X509";
	/** KEY_SPEC - SECRET */
	public static final String KEY_SPEC_SECRET = "SECRET";

	/** 대칭키 암복호화 - AES CBC NOPAD */
	public static final String C_AES_CBC_NOPAD = "AES_CBC_NOPAD";
	/** 대칭키 암복호화 - AES CBC PKCS5 */
	public static final String C_AES_CBC_PKIC5 = "AES_CBC_PKIC5";
	/** 대칭키 암복호화 - SEED CBC NOPAD */
	public static final String C_SEED_CBC_NOPAD = "SEED_CBC_NOPAD";
	/** 대칭키 암복호화 - SEED ECB PKCS5 */
	public static final String C_SEED_ECB_PKIC5 = "SEED_ECB_PKIC5";
	/** 대칭키 암복호화 - ARIA CBC NOPAD */
	public static final String C_ARIA_CBC_NOPAD = "ARIA_CBC_NOPAD";
	/** 대칭키 암복호화 - ARIA CBC PKCS5 */
	public static final String C_ARIA_CBC_PKIC5 = "ARIA_CBC_PKIC5";
	/** 비대칭키 암복호화 - RSA_CBC_PKIC1  */
	public static final String AC_RSA_CBC_PKIC1 = "RSA_CBC_PKIC1";
	/** 비대칭키 암복호화 - RSA_CBC_OAEP_SHA1  */
	public static final String AC_RSA_CBC_OAEP_SHA1 = "RSA_CBC_OAEP_SHA1";
	/** 비대칭키 암복호화 - RSA_CBC_OAEP_SHA256  */
	public static final String AC_RSA_CBC_OAEP_SHA256 = "RSA_CBC_OAEP_SHA256";
	/** 메시지 인증코드 HMAC - SHA256*/
	public static final String HMAC_SHA256 = "SHA256";
	/** 메시지 인증코드 HMAC - SHA384*/
	public static final String HMAC_SHA384 = "SHA384";
	/** 메시지 인증코드 HMAC- SHA512*/
	public static final String HMAC_SHA512 = "SHA512";
	/** 서명 - SHA1_RSA  */
	public static final String SN_SHA1_RSA = "SHA1_RSA";
	/** 서명 - RS256  */
	public static final String SN_RS256 = "RS256";
	/** 서명 - PS256  */
	public static final String SN_PS256 = "PS256";

	/** 해쉬(MessageDigest) - MD5 */
	public static final String MD_MD5 = "MD5";
	/** 해쉬(MessageDigest) - SHA1 */
	public static final String MD_SHA1 = "SHA1";
	/** 해쉬(MessageDigest) - SHA256 */
	public static final String MD_SHA256 = "SHA256";
	/** 해쉬(MessageDigest) - SHA384 */
	public static final String MD_SHA384 = "SHA384";
	/** 해쉬(MessageDigest) - SHA512 */
	public static final String MD_SHA512 = "SHA512";

	/** 난수(SecureRandom) - SHA1 */
	public static final String SR_SHA1 = "SHA1";
	/** 난수(SecureRandom) - SHA256 */
	public static final String SR_SHA256 = "SHA256";

}
