/*
 * Holds the session attribute name for a client's SSO token; the private constructor blocks
 * instances and subclasses.
 */
package com.lanralix.sso.constant;

public class SsoClientParamConst {
	private SsoClientParamConst(){}
	
	public final static String SESSION_CLIENT_SSO_TOKEN = "__client_sso_token_";
	
}
