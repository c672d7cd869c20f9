/*
 * Holds string action identifiers for SSO operations, added to those inherited from CommonAction.
 * The protected constructor stops direct instantiation from other packages but still allows
 * subclassing.
 */
package com.lanralix.sso.constant;

import com.lanralix.common.client.action.CommonAction;

public class SsoAction extends CommonAction {

	protected SsoAction(){}
	
	/**
	 * Every constant's value equals its own name, so code matching an incoming action string must
	 * use exactly these spellings.
	 */
	public final static String LOGIN = "LOGIN";
	public final static String LOGOUT = "LOGOUT";
	public final static String LOGIN_CHECK = "LOGIN_CHECK";
	public final static String CHNAGE_PW = "CHNAGE_PW";
	
	/**
	 * Actions on an already issued SSO token: exchanging an auth code, validating, extending and
	 * refreshing.
	 */
	public final static String SSO_TOKEN_AUTHCODE = "SSO_TOKEN_AUTHCODE";
	public final static String SSO_VALID_TOKEN = "SSO_VALID_TOKEN";
	public final static String SSO_EXTEND_TOKEN = "SSO_EXTEND_TOKEN";
	public final static String SSO_REFRESH_TOKEN = "SSO_REFRESH_TOKEN";	

	/**
	 * Login and user lookups driven by user id, by session id, user info and two-factor steps.
	 */
	public final static String SSO_LOGIN_USERID = "SSO_LOGIN_USERID";
	public final static String SSO_LOGIN_BY_SID = "SSO_LOGIN_BY_SID";
	public final static String SSO_USER_INFO = "SSO_USER_INFO";
	public final static String SSO_TWO_FACTOR = "SSO_TWO_FACTOR";
	
	/** GPKI */
	public final static String REGISTER_GPKI = "REGISTER_GPKI";
	public final static String LOGIN_GPKI = "LOGIN_GPKI";

	/** API LOGIN KEY */
	public final static String SSO_REGISTER_ALK = "SSO_REGISTER_ALK";
	public final static String SSO_LOGIN_ALK = "SSO_LOGIN_ALK";

	public final static String CHANGE_USER_OPT = "CHANGE_USER_OPT";
}
