/*
 * Base for crypto services that keeps default algorithm names keyed by purpose and offers string,
 * charset and hex helpers by delegating to shared utilities. The constructor seeds fixed defaults
 * and then overlays entries supplied by the caller. Subclasses read the defaults through
 * getDefaultAlgo. The two-argument encrypt and decrypt derive an IV and forward to the
 * three-argument forms implemented elsewhere.
 */
package com.lanralix.crypto.service;

import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.StringByteUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractBaseCryptoService implements BaseCryptoService {

	private Map<String, String> defaultAlgoMap;

	public AbstractBaseCryptoService(  ) {
		this(null);
	}

	public AbstractBaseCryptoService( Map<String, String> algoMap ) {
		if (defaultAlgoMap == null) {
			defaultAlgoMap = new HashMap<String, String>();
		}
		defaultAlgoMap.put("KEY"				, "ARIA_256");	
		defaultAlgoMap.put("KEY_PAIR"			, "RSA_2048");
		defaultAlgoMap.put("KEY_FACTORY"		, "RSA");	
		defaultAlgoMap.put("SIGN"				, "PS256");	
		defaultAlgoMap.put("CIPHER"				, "ARIA_CBC_PKIC5");
		defaultAlgoMap.put("ASYN_CIPHER"		, "RSA_CBC_OAEP_SHA256");
		defaultAlgoMap.put("MAC"				, "SHA512");	
		defaultAlgoMap.put("MESSAGE_DIGEST"		, "SHA512");
		defaultAlgoMap.put("SECURE_RANDOM"		, "SHA1");

		// Entries with a null key or value are skipped, and the rest override the built-in entry
		// for the same purpose; for example, passing CIPHER mapped to another name replaces
		// ARIA_CBC_PKIC5.
		if ( algoMap != null && algoMap.size() > 0) {
			for (Map.Entry<String, String> elem : algoMap.entrySet()) {
				if (elem.getKey() != null && elem.getValue() != null)
					defaultAlgoMap.put(elem.getKey(), elem.getValue());
		    }
		}		    
	}

	protected void putDefaultAlgo( String type, String value ) {
		if ( defaultAlgoMap == null)
			defaultAlgoMap = new HashMap<String, String>(); 
		defaultAlgoMap.put(type, value);
	}
	
	/**
	 * Returns null for a purpose with no entry.
	 */
	protected String getDefaultAlgo( String type ) {
		String algo = null;
		if ( defaultAlgoMap != null)
		    algo = defaultAlgoMap.get(type);
		return algo;
	}
	
	public byte[] getBytes(String source) {
		return StringByteUtil.getBytes(source);
	}
	
	public byte[] getBytes(String source, String charName) {
		return StringByteUtil.getBytes(source, charName);
	}

    public String getString(byte[] sourceBytes) {
		return StringByteUtil.getString(sourceBytes);		
    }

    public String getString(byte[] sourceBytes, String charName) {
		return StringByteUtil.getString(sourceBytes, charName);	
    }

    public String binaryToHex(byte[] ba) {
		return HexUtil.binaryToHex(ba);
    }

    public byte[] hexToBinary(String hex) {
		return HexUtil.hexToBinary(hex);
    }

	/**
	 * Does nothing here, so the mode has no effect unless a subclass overrides it.
	 */
	@Override
	public void setMode( int mode) {
	}
	
	// the IV is taken from the first 16 bytes of the key
	@Override
	public byte[] encrypt(byte[] sourceBytes, byte[] keyBytes) {
		// keyBytes must hold at least 16 bytes, or arraycopy throws IndexOutOfBoundsException; for
		// example, a 32-byte key yields its first half as the IV.
		byte[] ivBytes = new byte[16];
		System.arraycopy(keyBytes, 0, ivBytes, 0, 16);
		
		return encrypt(sourceBytes, keyBytes, ivBytes);
	}
	@Override
	public byte[] decrypt(byte[] encSourceBytes, byte[] keyBytes) {
		// Uses the same derivation as encrypt, so data encrypted through the two-argument form
		// decrypts with the same key and no separately stored IV.
		byte[] ivBytes = new byte[16];
		System.arraycopy(keyBytes, 0, ivBytes, 0, 16);

		return decrypt(encSourceBytes, keyBytes, ivBytes);
	}
}
