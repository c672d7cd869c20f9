/*
 * Holds the client-side keys used to protect request parameters: a server public key with its key
 * id, and a time-limited shared symmetric key whose lifetime comes from keyDuration.
 * setPublicKeyForEnc installs the server key and immediately generates a fresh symmetric key.
 * encryptParam, decryptParam and encrypt then obtain that key through getMsgSynKey, which
 * generates a new one when none exists or the current one is no longer available. Each caught
 * BandiCryptoException is logged at error level and rethrown unchanged, and destory wipes both
 * keys.
 */
package com.lanralix.common.client;

import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.crypto.exception.BandiCryptoException;
import com.lanralix.crypto.key.ServerKeyInfo;
import com.lanralix.crypto.key.ShareKeyInfo;
import com.lanralix.crypto.msg.MsgDecrypt;
import com.lanralix.crypto.msg.MsgEncrypt;
import com.lanralix.crypto.service.StringCryptoService;

import java.security.KeyPair;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ParamEncryptService {
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	/**
	 * Only gates the info-level output of logMessage(String); the two-argument overload logs
	 * errors regardless of this flag.
	 */
	private boolean isLogging = false;
	
	protected ShareKeyInfo 			shareKeyInfo;
	protected ServerKeyInfo 		serverKeyInfo;
	
	protected StringCryptoService 	stringCryptoService = null;
	
	public ParamEncryptService(StringCryptoService stringCryptoService, long keyDuration) {
		this.stringCryptoService = stringCryptoService;
		// Only the expiry window is fixed here; the symmetric key itself is created later by
		// newMsgSynKey.
		shareKeyInfo = new ShareKeyInfo(keyDuration);
	}
	public boolean hasPublicKey() {
		if(serverKeyInfo == null || serverKeyInfo.getPublicKey() == null) return false;
		return true;
	}
	
	public boolean hasMsgSynKey() {
		return shareKeyInfo.hasSymKey();
	}
	public String getServerPublicKeyId() {
		if(serverKeyInfo == null) return null;
		return serverKeyInfo.getKid();
	}
	protected void logMessage(String message) {
		if(isLogging) logger.info("[LanraLix Client API] {}", message);
	}
	protected void logMessage(String message, Exception e) {
		logger.error("[LanraLix Client API] {}", message, e);
	}
	public void setPublicKeyForEnc(String publicKeyStr, String kid) {
		// Only the public half of the generated pair is kept, together with the caller's kid.
		KeyPair keyPair = stringCryptoService.generateKeyPair(publicKeyStr, null);
		ServerKeyInfo keyInfo = new ServerKeyInfo(keyPair.getPublic(), kid);
		setPublicKeyForEnc(keyInfo);
	}
	public void setPublicKeyForEnc(ServerKeyInfo keyInfo) {
		// The previous public key is wiped through stringCryptoService before the reference is
		// replaced.
		if(serverKeyInfo != null) {
			stringCryptoService.clear(serverKeyInfo.getPublicKey());
			serverKeyInfo = null;
		}
		serverKeyInfo = keyInfo;
		// Installing a server key always renews the shared key, so a key made under the previous
		// server key is not carried over.
		newMsgSynKey();
	}
	
	public byte[] getMsgSynKey() {
		return getMsgSynKey(false);
	}
	
	/**
	 * Requires serverKeyInfo to be set first, because it is dereferenced without a null check; it
	 * returns null when that holder has no public key. Passing isNew=true always regenerates the
	 * key.
	 */
	public byte[] getMsgSynKey(boolean isNew) {
		if(serverKeyInfo.getPublicKey() == null) return null;
		
		byte[] msgSymKey = shareKeyInfo.getSymKey();
		// Reuse path: the key is returned as is only when a key exists, it is still available, and
		// regeneration was not forced.
		if(isNew == false && msgSymKey != null && shareKeyInfo.isAvailable() == true) return msgSymKey;
		
		// SYN_KEY_EXPIRE is logged only when an older key is being replaced; the very first
		// generation logs only SYN_KEY_GEN.
		if(msgSymKey != null) logMessage("SYN_KEY_EXPIRE");
		
		newMsgSynKey();
		return shareKeyInfo.getSymKey();
	}
	protected void newMsgSynKey() {
		try {
			byte[] msgSynKey = stringCryptoService.getBaseCryptoService().getEncryptKey();
			shareKeyInfo.setSymKey(msgSynKey);
			logMessage("SYN_KEY_GEN");
			// The local array is wiped once it has been handed to setSymKey.
			ClrUtil.clear(msgSynKey);
		} catch(BandiCryptoException bce) {
			logMessage("SYN_KEY_GEN", bce);
			throw bce;
		}
	}
	/**
	 * Goes through getMsgSynKey, so an expired shared key is renewed before encrypting.
	 */
	public Map<String, String> encryptParam(Map<String, String> paramMap) {
		return encryptParam(paramMap, getMsgSynKey());
	}
	
	/**
	 * The builder receives the server public key and kid together with the data key, and
	 * msgEncrypt is cleared before the encrypted map is returned.
	 */
	public Map<String, String> encryptParam(Map<String, String> paramMap, byte[] msgSymKey) {
		try {
			MsgEncrypt msgEncrypt = MsgEncrypt.builder(stringCryptoService)
					.paramStringMap(paramMap)
					.publicKey(serverKeyInfo.getPublicKey())
					.kid(serverKeyInfo.getKid())
					.dataKey(msgSymKey)
					.build();
			Map<String, String> encParamMap = msgEncrypt.encrypt();
			msgEncrypt.clear();
			logMessage("SYN_KEY_ENCRYPT");
			return encParamMap;
		} catch(BandiCryptoException bce) {
			logMessage("SYN_KEY_ENCRYPT", bce);
			throw bce;
		}
	}
	
	public Map<String, Object> decryptParam(String encParamStr) {
		// getMsgSynKey runs before the null check in the callee, so even a null encParamStr can
		// trigger key generation.
		return decryptParam(encParamStr, getMsgSynKey());
	}
	
	public Map<String, Object> decryptParam(String encParamStr, byte[] msgSymKey) {		
		try {
			// A null input returns null before any decryptor is built.
			if(encParamStr == null) return null;
			
			MsgDecrypt msgDecrypt = MsgDecrypt.builder(stringCryptoService)
					.encData(encParamStr)
					.dataKey(msgSymKey)
					.build();
			
			Map<String, Object> decResultMap = msgDecrypt.decrypt();
			msgDecrypt.clear();
			logMessage("SYN_KEY_DECRYPT");
			return decResultMap;
		} catch(BandiCryptoException bce) {
			logMessage("SYN_KEY_DECRYPT", bce);
			throw bce;
		}
	}
	/**
	 * Works like the two-argument overload, but also passes encParamMacStr to the decryptor
	 * builder.
	 */
	public Map<String, Object> decryptParam(String encParamStr, byte[] msgSymKey, String encParamMacStr) {
		try {
			if(encParamStr == null) return null;
			
			MsgDecrypt msgDecrypt = MsgDecrypt.builder(stringCryptoService)
					.encData(encParamStr)
					.dataKey(msgSymKey)
					.encDataMac(encParamMacStr)
					.build();
			
			Map<String, Object> decResultMap = msgDecrypt.decrypt();
			msgDecrypt.clear();
			logMessage("SYN_KEY_DECRYPT");
			return decResultMap;
		} catch(BandiCryptoException bce) {
			logMessage("SYN_KEY_DECRYPT", bce);
			throw bce;
		}
	}
	public boolean verifySign(String signMsg, String signedMsg) {
		try {
			// The signature is checked against the server public key installed by
			// setPublicKeyForEnc; on failure it logs under the ASYN_KEY_DECRYPT tag.
			return stringCryptoService.verifySign(signMsg, signedMsg, serverKeyInfo.getPublicKey());
		} catch(BandiCryptoException bce) {
			logMessage("ASYN_KEY_DECRYPT", bce);
			throw bce;
		}
	}
	
	public String encrypt(String msg) {
		try {
			// Encrypts the raw message bytes directly with the shared symmetric key (the last two
			// arguments are null), then turns the result into a string through
			// stringCryptoService.
			byte[] encBytes = stringCryptoService.encrypt(StringByteUtil.getBytes(msg), getMsgSynKey(), null, null);
			return stringCryptoService.bytesToString(encBytes);
		} catch(BandiCryptoException bce) {
			logMessage("SYN_KEY_ENCRYPT", bce);
			throw bce;
		}
	}
	/**
	 * Wipes the shared key and the server public key, but leaves the serverKeyInfo field itself
	 * assigned.
	 */
	public void destory() {
		if(shareKeyInfo != null) shareKeyInfo.destory();
		if(serverKeyInfo != null) stringCryptoService.clear(serverKeyInfo.getPublicKey());
	}
}
