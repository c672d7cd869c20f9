/*
 * Adapts Jasypt's StringEncryptor to the library's symmetric cipher so that property values are
 * encrypted and decrypted with one fixed key. The constructor takes the StaticKey from the given
 * BandiCryptoService. encrypt and decrypt pass that key's value, IV and algorithm to the service's
 * BaseCryptoService, using StringByteUtil to convert between text and bytes and HexUtil to convert
 * between bytes and hex. The intermediate byte arrays are cleared once they have been used.
 */
package com.lanralix.crypto.service.impl;

import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.crypto.key.StaticKey;
import com.lanralix.crypto.service.BandiCryptoService;

import org.jasypt.encryption.StringEncryptor;

/**
 * {@link StaticKey}로 Property 값을 암/복호화하는 Jasypt {@link StringEncryptor}
 * <p>{@link BandiCryptoService}를 사용</p>
 */
public class BandiPropertyStringEncryptor implements StringEncryptor {

	/*
	 * -----------------------------------------------------------------
	 * Fields
	 * -----------------------------------------------------------------
	 */
	protected StaticKey staticKey;
	protected BandiCryptoService bandiCryptoService;
	
	
	/*
	 * -----------------------------------------------------------------
	 * Constructors
	 * - 생성자
	 * -----------------------------------------------------------------
	 */
	/** 설정된 {@link StaticKey}를 사용하는 {@link BandiPropertyStringEncryptor} 기본 생성자 */
	public BandiPropertyStringEncryptor(BandiCryptoService bandiCryptoService) {
		this.bandiCryptoService = bandiCryptoService;
		// The key reference is taken once here, so if the service later returns a different
		// StaticKey, this encryptor keeps using the old one. A null service throws
		// NullPointerException on this line.
		this.staticKey = bandiCryptoService.getStaticKey();
	}
	
	
	
	/*
	 * -----------------------------------------------------------------
	 * Public Methods
	 * - public override methods
	 * -----------------------------------------------------------------
	 */
	@Override
	public String encrypt(String message) {
		byte[] msgBytes = StringByteUtil.getBytes(message);
		
		byte[] bb = bandiCryptoService.getBaseCryptoService().encrypt(msgBytes, staticKey.getValue(), staticKey.getIValue(), staticKey.getAlg());
		
		// The plain-text bytes are cleared only after the cipher output exists. The hex string is
		// what Jasypt stores.
		ClrUtil.clear(msgBytes);
		
		return HexUtil.binaryToHex(bb);
	}
	
	
	@Override
	public String decrypt(String encryptedMessage) {
		byte[] encryptedBytes = HexUtil.hexToBinary(encryptedMessage);
		
		byte[] bb = bandiCryptoService.getBaseCryptoService().decrypt(encryptedBytes, staticKey.getValue(), staticKey.getIValue(), staticKey.getAlg());
		
		// The hex-decoded cipher bytes are no longer needed once decryption has produced its
		// output.
		ClrUtil.clear(encryptedBytes);
		
		String result = StringByteUtil.getString(bb);
		
		// The decrypted bytes are cleared only after the String has been built from them.
		ClrUtil.clear(bb);
		
		return result;
	}
}
