/*
 * A Jasypt StringEncryptor driven by a StringCryptoService. The constructor takes that service's
 * StaticKey once, and encrypt and decrypt hand the key's value, IV and algorithm to the service's
 * BaseCryptoService. encrypt converts the message to bytes with StringByteUtil, encrypts them and
 * returns hex. decrypt reverses the chain: it decodes the hex, decrypts, and rebuilds the String.
 */
package com.lanralix.crypto.service.impl;

import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.crypto.key.StaticKey;
import com.lanralix.crypto.service.StringCryptoService;

import org.jasypt.encryption.StringEncryptor;

/**
 * {@link StaticKey}로 Property 값을 암/복호화하는 Jasypt {@link StringEncryptor}
 * <p>{@link StringCryptoService}를 사용</p>
 */
public class DefaultPropertyStringEncryptor implements StringEncryptor {

	/*
	 * -----------------------------------------------------------------
	 * Fields
	 * -----------------------------------------------------------------
	 */
	protected StaticKey staticKey;
	protected StringCryptoService stringCryptoService;
	
	
	/*
	 * -----------------------------------------------------------------
	 * Constructors
	 * - 생성자
	 * -----------------------------------------------------------------
	 */
	/** 설정된 {@link StaticKey}를 사용하는 {@link DefaultPropertyStringEncryptor} 기본 생성자 */
	public DefaultPropertyStringEncryptor(StringCryptoService stringCryptoService) {
		this.stringCryptoService = stringCryptoService;
		// The key is captured once, so a later replacement of the service's StaticKey is not seen
		// here. A null service throws NullPointerException.
		this.staticKey = stringCryptoService.getStaticKey();
	}
	
	
	
	/*
	 * -----------------------------------------------------------------
	 * Public Methods
	 * - public override methods
	 * -----------------------------------------------------------------
	 */
	@Override
	public String encrypt(String message) {
		// Round trip: text goes to bytes, then to cipher bytes, then to a hex string. The stored
		// value is twice as long as the cipher output; for example, 16 cipher bytes become 32 hex
		// characters.
		byte[] bb = stringCryptoService.getBaseCryptoService().encrypt(StringByteUtil.getBytes(message), staticKey.getValue(), staticKey.getIValue(), staticKey.getAlg());
		return HexUtil.binaryToHex(bb);
	}
	
	
	@Override
	public String decrypt(String encryptedMessage) {
		// The input must be hex produced by encrypt with the same StaticKey value, IV and
		// algorithm. This method undoes the hex first, then the cipher, then the byte conversion.
		byte[] bb = stringCryptoService.getBaseCryptoService().decrypt(HexUtil.hexToBinary(encryptedMessage), staticKey.getValue(), staticKey.getIValue(), staticKey.getAlg());
		return StringByteUtil.getString(bb);
	}
}
