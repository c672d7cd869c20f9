/*
 * Holds configuration property keys for the SSO client, added to those of ClientPropConsts. Most
 * of these keys name the URL of one remote SSO API endpoint. The rest give a login check interval
 * and the id token lifetime.
 */
package com.lanralix.sso.constant;

import com.lanralix.common.client.constant.ClientPropConsts;

public class SsoPropConsts extends ClientPropConsts {

	protected SsoPropConsts(){}	
	/**
	 * Key for the interval between login status checks.
	 */
	public final static String SSO_LOGIN_CHECK_TIME = "sso.login.check.time";

	/**
	 * Each URL key below points at one SSO server endpoint: alive, token, validation, refresh,
	 * user-id login, user info, two-factor, auth, password change and logout.
	 */
	public final static String URL_API_SSO_ALIVE = "url.api.sso.alive";
	public final static String URL_API_SSO_TOKEN = "url.api.sso.token";
	public final static String URL_API_SSO_VALID_TOKEN = "url.api.sso.valid.token";
	public final static String URL_API_SSO_REFRESH_TOKEN = "url.api.sso.refresh.token";
	public final static String URL_API_SSO_LOGIN_USERID = "url.api.sso.login.userid";
	public final static String URL_API_SSO_USER_INFO = "url.api.sso.user.info";
	public final static String URL_API_SSO_TWO_FACTOR = "url.api.sso.two.factor";
	public final static String URL_API_SSO_AUTH = "url.api.sso.auth";
	public final static String URL_API_SSO_CHNAGE_PW = "url.api.sso.change.pw";
	public final static String URL_API_SSO_LOGOUT = "url.api.sso.logout";
	/**
	 * Key for the id token lifetime, unlike the URL keys around it.
	 */
	public final static String IDTOKEN_EXPIRES_IN = "idtoken.expires.in";
	
	/**
	 * Endpoint keys for session-id login and for registering and logging in with an API login key.
	 */
	public final static String URL_API_SSO_LOGIN_BY_SID = "url.api.sso.login.by.sid";
	public final static String URL_API_SSO_REGISTER_ALK = "url.api.sso.register.alk";
	public final static String URL_API_SSO_LOGIN_ALK = "url.api.sso.login.alk";
}
