/*
 * Maps the OAuth 2.0 token type string to an enum constant; bearer is the only type defined.
 */
package com.lanralix.sso.constant;

/**
 * Oauth2.0 토큰 유형
 */
public enum OauthTokenType {
	BEARER("bearer");

	private String value;

	OauthTokenType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Matching ignores case, so "Bearer" returns BEARER; null or any other string throws
	 * IllegalArgumentException.
	 */
	public static OauthTokenType fromValue(String value){
		for(OauthTokenType v : values()){
			if(v.getValue().equalsIgnoreCase(value)){
				return v;
			}
		}
		throw new IllegalArgumentException();
	}

}
