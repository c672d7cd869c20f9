package com.lanralix.sso.constant;

/**
 * Login types are plain strings; nothing restricts values to these four.
 */
public class SsoLoginType {
	public static final String SSO = "SSO";//통합 로그인
	public static final String SSO_SP_ONLY = "SSO_SP_ONLY";//SSO SP 단일 로그인
	public static final String OAUTH = "OAUTH";
	public static final String SAML = "SAML";

	protected SsoLoginType(){}
}
