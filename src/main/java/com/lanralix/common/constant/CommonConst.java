package com.lanralix.common.constant;

/**
 * 공통 상수
 */
public class CommonConst {
	
	/**
	 * These values are compared as exact strings, so their case matters: "S256" and "form_post"
	 * must keep their spelling. The protected constructor lets subclasses add constants.
	 */
	protected CommonConst() {}
	
	/** Response mode - form_post **/
	public static final String RES_MODE_FORM_POST = "form_post";
	/** Response mode - fragment **/
	public static final String RES_MODE_FRAGMENT = "fragment";
	/** Response mode - query **/
	public static final String RES_MODE_QUERY = "query";		
	
	/** PKCE 검증 plain **/
	public static final String PKCE_CODE_CHALLENGE_METHOD_PLAIN = "plain";			
	/** PKCE 검증 S256 **/	
	public static final String PKCE_CODE_CHALLENGE_METHOD_S256 = "S256";		
	
	/** 인증 종류 - ID/PW **/
	public static final String USER_AUTH_TYPE_IDPW = "IDPW";
	/** 인증 종류 - GPKI **/
	public static final String USER_AUTH_TYPE_GPKI = "GPKI";	
	/** 인증 종류 - NPKI **/
	public static final String USER_AUTH_TYPE_NPKI = "NPKI";
	/** 인증 종류 - SSO **/
	public static final String USER_AUTH_TYPE_SSO = "SSO";	
	/** 인증 종류 - SNS **/
	public static final String USER_AUTH_TYPE_SNS = "SNS";
	/** 인증 종류 - OPENID **/
	public static final String USER_AUTH_TYPE_OPENID = "OPENID";	
	
	
	/** 사이트구분 - 일반 **/
	public static final String ALK_SITE_NORMAL = "normal";	
	
	/** 인증종류 로그아웃 **/
	public static final String USER_AUTH_TYPE_LOGOUT = "LOGOUT";		
	
}
