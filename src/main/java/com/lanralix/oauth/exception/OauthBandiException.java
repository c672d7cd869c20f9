/*
 * An OAuth-specific BandiException whose constructors each forward their arguments unchanged to
 * the matching superclass constructor. The error code comes either as an ErrorCode, such as an
 * OauthErrorCode value, or as a plain string, with an optional message, return map and cause.
 * getMsg exposes the msg field inherited from BandiException.
 */
package com.lanralix.oauth.exception;

import com.lanralix.common.constant.ErrorCode;
import com.lanralix.common.exception.BandiException;

import java.util.Map;

@SuppressWarnings("all")
public class OauthBandiException extends BandiException {

	/**
	 * A fixed serialVersionUID keeps serialized instances compatible across builds that keep the
	 * class's serial form unchanged.
	 */
	private static final long serialVersionUID = 1L;

	public OauthBandiException(Throwable cause) {
		super(cause);
	}

	public OauthBandiException(BandiException ex) {
		super(ex);
	}

	public OauthBandiException(ErrorCode errorCode) {
		super(errorCode);
	}

	public OauthBandiException(ErrorCode errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public OauthBandiException(ErrorCode errorCode, String msg) {
		super(errorCode, msg);
	}
	public OauthBandiException(ErrorCode errorCode, String msg, Map<String, Object> returnMap) {
		super(errorCode, msg, returnMap);
	}
	
	public OauthBandiException(ErrorCode errorCode, String msg, Throwable cause) {
		super(errorCode, msg, cause);
	}

	public OauthBandiException(ErrorCode errorCode, String msg, Map<String, Object> returnMap, Throwable cause) {
		super(errorCode, msg, returnMap, cause);
	}

	/**
	 * The String-code variants accept codes that have no ErrorCode constant.
	 */
	public OauthBandiException(String errorCode) {
		super(errorCode);
	}

	public OauthBandiException(String errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public OauthBandiException(String errorCode, String msg) {
		super(errorCode, msg);
	}

	public OauthBandiException(String errorCode, String msg, Map<String, Object> returnMap) {
		super(errorCode, msg, returnMap);
	}

	public OauthBandiException(String errorCode, String msg, Throwable cause) {
		super(errorCode, msg, cause);
	}

	public OauthBandiException(String errorCode, String msg, Map<String, Object> returnMap, Throwable cause) {
		super(errorCode, msg, returnMap, cause);
	}

	/**
	 * Returns the inherited msg field exactly as the superclass holds it.
	 */
	public String getMsg() {
		return this.msg;
	}
}
