/*
 * Carries one client API request: the target URL and action; flags for encryption, throwing and
 * sp-only; optional password char arrays; and string maps of parameters, headers and cookies.
 * Instances are normally built through the nested Builder, whose named setters each write one
 * fixed key into the parameter map via set, which skips null keys and null values. The three map
 * getters return fresh copies. clear wipes the password arrays, then empties and drops the maps.
 */
package com.lanralix.common.client;

import com.lanralix.common.constant.YnNType;
import com.lanralix.common.util.ClrUtil;

import java.util.HashMap;
import java.util.Map;

public class RequestParam {
	private String requestUrl;
	private String action;
	private boolean useEncrypt;
	/**
	 * Defaults to true both here and in Builder, so objects made by the Map constructor also get
	 * true.
	 */
	private boolean isThrow = true;
	private boolean spOnly = false;
	
	private char[] pwChars = null;
	private char[] newPwChars = null;
	
	private Map<String, String> paramMap;
	private Map<String, String> headerMap;
	private Map<String, String> cookieMap;
	
	public static class Builder {
		
		private String requestUrl;
		private String action;
		
		private char[] pwChars = null;
		private char[] newPwChars = null;
		
		/**
		 * Starts empty so that set works at once. The header and cookie maps are created only when
		 * the first entry arrives.
		 */
		private Map<String, String> paramMap = new HashMap<String, String>();
		private Map<String, String> headerMap;
		private Map<String, String> cookieMap;
		
		private boolean useEncrypt = false;
		private boolean isThrow = true;
		private boolean spOnly = false;
		
		/**
		 * Every default-built request starts with iscltapi=Y.
		 */
		public Builder() {
			initValue();
		}
		/**
		 * Entries are copied through set, so null keys or values are dropped. initValue runs
		 * afterwards, so an iscltapi value in the map is overwritten with Y.
		 */
		public Builder(Map<String, String> map) {
			if(map != null && map .size() > 0) {
				for(Map.Entry<String, String> entry : map.entrySet()) set(entry.getKey(), entry.getValue());
			}
			initValue();
		}
		/**
		 * Copies URL, action, useEncrypt and copies of the three maps. It skips initValue, so
		 * iscltapi is present only if the source had it. pwChars, newPwChars, spOnly and isThrow
		 * start from the Builder defaults rather than the source's values.
		 */
		public Builder(RequestParam requestParam) {
			requestUrl = requestParam.requestUrl;
			action = requestParam.action;
			useEncrypt = requestParam.useEncrypt;
			if(requestParam.paramMap != null) paramMap = requestParam.getParamMap();
			if(requestParam.headerMap != null) headerMap = requestParam.getHeaderMap();
			if(requestParam.cookieMap != null) cookieMap = requestParam.getCookieMap();
		}
		protected void initValue() {
			set("iscltapi", YnNType.Y.getValue());
		}
		public RequestParam build() {
			return new RequestParam(this);
		}
		/**
		 * Uses containsKey, so a key set to an empty string counts as existing, unlike
		 * RequestParam.isExist.
		 */
		public boolean isExist(String key) {
			return paramMap.containsKey(key);
		}
		public Builder set(String key, String value) { //null key or value is ignored
			if(key == null || value == null) return this;
			paramMap.put(key, value); 
			return this;
		}
		public Builder remove(String key) { 
			paramMap.remove(key); 
			return this;
		}
		
		public Builder requestUrl(String requestUrl) { 
			this.requestUrl = requestUrl; 
			return this;
		}
		public Builder action(String action) { 
			this.action = action; 
			return this;
		}
		public Builder clientId(String clientId) { 
			return set("client_id", clientId);
		}
		public Builder secret(String secret) { 
			return set("client_secret", secret);
		}
		public Builder serverKeyId(String savedKid) { 
			return set("rserkid", savedKid);
		}
		/**
		 * Passing false removes the default entry added by initValue.
		 */
		public Builder clientApi(boolean isClientApi) { 
			if(isClientApi) set("iscltapi", YnNType.Y.getValue());
			else remove("iscltapi");
			return this;
		}
		
		public Builder signMsg(String signMsg) { 
			return set("encsmda", signMsg);
		}		
		public Builder clientRandom(String clientRandom) { 
			return set("p_cnt_rd", clientRandom);
		}
		/**
		 * Writes the same clt_api_if key as clientApiInfo; whichever is called last wins.
		 */
		public Builder versionInfo(String versionInfo) { 
			return set("clt_api_if", versionInfo);
		}
		public Builder tokenLoginType(String tokenLoginType) { 
			return set("tkn_type", tokenLoginType);
		}
		public Builder clientApiInfo(String versionInfo) { 
			return set("clt_api_if", versionInfo);
		}
		public Builder auditLog(String logValues) { 
			return set("adt_log", logValues);
		}
		
		public Builder userId(String userId) { 
			return set("user_id", userId);
		}
		
		public Builder userPw(String userPw) { 
			return set("pw", userPw);
		}
		
		public Builder newPw(String newPw) { 
			return set("newpw", newPw);
		}
		/**
		 * Stored by reference outside paramMap; RequestParam.clear wipes this same array.
		 */
		public Builder pwChars(char[] pwChars) { 
			this.pwChars = pwChars;
			return this;
		}
		
		public Builder newPwChars(char[] newPwChars) { 
			this.newPwChars = newPwChars;
			return this;
		}
		public Builder authCode(String authCode) { 
			return set("code", authCode);
		}		
		public Builder idToken(String idToken) { 
			return set("id_token", idToken);
		}		
		public Builder sid(String sid) { 
			return set("p_sid", sid);
		}
		
		public Builder tokenResponseType(String tokenResType) { 
			return set("response_type", tokenResType);
		}
		/**
		 * Shares the tf_val key with twoFactorValue; the later call overwrites the earlier one.
		 */
		public Builder twoFactor(String twoFactor) { 
			return set("tf_val", twoFactor);
		}
		public Builder idTokenExpiresIn(String idTokenExpiresIn) { 
			return set("idt_expires_in", idTokenExpiresIn);
		}		
		public Builder gpkiId(String gpkiId) { 
			return set("gpki_id", gpkiId);
		}
		public Builder userOpt(String userOpt) { 
			return set("p_uer_opt", userOpt);
		}
		public Builder alkType(String alkType) { 
			return set("alk_type", alkType);
		}
		public Builder alkSite(String alkSite) { 
			return set("alk_site", alkSite);
		}
		public Builder alkId(String alkId) { 
			return set("alk_id", alkId);
		}
		public Builder redirectUri(String redirectUri) { 
			return set("redirect_uri", redirectUri);
		}
		/**
		 * Passing false does not remove a pw_dly set earlier; it only skips setting it.
		 */
		public Builder delayPw(boolean delayYn) {
			if(delayYn) set("pw_dly", YnNType.Y.getValue());
			return this;
		}
		/**
		 * Sets pw_dly only on an exact match with YnNType.Y's value; null or any other string
		 * leaves the map unchanged.
		 */
		public Builder delayPw(String delayPw) {
			if(YnNType.Y.getValue().equals(delayPw)) set("pw_dly", YnNType.Y.getValue());
			return this;
		}
		public Builder codeVerifier(String codeVerifier) {
			return set("code_verifier", codeVerifier);
		}
		public Builder twoFactorValue(String twoFactorValue) {
			return set("tf_val", twoFactorValue);
		}
		
		public Builder onceId(String onceId) { 
			return set("onceid", onceId);
		}
		
		public Builder grantType(String grantType) { 
			return set("grant_type", grantType);
		}
		
		public Builder oauthExpiresIn(String oauthExpiresIn) { 
			return set("expires_in", oauthExpiresIn);
		}
		
		public Builder scope(String scope) { 
			return set("scope", scope);
		}
		
		public Builder accessToken(String accessToken) { 
			return set("token", accessToken);
		}
		
		public Builder refreshToken(String refreshToken) { 
			return set("refresh_token", refreshToken);
		}
		
		public Builder accessType(String accessType) { 
			return set("access_type", accessType);
		}
		
		public Builder loginType(String loginType) { 
			return set("_req_lgn_ty", loginType);
		}
		
		public Builder otpCode(String otpCode) { 
			return set("otp_code", otpCode);
		}
		
		public Builder otpAuthType(String otpAuthType) { 
			return set("otp_auth_type", otpAuthType);
		}		
				
		public Builder otpTokenType(String otpTokenType) { 
			return set("otp_token_type", otpTokenType);
		}
		
		/**
		 * Despite the parameter name, this controls w_user_inf: true sets it to Y, false removes
		 * it.
		 */
		public Builder withUserInfo(boolean isClientApi) { 
			if(isClientApi) set("w_user_inf", YnNType.Y.getValue());
			else remove("w_user_inf");
			return this;
		}
		public Builder remoteIp(String remoteIp) { 
			return set("remote_ip", remoteIp);
		}
		public Builder genTime(String genTime) { 
			return set("tgentme", genTime);
		}
		/**
		 * For example, 1500 is stored under tgentme as "1500".
		 */
		public Builder genTime(long genTime) { 
			return genTime(String.valueOf(genTime));
		}
		public Builder useEncrypt(boolean useEncrypt) { 
			this.useEncrypt = useEncrypt;
			return this;
		}
		public Builder spOnly(boolean spOnly) { 
			this.spOnly = spOnly;
			return this;
		}
		/**
		 * Merges into any existing header map and overwrites duplicate keys. A null or empty
		 * argument is a no-op. Entries are copied as is, so nulls are not filtered out the way
		 * they are in setHeader.
		 */
		public Builder headerMap(Map<String, String> map) { 
			if(map == null || map .size() <= 0) return this;;
			if(headerMap == null) headerMap = new HashMap<String, String>();
			for(Map.Entry<String, String> entry : map.entrySet()) headerMap.put(entry.getKey(), entry.getValue());
			return this;
		}
		public Builder setHeader(String key, String value) {
			if(key == null || value == null) return this;
			if(headerMap == null) headerMap = new HashMap<String, String>();
			headerMap.put(key, value);
			return this;
		}
		/**
		 * Does nothing when no header has been added yet; the same holds for removeCookie.
		 */
		public Builder removeHeader(String key) {
			if(headerMap == null) return this;
			headerMap.remove(key);
			return this;
		}
		/**
		 * Same merge rules as headerMap, applied to cookies.
		 */
		public Builder cookieMap(Map<String, String> map) { 
			if(map == null || map .size() <= 0) return this;;
			if(cookieMap == null) cookieMap = new HashMap<String, String>();
			for(Map.Entry<String, String> entry : map.entrySet()) cookieMap.put(entry.getKey(), entry.getValue());
			return this;
		}
		public Builder setCookie(String key, String value) {
			if(key == null || value == null) return this;
			if(cookieMap == null) cookieMap = new HashMap<String, String>();
			cookieMap.put(key, value);
			return this;
		}
		public Builder removeCookie(String key) {
			if(cookieMap == null) return this;
			cookieMap.remove(key);
			return this;
		}
		public Builder isThrow(boolean isThrow) { 
			this.isThrow = isThrow;
			return this;
		}
	}
	
	/**
	 * Takes the Builder's map instances without copying them, so further calls on the same Builder
	 * after build also change this object.
	 */
	private RequestParam(Builder builder) {
		requestUrl = builder.requestUrl;
		action = builder.action;
		pwChars = builder.pwChars;
		newPwChars = builder.newPwChars;
		useEncrypt = builder.useEncrypt;
		paramMap = builder.paramMap;
		headerMap = builder.headerMap;
		cookieMap = builder.cookieMap;
		spOnly = builder.spOnly;
		isThrow = builder.isThrow;
	}
	
	/**
	 * Copies the entries as given, including null values. It adds no iscltapi entry and leaves
	 * useEncrypt false, spOnly false and the URL and action null.
	 */
	public RequestParam(Map<String, String> map) {
		paramMap = new HashMap<String, String>();
		if(map == null || map .size() <= 0) return;;
		for(Map.Entry<String, String> entry : map.entrySet()) paramMap.put(entry.getKey(), entry.getValue());
	}
	
	public static Builder builder() {
		return new Builder();
	}
	public static Builder builder(Map<String, String> map) {
		return new Builder(map);
	}
	public static Builder builder(RequestParam requestParam) {
		return new Builder(requestParam);
	}
	/**
	 * True only for a non-null, non-empty value: a key mapped to "" gives false.
	 */
	public boolean isExist(String key) {
		if(paramMap.get(key) != null) {
			if(paramMap.get(key).length() > 0) return true;
		}
		return false;
	}
	public String get(String key) {
		return paramMap.get(key);
	}
	public String getRequestUrl() { 
		return requestUrl;
	}
	
	public String getAction() {
		return action;
	}
	public char[] getPwChars() {
		return pwChars;
	}
	
	public char[] getNewPwChars() {
		return newPwChars;
	}
	public boolean isEncrypt() {
		return useEncrypt;
	}
	
	public boolean isSpOnly() {
		return spOnly;
	}
	
	public String getClientId() {
		return paramMap.get("client_id");
	}
	
	public String getSecret() {
		return paramMap.get("client_secret");
	}
	
	public String getRemoteIp() {
		return paramMap.get("remote_ip");
	}
	
	public String getIdToken() {
		return paramMap.get("id_token");
	}
	
	public String getUserId() {
		return paramMap.get("user_id");
	}
	
	public boolean isThrow() {
		return isThrow;
	}
	/**
	 * Returns a new HashMap on every call, or an empty one when paramMap is null or empty, so
	 * callers cannot change the request through it.
	 */
	public Map<String, String> getParamMap() {
		Map<String, String> returnMap = new HashMap<String, String>();
		if(paramMap == null || paramMap .size() <= 0) return returnMap;
		for(Map.Entry<String, String> entry : paramMap.entrySet()) returnMap.put(entry.getKey(), entry.getValue());
		return returnMap;
	}

	public Map<String, String> getHeaderMap() { 
		Map<String, String> returnMap = new HashMap<String, String>();
		if(headerMap == null || headerMap .size() <= 0) return returnMap;
		for(Map.Entry<String, String> entry : headerMap.entrySet()) returnMap.put(entry.getKey(), entry.getValue());
		return returnMap;
	}
	
	public Map<String, String> getCookieMap() { 
		Map<String, String> returnMap = new HashMap<String, String>();
		if(cookieMap == null || cookieMap .size() <= 0) return returnMap;
		for(Map.Entry<String, String> entry : cookieMap.entrySet()) returnMap.put(entry.getKey(), entry.getValue());
		return returnMap;
	}
		
	/**
	 * The password arrays are wiped in place, so a caller holding the same arrays sees them
	 * cleared too.
	 */
	public void clear() {
		ClrUtil.clear(pwChars);
		ClrUtil.clear(newPwChars);
		if(paramMap != null) { paramMap.clear(); paramMap = null; }
		if(headerMap != null) { headerMap.clear(); headerMap = null; }
		if(cookieMap != null) { cookieMap.clear(); cookieMap = null; }
	}
}
