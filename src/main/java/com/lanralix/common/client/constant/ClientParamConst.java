package com.lanralix.common.client.constant;

/**
 * 클라이언트 파라메터
 */
public class ClientParamConst {

	/**
	 * Holds only constants; the private constructor also blocks subclassing.
	 */
	private ClientParamConst() {} // default Constructor
	
	/** 세션 client sso token **/
	public static final String SESSION_CLIENT_SSO_TOKEN = "__client_sso_token_";
		
}
