/*
 * Gives static access to four client managers: init passes one settings map to each manager's
 * singleton, and of or the named accessors hand those same singletons back, so state set during
 * init is what callers later use.
 */
package com.lanralix.common.client;

import com.lanralix.common.client.impl.CommonClientApiManager;
import com.lanralix.oauth.client.OauthClientApiManager;
import com.lanralix.otp.client.OtpClientApiManager;
import com.lanralix.sso.client.SsoClientApiManager;

import java.util.Map;


/**
 * 클라이언트 API 관리자
 *
 */
public class ClientApiManager{


	/** client api type */
	public static final String      SSO                    = "SSO";
	public static final String    OAUTH                    = "OAUTH";
	public static final String      OTP                    = "OTP";
	public static final String    COMMON                   = "COMMON";


	/**
	 * initialize
	 *
	 * @param map
	 */
	public static void init (Map<String, String> map) {
		// The same map goes to every manager, in this fixed order: common, OTP, SSO, then OAuth.
		CommonClientApiManager commonClientApiManager = CommonClientApiManager.getInstance();
		commonClientApiManager.init(map);

		OtpClientApiManager otpClientApiManager = OtpClientApiManager.getInstance();
		otpClientApiManager.init(map);

		SsoClientApiManager ssoClientApiManager = SsoClientApiManager.getInstance();
		ssoClientApiManager.init(map);

		OauthClientApiManager oauthClientApiManager = OauthClientApiManager.getInstance();
		oauthClientApiManager.init(map);
	}



	/**
	 * @param type
	 * @return AbstractClientApiManager
	 */
	public static AbstractClientApiManager of (String type) {

		// Calling equals on the constant means a null type throws nothing and falls through to the
		// common manager.
		if (OTP.equals(type)) {
			return otp();

		} else if (SSO.equals(type)) {
			return sso();

		} else if (OAUTH.equals(type)) {
			return oauth();

		} else {
			// Any other value, including "COMMON", null or a differently cased name such as "otp",
			// selects the common manager.
			return common();
		}

	}


	/**
	 * common client
	 *
	 * @return CommonClientApiManager
	 */
	public static CommonClientApiManager common () {
		// Each call returns the shared instance from getInstance.
		return CommonClientApiManager.getInstance();
	}


	/**
	 * otp client
	 * @return OtpClientApiManager
	 */
	public static OtpClientApiManager otp () {
		return OtpClientApiManager.getInstance();
	}


	/**
	 * sso client
	 *
	 * @return SsoClientApiManager
	 */
	public static SsoClientApiManager sso () {
		return SsoClientApiManager.getInstance();
	}


	/**
	 * oauth client
	 *
	 * @return OauthClientApiManager
	 */
	public static OauthClientApiManager oauth () {
		return OauthClientApiManager.getInstance();
	}


}
