/*
 * Maps the five OpenID Connect scope strings to enum constants, with both a case-insensitive
 * lookup and a case-sensitive check.
 */
package com.lanralix.sso.constant;

/**
 * OpenId Connect Scope 유형
 */
public enum OpenIdScopeType {
	OPENID("openid"),
	EMAIL("email"),
	PHONE("phone"),
	PROFILE("profile"),
	ADDRESS("address");

	private String value;

	OpenIdScopeType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Case-sensitive, unlike fromValue: OPENID.isEqual("OpenID") is false, while
	 * fromValue("OpenID") returns OPENID.
	 */
	public  boolean isEqual(String value){
		return this.value.equals(value);
	}

	public static OpenIdScopeType fromValue(String value){
		for(OpenIdScopeType v : values()){
			if(v.getValue().equalsIgnoreCase(value)){
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
}
