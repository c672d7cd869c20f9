/*
 * Error codes for SSO sessions, tokens, domains, redirect URIs, auth codes, state and nonce,
 * implementing the shared ErrorCode contract. Each constant's code is its own enum name, and it
 * carries a separate message key for localized text. Equality checks work only on the code, never
 * on the message key.
 */
package com.lanralix.sso.constant;

import com.lanralix.common.constant.ErrorCode;

public enum SsoErrorCode  implements ErrorCode{
	SSO_LOGIN_DUP_COUNT_EXCEEDED("error.sso.login.dup.count.exceeded"),
	SSO_SID_NOT_FOUND("error.sso.sid.not.found"),
	SSO_SID_EXPIRED("error.sso.sid.expired"),
	SSO_SID_ALREADY_EXPIRED("error.sso.sid.already.expired"),
	SSO_SID_NOT_USE("error.sso.sid.not.use"),
	SSO_SID_NEXT_TIME_EXPIRED("error.sso.sid.next.time.expired"),
	SSO_SID_IP_NOT_ALLOWED("error.sso.sid.ip.not.allowed"),
	SSO_TOKEN_NOT_FOUND("error.sso.token.not.found"),
	SSO_TOKEN_INVALID("error.sso.token.invalid"),
	SSO_TOKEN_EXPIRED("error.sso.token.expired"),
	SSO_TOKEN_EXPIRED_BY_DEVICE_ID("error.sso.token.expired.by.device.id"),
	SSO_TOKEN_ALREADY_EXPIRED("error.sso.token.already.expired"),
	SSO_TOKEN_NOT_USE("error.sso.token.not.use"),
	SSO_TOKEN_IP_NOT_ALLOWED("error.sso.token.ip.not.allowed"),
	SSO_DOMAIN_IS_EMPTY("error.sso.domain.is.empty"),
	SSO_MULTI_DOMAIN_IS_NOT_EXIST("error.sso.multi.domain.is.not.exist"),
	SSO_DOMAIN_IS_NOT_CONTAINS("error.sso.domain.is.not.contains"),
	REDIRECT_URI_IS_EMPTY("error.redirect.uri.is.empty"),
	SSO_AUTH_CODE_IS_EMPTY("error.sso.auth.code.is.empty"),
	SSO_AUTH_CODE_EXPIRED("error.sso.auth.code.expired"),
	SSO_AUTH_CODE_NOT_FOUND("error.sso.auth.code.not.found"),
	SSO_AUTH_CODE_INVALID("error.sso.auth.code.invalid"),
	SSO_AUTH_CODE_REDIRECT_URI_NOT_EQUAL("error.sso.auth.code.redirect.uri.not.equal"),
	SSO_AUTH_CODE_ALREADY_EXPIRED("error.sso.auth.code.already.expired"),
	SSO_AUTH_CODE_MAX_EXPIRED_TIME_PASSED("error.auth.code.max.expired.time.passed"),
	SSO_STATE_INVALID("error.sso.state.invalid"),
	SSO_NONCE_INVALID("error.sso.nonce.invalid")
	;
	
	
	/**
	 * Message bundle key, such as "error.sso.sid.expired" for SSO_SID_EXPIRED, kept apart from the
	 * code.
	 */
	private String msgCode;

	SsoErrorCode(String msgCode) {
		this.msgCode = msgCode;
	}

	@Override
	public String getCode() {
		// The code is the constant name, so SSO_TOKEN_EXPIRED.getCode() returns
		// "SSO_TOKEN_EXPIRED".
		return this.name();
	}

	@Override
	public String getMsgCode() {
		return msgCode;
	}

	@Override
	public boolean isEqual(String code) {
		// Exact, case-sensitive comparison against the name; a null argument gives false.
		return this.getCode().equals(code);
	}

	@Override
	public boolean isEqual(ErrorCode errorCode) {
		// Matches any ErrorCode whose code equals this name, even from another enum; a null
		// argument throws NullPointerException.
		return this.getCode().equals(errorCode.getCode());
	}
}
