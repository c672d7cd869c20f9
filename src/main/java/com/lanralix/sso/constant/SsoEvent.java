package com.lanralix.sso.constant;

public class SsoEvent {

	protected SsoEvent(){}
	public final static String SSO_BEFORE_LOGIN	= "SSO_BEFORE_LOGIN"; //로그인 수행 전에 호출 되는 이벤트  
	/**
	 * Shares its description with SSO_BEFORE_LOGIN but is a distinct event name.
	 */
	public final static String BEFORE_LOGIN	= "BEFORE_LOGIN"; //로그인 수행 전에 호출 되는 이벤트  
	public final static String LOGIN_SUCCESS	= "LOGIN_SUCCESS"; //로그인 성공 후 호출 되는 이벤트 
	public final static String LOGOUT_SUCCESS	= "LOGOUT_SUCCESS"; //로그아웃 성공 후 호출 되는 이벤트 

}
