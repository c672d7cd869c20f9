/*
 * Builds and signs a token from two maps, one of plain claims and one of values to encrypt. On the
 * first getToken it copies the plain claims. If a crypto service is set and the claims hold no
 * BDS_ENC_RANDOM, it adds a random value there. It encrypts the second map as JSON into BDS_ENCDA
 * with a key hashed from the data key plus that random value, then has the service sign the
 * result. TokenCheck derives the same key from the token to decrypt. The builder's maps are handed
 * over by reference.
 */
package com.lanralix.token;

import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.crypto.service.StringCryptoService;
import com.lanralix.token.constant.TokenConst;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TokenGen {
	private TokenBaseService tokenGenService;
	private TokenSignInfo signInfo;
	private Map<String, Object> payload;

	private Map<String, Object> encMap;	
	private StringCryptoService stringCryptoService;
	private String dataKey;

	private String token;



	private TokenGen(Builder builder) {
		this.tokenGenService = builder.tokenGenService;
		this.signInfo = builder.signInfo;
		this.payload = builder.payload;

		this.encMap = builder.encMap;
		this.stringCryptoService = builder.stringCryptoService;
		this.dataKey = builder.dataKey;
	}

	public static Builder builder(TokenBaseService tokenGenService, TokenSignInfo signInfo) {
		return new Builder(tokenGenService, signInfo);
	}

	public TokenBaseService getTokenGenService() {
		return tokenGenService;
	}
	/**
	 * Generates once; later calls return the kept token.
	 */
	public String getToken() {
		if(token==null){
			token=generate();
		}
		return token;
	}
	public TokenSignInfo getSignInfo() {
		return signInfo;
	}

	/**
	 * Before a token exists this copies the builder's payload, so generate's additions never reach
	 * the payload field. Null stands for an empty payload.
	 */
	protected Map<String, Object> getPayloadMap(){
		if(token!=null && payload==null) {
			this.payload = tokenGenService.getPayload(token);
		}
		if(payload==null || payload.isEmpty()) 
			return null;
		Map<String, Object> returnMap = new HashMap<>();
		for (Map.Entry<String, Object> entry : payload.entrySet()) {
			returnMap.put(entry.getKey(), entry.getValue());
		}

		return returnMap;		
	}

	/**
	 * Must build the same string as TokenCheck.getDatakey, or the encrypted data cannot be
	 * decrypted; "k1" plus "r9" gives "k1r9".
	 */
	protected String getDatakey(String dataKey, String encRd) {
		if(encRd == null) encRd="";
		return dataKey + encRd;
	}

	protected String generate() {
		Map<String, Object> payloadMap = getPayloadMap();
		if(payloadMap == null) payloadMap = new HashMap<>();

		String encRd = "";
		// encRd 가 없는 경우 새로 생성
		if( payloadMap.containsKey(TokenConst.BDS_ENC_RANDOM) ) {
			encRd = (String)payloadMap.get(TokenConst.BDS_ENC_RANDOM);
		}else if(stringCryptoService!=null) {
			// Without a stringCryptoService the token carries no bds:encrd, and nothing is
			// encrypted below.
			encRd = stringCryptoService.getRandomString();
			payloadMap.put(TokenConst.BDS_ENC_RANDOM, encRd);
		}

		// 암호화 데이터 추가
		if(stringCryptoService!=null && dataKey!=null && encMap!=null && !encMap.isEmpty()) {
			String encData=stringCryptoService.encrypt(JsonUtil.getObjectToString(encMap), stringCryptoService.getHashCode( getDatakey(dataKey, encRd) ));

			payloadMap.put(TokenConst.BDS_ENCDA, encData );
		}

		this.token=tokenGenService.generate(payloadMap,getSignInfo());
		return this.token;
	}

	public static class Builder{
		private TokenBaseService tokenGenService;
		private TokenSignInfo signInfo;
		private Map<String, Object> payload=new HashMap<>();
		private Map<String, Object> encMap=new HashMap<>();

		private StringCryptoService stringCryptoService;
		private String dataKey;

		public Builder(TokenBaseService tokenGenService, TokenSignInfo signInfo) {
			this.tokenGenService = tokenGenService;
			this.signInfo = signInfo;
		}

		/**
		 * Copies the entries in, and a later key overwrites an earlier one of the same name.
		 */
		public Builder payloadMap(Map<String, Object> map) {
			if(map==null || map.isEmpty())
				return this;
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				this.payload.put(entry.getKey(), entry.getValue());
			}

			return this;
		}

		public Builder payload(String key, Object value) {
			this.payload.put(key, value);

			return this;
		}

		public Builder jti(String value) {
			this.payload.put(TokenConst.JWT_JTI, value);
			return this;
		}
		/**
		 * Sets the plain subject claim; encUserId instead puts the id into the encrypted map.
		 */
		public Builder userId(String value) {
			this.payload.put(TokenConst.JWT_SUB, value);
			return this;
		}

		public Builder exp(long value) {
			this.payload.put(TokenConst.JWT_EXP, value);
			return this;
		}

		public Builder checkValue(String[] values) {
			return chkhs(this.tokenGenService.getCheckValue(Arrays.asList(values)));
		}

		/**
		 * A null or empty list leaves BDS_CHKHS unset, while the array overload has no such check.
		 */
		public Builder checkValue(List<String> valueList) {
			if(valueList == null || valueList.isEmpty()) return this;

			return chkhs(this.tokenGenService.getCheckValue(valueList));
		}
		/**
		 * A null value keeps any earlier check hash.
		 */
		public Builder chkhs(String value) {
			if(value!=null)
				this.payload.put(TokenConst.BDS_CHKHS, value);
			return this;
		}
		
		public Builder sid(String value) {
			this.payload.put(TokenConst.BDS_SID, value);
			return this;
		}

		public Builder encMap(Map<String, Object> map) {
			if(map==null || map.isEmpty())
				return this;
			
			for (Map.Entry<String, Object> entry : map.entrySet()) {
				this.encMap.put(entry.getKey(), entry.getValue());
			}

			return this;
		}

		public Builder encUserId(Object value) {
			this.encMap.put(TokenConst.BDS_USERID, value);
			return this;
		}

		public Builder encValue(String key, Object value) {
			this.encMap.put(key, value);
			return this;
		}

		public Builder dataKey(String dataKey) {
			this.dataKey = dataKey;
			return this;
		}

		public Builder stringCryptoService(StringCryptoService stringCryptoService) {
			this.stringCryptoService = stringCryptoService;
			return this;
		}

		public TokenGen build() {
			return new TokenGen(this);
		}
	}
}
