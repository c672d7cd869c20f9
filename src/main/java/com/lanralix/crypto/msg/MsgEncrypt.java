/*
 * Encrypts a message payload with a symmetric data key and returns the result as strings. A caller
 * configures a Builder with the payload (a raw source string or a parameter map), the key
 * material, the algorithm, the encoding and flags, then calls build. encryptString returns only
 * the ciphertext. encrypt returns a map holding the ciphertext, an optional MAC, an optional
 * public-key-wrapped data key with its hash, and an optional key id. All cipher, MAC, hash and
 * byte/string work is delegated to the StringCryptoService given to the builder, and clear wipes
 * the held data key after encryption.
 */
package com.lanralix.crypto.msg;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.common.util.StringCheck;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.crypto.service.StringCryptoService;

import java.security.PublicKey;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MsgEncrypt {
	
	private final static Logger LOGGER = LoggerFactory.getLogger(MsgEncrypt.class);	
	
	/**
	 * Collects settings whose fields mirror the outer class; the private constructor copies them
	 * by reference, so the built instance shares this builder's paramMap object.
	 */
	public static class Builder {

		private Map<String, Object> paramMap = new HashMap<>();
		private String source;
		private StringCryptoService stringCryptoService;
		private String algo;
		private EncodeType encoding = EncodeType.BASE64URL;
		private byte[] dataKey;
		private String encDataKey;
		private String encDataKeyHash;
		private PublicKey publicKey;
		private String kid;
		private boolean isMac = true;
		private boolean isEncKey = true;

		public Builder(StringCryptoService stringCryptoService) {
			super();
			this.stringCryptoService = stringCryptoService;
		}
		
		/**
		 * Entries merge into the existing map, so repeated calls accumulate and a later duplicate
		 * key overwrites the earlier value; null or empty input changes nothing.
		 */
		public Builder paramMap(Map<String, Object> map) {
			if (map == null || map.isEmpty() )
				return this;
			for(Map.Entry<String, Object> entry : map.entrySet()) {
		    	  paramMap.put(entry.getKey(), entry.getValue());
		    }
			return this;
		}
		
		public Builder paramStringMap(Map<String, String> map) {
			if (map == null || map.isEmpty() )
				return this;
			for(Map.Entry<String, String> entry : map.entrySet()) {
		    	  paramMap.put(entry.getKey(), entry.getValue());
		    }
			return this;
		}
		
		public Builder source(String source) {
			this.source = source;
			return this;
		}

		public Builder publicKey(PublicKey publicKey) {
			this.publicKey = publicKey;
			return this;
		}
		
		public Builder isMac(boolean isMac) {
			this.isMac = isMac;
			return this;
		}
		
		public Builder isEncKey(boolean isEncKey) {
			this.isEncKey = isEncKey;
			return this;
		}
		
		public Builder algo(String algo) {
			this.algo = algo;
			return this;
		}
		
		public Builder encoding(EncodeType encoding) {
			this.encoding = encoding;
			return this;
		}
		
		/**
		 * Stores a private copy, so clear() wipes only that copy and never the caller's array; a
		 * null argument keeps any key set earlier.
		 */
		public Builder dataKey(byte[] orgDataKey) {			
			if (orgDataKey != null) {
				dataKey = new byte[orgDataKey.length];
				System.arraycopy(orgDataKey, 0, dataKey, 0, orgDataKey.length);
			}
			return this;
		}
		
		public Builder encDataKey(String encDataKey) {
			this.encDataKey = encDataKey;
			return this;
		}
		
		public Builder encDataKeyHash(String encDataKeyHash) {
			this.encDataKeyHash = encDataKeyHash;
			return this;
		}

		public Builder kid(String kid) {
			this.kid = kid;
			return this;
		}
		
		public MsgEncrypt build() {
			return new MsgEncrypt(this);
		}
	}

	// builder
	private String encDataKey;
	private String encDataKeyHash;
	private PublicKey publicKey;
	private Map<String, Object> paramMap;
	private String source;
	private StringCryptoService stringCryptoService;
	private String algo;
	
	private EncodeType encoding = EncodeType.BASE64URL;
	private byte[] dataKey;
	private String kid;
	private boolean isMac = true;
	private boolean isEncKey = true;
	
	private MsgEncrypt(Builder builder) {
		
		publicKey 			= builder.publicKey;
		paramMap 			= builder.paramMap;
		source 				= builder.source;
		stringCryptoService = builder.stringCryptoService;
		dataKey 			= builder.dataKey;
		encDataKey 			= builder.encDataKey;
		encDataKeyHash		= builder.encDataKeyHash;
		kid 				= builder.kid;
		isEncKey			= builder.isEncKey; 
		isMac				= builder.isMac;
		algo				= builder.algo;
		
		// If encoding() is never called, the BASE64URL default passes through here; an explicit
		// null instead falls back to the service's default encoding.
		if ( builder.encoding != null)
			encoding = builder.encoding;
		else
			encoding = builder.stringCryptoService.getDefaultEncoding();

	}
	
	public static Builder builder(StringCryptoService stringCryptoService) {
		return new Builder(stringCryptoService);
	}
	
	protected String getEncDataKey() {
		return encDataKey;
	}
	
	protected String getEncDataKeyHash() {
		return encDataKeyHash;
	}
	
	protected byte[] stringToBytes(String source) {
		return stringCryptoService.stringToBytes(source);
	}

	protected byte[] stringToBytes(String source, EncodeType encoding) {
		return stringCryptoService.stringToBytes(source, encoding);
	}

	protected String bytesToString(byte[] source) {
		return stringCryptoService.bytesToString(source);
	}

	protected String bytesToString(byte[] source, EncodeType encoding) {
		return stringCryptoService.bytesToString(source, encoding);
	}
	
	/**
	 * A non-null source takes precedence, and paramMap is serialized to JSON only when source is
	 * null; the IV argument is passed as null, leaving IV handling to the service.
	 */
	public String encryptString( ) {
		String paramStr = source;
		if (paramStr == null)
			paramStr = JsonUtil.getObjectToString(paramMap);
		
		byte[] encBytes = stringCryptoService.encrypt(StringByteUtil.getBytes(paramStr), dataKey, null, algo);

		return bytesToString(encBytes, encoding);		
	}
	
	public Map<String, String> encrypt( ) {
		
		String paramStr = source;
		if (paramStr == null)
			paramStr = JsonUtil.getObjectToString(paramMap);
		
		byte[] encBytes = stringCryptoService.encrypt(StringByteUtil.getBytes(paramStr), dataKey, null, algo);
		
		String encParamStr = bytesToString(encBytes, encoding);

		LOGGER.debug("[LANRALIX_LOG] ***** MSG CRYPTO encryptData:{}", encParamStr);
		
		Map<String, String> encParamMap = new HashMap<>();			
		encParamMap.put("enc_d_a", encParamStr);
		
		// The MAC covers the bytes of the encoded ciphertext string rather than the raw encBytes,
		// so a verifier must hash the exact enc_d_a value. dataKey must be set here, or clone
		// throws NullPointerException; the clone keeps the MAC call from touching the key that is
		// wrapped next.
		if (isMac) {
			byte[] copyDataKey = dataKey.clone();
			byte[] signedBytes =  stringCryptoService.getBaseCryptoService().getMACHash(StringByteUtil.getBytes(encParamStr), copyDataKey, null);
			String encParamMacStr = bytesToString(signedBytes, encoding);
			encParamMap.put("enc_d_a_m", encParamMacStr);

			LOGGER.debug("[LANRALIX_LOG] ***** MSG CRYPTO HMAC:{}", encParamMacStr);
		}
		
		// Wraps the data key itself with publicKey so the receiver can recover it; the companion
		// hash is computed over the encoded wrapped-key string, not over the raw bytes.
		if (isEncKey) {
			byte[] encSymKeyBytes = stringCryptoService.getBaseCryptoService().encryptAsymKey(dataKey, publicKey);
			
			String thisEncMsgSynKey = bytesToString(encSymKeyBytes, encoding);
			encParamMap.put("encsymka", thisEncMsgSynKey);

			LOGGER.debug("[LANRALIX_LOG] ***** MSG CRYPTO encryptDataKey:{}", thisEncMsgSynKey);
			
			String thisEncMsgSynKeyHash = stringCryptoService.getHashCode(thisEncMsgSynKey, encoding);
			encParamMap.put("encsymkash", thisEncMsgSynKeyHash);
		}
		// The key id entry is added only when kid is non-empty.
		if (!StringCheck.isEmpty(kid))
			encParamMap.put("rserkid"   , kid);

		return encParamMap;	

	}

	/**
	 * Both encryption methods read dataKey, so call this only after encryption is finished.
	 */
	public void clear( ) {
		ClrUtil.clear(dataKey);
	}
	
}
