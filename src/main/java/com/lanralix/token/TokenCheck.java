/*
 * Checks a signed token through the service that decodes and signs it, in a fixed order:
 * signature, optional client id, optional IP hash, expiry, then the token's check hash against a
 * value given at build time. The payload is decoded once and cached. When a crypto service and
 * data key are set, the encrypted BDS_ENCDA entry is decrypted with a key derived from the data
 * key and the token's BDS_ENC_RANDOM value, then merged into that cache. The claim getters all
 * read from this cache, so they also see decrypted values. The Builder collects the settings, and
 * its checkValue hashes request values through the same service.
 */
package com.lanralix.token;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.DateUtil;
import com.lanralix.common.util.TypeCastUtil;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.crypto.service.StringCryptoService;
import com.lanralix.token.constant.TokenConst;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TokenCheck {
	private final Logger logger = LoggerFactory.getLogger(getClass());
	private TokenBaseService tokenBaseService;
	private TokenSignInfo signInfo;
	private Map<String, Object> payload;
	private String token;
	/**
	 * When true, validate also requires the token's check hash to equal inputChkhs.
	 */
	private boolean isCheckChkhs=true;
	
	private String inputChkhs;

	private StringCryptoService stringCryptoService;
	/**
	 * Joined with the token's random value to form the key for decrypting BDS_ENCDA.
	 */
	private String dataKey;
	
	private String clientId;
	private String ipHash;
	
	private TokenCheck(Builder builder) {
		this.tokenBaseService = builder.tokenBaseService;
		this.signInfo = builder.signInfo;
		
		this.token = builder.token;
		this.isCheckChkhs = builder.isCheckChkhs;
		
		this.inputChkhs = builder.inputChkhs;
		this.stringCryptoService = builder.stringCryptoService;
		this.dataKey = builder.dataKey;
		
		this.clientId = builder.clientId;
		this.ipHash= builder.ipHash;
	}

	public static Builder builder(TokenBaseService tokenBaseService) {
		 return new Builder(tokenBaseService);
	}

	public static Builder builder(TokenBaseService tokenBaseService, TokenSignInfo signInfo) {
		return new Builder(tokenBaseService, signInfo);
	}

	public TokenBaseService getTokenBaseService() {
		return tokenBaseService;
	}
	/**
	 * Generates and keeps a token only when none was supplied.
	 */
	public String getToken() {
		if(token==null) {
			token=generate();
		}
		return token;
	}
	public TokenSignInfo getSignInfo() {
		return signInfo;
	}
	
	/**
	 * Decodes the header anew on each call and returns null when there is no token.
	 */
	public Map<String, Object> getHeader(){
		if(token!=null) {
			return tokenBaseService.getHeader(token);
		}		
		return null;
	}

	public Map<String, Object> getPayloadMap(){
		return getPayloadMap(true, true);
	}

	/**
	 * The decryption key source is the data key followed by the token's bds:encrd, for example
	 * "k1" + "r9" gives "k1r9". A null data key becomes the text "null".
	 */
	protected String getDatakey(String dataKey, String encRd) {
		if(encRd == null) encRd="";
		return dataKey + encRd;
	}


	/**
	 * BDS_ENCDA is removed from the cached map before merging, so decryption runs at most once
	 * however often this is called. Decrypted values are strings, and they replace payload entries
	 * of the same name. With isCopy false the live cached map comes back, possibly null; otherwise
	 * a shallow copy comes back, or null when the payload is empty.
	 */
	public Map<String, Object> getPayloadMap(boolean isCopy, boolean isDec){
		String encRd="";
		if(token!=null && payload==null) {
			this.payload = tokenBaseService.getPayload(token);
		}
		if(payload!=null && payload.containsKey(TokenConst.BDS_ENC_RANDOM)) encRd = (String)payload.get(TokenConst.BDS_ENC_RANDOM);
		
		// 필요시 복호화
		if(isDec && stringCryptoService!=null && dataKey!=null && payload.containsKey(TokenConst.BDS_ENCDA) ) {
			String jsonStr = (String) payload.remove(TokenConst.BDS_ENCDA);
			
			String decData=stringCryptoService.decrypt(jsonStr, stringCryptoService.getHashCode( getDatakey(dataKey, encRd) ));
			
			Map<String,String> encMap = JsonUtil.getStringToStringMap(decData);
			payload.putAll(encMap);		
		}
		
		if(!isCopy)
			return payload;
		
		if(payload==null || payload.isEmpty())
			return null;
		Map<String, Object> returnMap = new HashMap<>();
		for (Map.Entry<String, Object> entry : payload.entrySet()) {
			returnMap.put(entry.getKey(), entry.getValue());
		}
		return returnMap;
	}

	/**
	 * Goes through getPayloadMap(false, true), so claims that arrived encrypted are visible here
	 * too.
	 */
	protected Object getPayload(String key){
		if(token!=null) {
			this.payload = getPayloadMap(false, true);
		}

		if(payload==null)
			return null;
		return payload.get(key);
	}

	public String getSid(){
		return (String)getPayload(TokenConst.BDS_SID);
	}

	/**
	 * Prefers BDS_USERID, which TokenGen.encUserId places in the encrypted part, and falls back to
	 * the plain JWT_SUB claim.
	 */
	public String getUserId(){
		if(getPayload(TokenConst.BDS_USERID) != null)
			return (String)getPayload(TokenConst.BDS_USERID);
		return (String)getPayload(TokenConst.JWT_SUB);
	}

	public long getExp() {
		return TypeCastUtil.getLong(getPayload(TokenConst.JWT_EXP));		
	}

	public String getJti(){
		return (String)getPayload(TokenConst.JWT_JTI);
	}
	public String getChkhs(){
		return (String)getPayload(TokenConst.BDS_CHKHS);
	}

	protected String generate() {
		this.token=tokenBaseService.generate(getPayloadMap(),getSignInfo());		
		return this.token;
	}

	public boolean checkSign(boolean isThrow) {
		return tokenBaseService.validate(getToken(), getSignInfo(), isThrow);
	}

	public boolean validate() {
		return validate( false ) ;
	}

	/**
	 * The signature is checked first, so no claim is read from a token whose signature failed.
	 * Each later failure logs a BandiException, then throws it when isThrow is set and otherwise
	 * returns false.
	 */
	public boolean validate(boolean isThrow) {
		boolean isValid = checkSign(isThrow);
		if(!isValid){
			BandiException be=new BandiException(CommonErrorCode.TOKEN_SIGN_INVALID);
			logger.error("[LANRALIX_LOG] token error", be);
			if(isThrow) {
				throw be;
			}
			return false;
		}

		Map<String,Object> payloadMap = getPayloadMap(false, true);
		
		// clientId 사용시 체크
		if(clientId!=null) {
			// A token with no client id claim also fails, because equals(null) is false.
			String tokenClientId = (String)payloadMap.get(TokenConst.OAUTH_CLIENT_ID);
			if(!clientId.equals(tokenClientId)) {
				BandiException be = new BandiException(CommonErrorCode.CLIENT_INVALID);
				logger.error("[LANRALIX_LOG] token error clientId:{}, token clientId:{}", clientId, tokenClientId, be);
				if(isThrow) {
					throw be;
				}
				return false;
			}
		}
		
		// ipHash 사용시 체크
		if(ipHash!=null) {
			String tokenIpHash = (String)payloadMap.get(TokenConst.BDS_IP);
			
			
			// A token carrying no IP hash passes. Only a different value fails.
			if(tokenIpHash!=null && !ipHash.equals(tokenIpHash)) {
				BandiException be = new BandiException(CommonErrorCode.TOKEN_IP_NOT_ALLOWED);
				logger.error("[LANRALIX_LOG] token error ipHash:{}, token ipHash:{}", ipHash, tokenIpHash, be);
				if(isThrow) {
					throw be;
				}
				return false;
			}
		}

		String jti = getJti();
		// 유효 기간 체크
		if(payloadMap.containsKey(TokenConst.JWT_EXP)){
			long expireTime = DateUtil.secondToMili(TypeCastUtil.getLong(payloadMap.get(TokenConst.JWT_EXP)) );
			long curTime = DateUtil.currentTime();
			if(expireTime <= curTime) {
				String[] msgArgs = {jti, expireTime+"", curTime+""};
				BandiException be=new BandiException(CommonErrorCode.TOKEN_EXPIRED, msgArgs);
				logger.error("[LANRALIX_LOG] token error", be);
				if(isThrow) {
					throw be;
				}
				return false;
			}
		}

		// With the check turned off, a token that passed every earlier check is valid.
		if(!isCheckChkhs)
			return true;

		// 요청값을 이용한 해쉬값 비교
		String tokenChkhs = getChkhs();
		// Both hashes must be present. A missing one is reported as a null error naming the absent
		// side.
		if(tokenChkhs==null) {
			String[] msgArgs = {"token chkhs"};
			BandiException be=new BandiException(CommonErrorCode.NULL_ERROR, msgArgs);
			logger.error("[LANRALIX_LOG] token error", be);
			if(isThrow) {
				throw be;
			}
			return false;
		}
		if(inputChkhs==null) {
			String[] msgArgs = {"Server checkValue"};
			BandiException be=new BandiException(CommonErrorCode.NULL_ERROR, msgArgs);
			logger.error("[LANRALIX_LOG] token error", be);
			if(isThrow) {
				throw be;
			}
			return false;
		}
		
		if(!tokenChkhs.equals(inputChkhs)){
			String[] msgArgs = {jti, tokenChkhs, inputChkhs};
			BandiException be=new BandiException(CommonErrorCode.TOKEN_INVALID, msgArgs);
			logger.error("[LANRALIX_LOG] token error", be);
			if(isThrow) {
				throw be;
			}
			return false;
		}

		return true;
	}



	public static class Builder{
		private TokenBaseService tokenBaseService;
		private String token;
		private TokenSignInfo signInfo;
		private boolean isCheckChkhs=true;
		
		private String inputChkhs;

		private StringCryptoService stringCryptoService;
		private String dataKey;
		
		private String clientId;
		private String ipHash;
		
		public Builder(TokenBaseService tokenBaseService) {
			this.tokenBaseService = tokenBaseService;
		}

		public Builder(TokenBaseService tokenBaseService, TokenSignInfo signInfo) {
			this.tokenBaseService = tokenBaseService;
			this.signInfo = signInfo;
		}

		public Builder tokenBaseService(TokenBaseService tokenBaseService) {
			this.tokenBaseService = tokenBaseService;
			return this;
		}

		public Builder token(String token) {
			this.token = token;
			return this;
		}

		/**
		 * Hashes with the builder's current tokenBaseService, so a later tokenBaseService call
		 * does not recompute the stored value.
		 */
		public Builder checkValue(String[] values) {
			return chkhs(this.tokenBaseService.getCheckValue(Arrays.asList(values)));
		}

		public Builder checkValue(List<String> valueList) {
			return chkhs(this.tokenBaseService.getCheckValue(valueList));
		}

		public Builder chkhs(String chkhs) {
			this.inputChkhs = chkhs;
			return this;
		}

		/**
		 * Because the default is true, validation fails unless chkhs or checkValue is supplied or
		 * this is turned off.
		 */
		public Builder isCheckChkhs(boolean isCheckChkhs) {
			this.isCheckChkhs = isCheckChkhs;
			return this;
		}

		public Builder signInfo(TokenSignInfo signInfo) {
			this.signInfo = signInfo;
			return this;
		}

		public Builder dataKey(String dataKey) {
			this.dataKey = dataKey;
			return this;
		}
		
		public Builder clientId(String clientId) {
			this.clientId = clientId;
			return this;
		}

		public Builder ipHash(String ipHash) {
			this.ipHash = ipHash;
			return this;
		}


		public Builder stringCryptoService(StringCryptoService stringCryptoService) {
			this.stringCryptoService = stringCryptoService;
			return this;
		}

		public TokenCheck build() {
			return new TokenCheck(this);
		}
	}
}
