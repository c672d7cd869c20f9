/*
 * Converts between RSA public keys and a JSON array of JWK maps, and keeps an optional kid, use
 * and alg for each key. The Builder hands its list and maps to the new object by reference. When a
 * token string is supplied, the constructor parses it and appends its keys to those same
 * collections. The metadata maps are keyed by the PublicKey object, so lookups depend on the key's
 * equals and hashCode. getToken returns the supplied string unchanged, or else serializes the keys
 * once and keeps the result.
 */
package com.lanralix.token;

import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.Base64Util;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.token.constant.TokenConst;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JwkToken {
	private List<PublicKey> keyList;
	private Map<PublicKey, String> kidMap;
	private Map<PublicKey, String> useMap; // enc, sig
	private Map<PublicKey, String> algMap;
	private String token;

	/**
	 * Gson type token that keeps the generic List<Map<String, String>> type, which a class literal
	 * would erase, so parse gets string maps back.
	 */
	private Type listMapStringType = new TypeToken<List<Map<String, String>>>() {
	}.getType();

	private JwkToken(Builder builder) {
		this.keyList = builder.keyList;
		this.kidMap = builder.kidMap;
		this.useMap = builder.useMap;
		this.algMap = builder.algMap;

		// Builder-added keys stay first and parsed keys follow. The stored token is not rebuilt,
		// so getToken then leaves out any builder-added keys.
		if (builder.token != null) {
			this.token = builder.token;
			parse();
		}
	}

	public static Builder builder() {
		return new Builder();
	}

	/**
	 * Builds a fresh list on each call, so callers can change it without touching this object's
	 * keys.
	 */
	public List<PublicKey> getKeyList() {
		List<PublicKey> returnList=new ArrayList<>();
		if(keyList==null || keyList.isEmpty()) {
			return returnList;
		}

		for(PublicKey publicKey : keyList) {
			returnList.add(publicKey);
		}

		return returnList;
	}

	public String getKid(PublicKey key) {
		return kidMap.get(key);
	}

	public String getUse(PublicKey key) {
		return useMap.get(key);
	}

	public String getAlg(PublicKey key) {
		return algMap.get(key);
	}
	
	/**
	 * Yields one map per key, in list order. A key without a kid, use or alg simply has no entry
	 * for it.
	 */
	public List<Map<String, String>> getJwkList() {
		List<Map<String, String>> returnList=new ArrayList<>();
		if(keyList==null || keyList.isEmpty()) {
			return returnList;
		}

		for(PublicKey publicKey : keyList) {
			returnList.add(toJwkMap(publicKey, kidMap.get(publicKey), useMap.get(publicKey), algMap.get(publicKey) ));
		}

		return returnList;		
	}

	public String toJwkString() {
		List<Map<String, String>> returnList=getJwkList();

		return JsonUtil.getObjectToString(returnList);
	}

	public String getToken() {
		if (token == null) {
			token = toJwkString();
		}
		return token;
	}

	/**
	 * Every non-null key must be an RSAPublicKey, or the cast fails. kty is the key's algorithm
	 * name, such as "RSA". toByteArray gives two's-complement bytes, so a modulus whose top bit is
	 * set gains a leading zero byte, and an exponent of 65537 becomes 01 00 01 before URL-safe
	 * Base64.
	 */
	protected Map<String, String> toJwkMap(PublicKey publicKey, String kid, String use, String alg) {
		if (publicKey == null)
			return null;

		Map<String, String> keyMap = new HashMap<String, String>();
		if (kid != null) {
			keyMap.put(TokenConst.JWK_KID, kid);
		}
		if (alg != null) {
			keyMap.put(TokenConst.JWK_ALG, alg);
		}
		if (use != null) {
			keyMap.put(TokenConst.JWK_USE, use);
		}
		RSAPublicKey rsaPublicKey = (RSAPublicKey) publicKey;
		keyMap.put(TokenConst.JWK_KTY, publicKey.getAlgorithm());
		keyMap.put(TokenConst.JWK_N, Base64Util.encodeUrlToString(rsaPublicKey.getModulus().toByteArray()));
		keyMap.put(TokenConst.JWK_E, Base64Util.encodeUrlToString(rsaPublicKey.getPublicExponent().toByteArray()));

		return keyMap;
	}

	@SuppressWarnings("unchecked")
	protected void parse() {

		if (token == null || token.trim().length() < 1) {
			return;
		}

		List<Map<String, String>> list = (List<Map<String, String>>) JsonUtil.getStringToType(token, listMapStringType);

		if(list!=null && !list.isEmpty()) {
			RSAPublicKey key;
			// kid, alg and use are stored only when the entry has that member, so absent members
			// read back as null.
			for(Map<String,String> map : list) {
				key=toPublicKey(map);
				keyList.add(key);
				if(map.containsKey(TokenConst.JWK_KID)) {
					kidMap.put(key, map.get(TokenConst.JWK_KID));
				}
				if(map.containsKey(TokenConst.JWK_ALG)) {
					algMap.put(key, map.get(TokenConst.JWK_ALG));
				}
				if(map.containsKey(TokenConst.JWK_USE)) {
					useMap.put(key, map.get(TokenConst.JWK_USE));
				}
			}
		}
	}

	/**
	 * Signum 1 forces a non-negative value, so a leading zero byte written by toJwkMap is harmless
	 * and a first byte with its top bit set is not read as negative.
	 */
	protected BigInteger getPositiveBigInteger(String value) {
		return new BigInteger(1, Base64Util.decode(value));
	}

	protected RSAPublicKey toPublicKey(Map<String, String> map) {

		try {
			RSAPublicKeySpec spec = new RSAPublicKeySpec(getPositiveBigInteger(map.get(TokenConst.JWK_N)),
					getPositiveBigInteger(map.get(TokenConst.JWK_E)));

			// kty chooses the KeyFactory algorithm. An unknown name or a bad spec is rethrown as
			// BandiException.
			String alg = map.get(TokenConst.JWK_KTY);
			KeyFactory factory = KeyFactory.getInstance(alg);

			return (RSAPublicKey) factory.generatePublic(spec);
		} catch (NoSuchAlgorithmException e) {
			throw new BandiException(e);
		} catch (InvalidKeySpecException e) {
			throw new BandiException(e);
		}
	}

	public static class Builder {
		private List<PublicKey> keyList = new ArrayList<PublicKey>();
		private Map<PublicKey, String> kidMap = new HashMap<PublicKey, String>();
		private Map<PublicKey, String> useMap = new HashMap<PublicKey, String>();
		private Map<PublicKey, String> algMap = new HashMap<PublicKey, String>();
		private String token;

		public Builder keyList(List<RSAPublicKey> list) {
			if (list == null || list.isEmpty())
				return this;

			for (RSAPublicKey key : list) {
				addKey(key);
			}

			return this;
		}

		/**
		 * Stores no metadata. The cast rejects a non-RSA key at once, but a null key is still
		 * appended.
		 */
		public Builder addKey(PublicKey publicKey) {
			this.keyList.add((RSAPublicKey) publicKey);

			return this;
		}

		public Builder addKey(PublicKey publicKey, String keyId) {
			addKey(publicKey, keyId, null);

			return this;
		}

		public Builder addKey(PublicKey publicKey, String keyId, String use) {
			addKey(publicKey, keyId, use, null);

			return this;
		}

		/**
		 * Skips null keys and stores only non-null attributes. Adding the same key twice lists it
		 * twice, and the later call overwrites its attributes.
		 */
		public Builder addKey(PublicKey publicKey, String keyId, String use, String alg) {
			if (publicKey == null)
				return this;
			this.keyList.add(publicKey);

			if (keyId != null) {
				this.kidMap.put(publicKey, keyId);
			}
			if (use != null) {
				this.useMap.put(publicKey, use);
			}
			if (alg != null) {
				this.algMap.put(publicKey, alg);
			}

			return this;
		}

		public Builder token(String token) {
			this.token = token;

			return this;
		}

		public JwkToken build() {
			return new JwkToken(this);
		}
	}
}
