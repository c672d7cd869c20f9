package com.lanralix.common.constant;

/**
 * Oauth 타입
 */
public enum GrantType {
	
	/** 인가코드 **/
	AUTHORIZATION_CODE("authorization_code"),
	/** 묵시적 **/
	IMPLICITE("implicit"),
	/** 패스워드 **/
	PASSWORD("password"),
	/** client credentials **/
	CLIENT_CREDENTIALS("client_credentials"),
	/** Refresh Token **/
	REFRESH_TOKEN("refresh_token"),
	/** SSO SESSION **/
	SSO_SID("sso_sid");
	
	/**
	 * 생성자
	 * @param value 값
	 */
	GrantType(String value) {
		// value is the lowercase wire string, such as "client_credentials"; the enum name is not
		// used on the wire.
		this.value = value;
	}
	
	/**
	 * 값
	 */
	private String value;
	
	/**
	 * 값을 리턴한다.
	 * @return value 값
	 */
	public String getValue() {
		return value;
	}
	
	/**
	 * 값을 비교한다.
	 * @param value 값
	 * @return 같으면 true, 다르면 false
	 */
	public boolean isEqual(String value) {
		// Case-sensitive, unlike fromValue: REFRESH_TOKEN.isEqual("Refresh_Token") is false.
		return getValue().equals(value);
	}
	
	/**
	 * 값을 GrantType으로 변경한다.
	 * @param value 값
	 * @return {@link GrantType}
	 */
	public static GrantType fromValue(String value) {
		// Matching ignores case, so "Refresh_Token" returns REFRESH_TOKEN. A null or unknown value
		// falls through to the IllegalArgumentException.
		for (GrantType v : values()) {
			if (v.getValue().equalsIgnoreCase(value)) {
				return v;
			}
		}
		throw new IllegalArgumentException();
	}
}
