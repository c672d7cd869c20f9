/*
 * Error codes that each pair a constant name, used as the comparable code, with a separate message
 * key. getCode returns the constant name, not the key, so isEqual compares names.
 * isEqual(ErrorCode) works through the ErrorCode interface, so a constant matches any
 * implementation whose getCode returns the same name, even one from another enum.
 */
package com.lanralix.common.constant;

public enum CommonErrorCode implements ErrorCode {

	COMMON_ERROR("error.common"),
	HTTP_CONNECT("error.http.connect"),
	LICENSE_INVALID("error.license.invalid"),
	LICENSE_NOT_FOUND("error.license.not.found"),
	LICENSE_EXPIRED("error.license.expired"),
	LICENSE_IP_INVALID("error.license.ip.invalid"),
	LICENSE_CLIENT_NOT_ALLOWED("error.license.client.not.allowed"),
	SELF_TEST_ERROR("error.self.test.error"),
	UNSUPPORTED_OPERATION("error.unsupported.operation"),
	CLIENT_API_NOT_INIT("error.client.api.not.init"),
	NULL_ERROR("error.null"),
	TYPE_MISMATCH("errro.type.mismatch"),
	JSON_SYNTAX_ERROR("error.json.syntax"),
	SERVER_ERROR("error.server"),
	/**
	 * Message keys are plain strings set per constant and do not always follow the dotted pattern,
	 * as here with an underscore; resources must use the exact getMsgCode value.
	 */
	PKCE_INVALID("error.pkce_invalid"),
	FILE_NOT_FOUND("error.file.not.found"),
	HTTP_FILE_NOT_FOUND("error.http.file.not.found"),
	HTTP_CLIENT_CALL_ERROR("error.http.client.call"),
	LOGOUT_BY_FORCED_EXPIRED("error.logout.by.forced.expired"),
	ALREADY_REGISTERED_VALUE("error.already.registered.value"),
	ALREADY_NAME_EXIST("error.already.name.exist"),

	// Common : Client-Server
	CRYPTO_ERROR("error.crypto"),
	VERIFY_MAC_INVALID("error.verify.mac.invalid"),
	HASH_CODE_NOT_EQUAL("error.hash.code.not.equal"),
	HTTP_CALL_TIME_OUT("error.http.call.time.out"),
	MESSAGE_SENDER("error.message.sender"),

	// Common Server
	START_TIME_NOT_PASSED("error.start.time.not.passed"),
	END_TIME_PASSED("error.end.time.passed"),
	SERVER_KEY_EXPIRED("error.server.key.expired"),
	SERVER_KEY_NOT_EXPIRE_USING_KEY("error.server.key.not.expire.using.key"),
	SERVER_KEY_NOT_FOUND("error.server.key.not.found"),
	SERVER_SIGN_KEY_NOT_FOUND("error.server.sign.key.not.found"),
	MSG_SYN_KEY_IS_NULL("error.msg.syn.key.is.null"),
	SERVER_SIGN_FAILED("error.server.sign.failed"),
	SERVER_INVALID("error.server.invalid"),
	SERVER_REFERER_IS_EMPTY("error.server.referer.is.empty"),
	SERVER_REFERER_IS_INVALID("error.server.referer.is.invalid"),
	
	// Common Authp
	ACCESS_DENIED("error.access.denied"),
	CSRF_TOKEN_MISSING("error.csrf.token.missing"),
	CSRF_TOKEN_SESSION_MISSING("error.csrf.token.session.missing"),
	CSRF_TOKEN_IS_INVALID("error.csrf.token.is.invalid"),

	// Common User
	NOT_LOGIN("error.not.login"),
	NOT_USED("error.not.used"),
	IP_NOT_ALLOWED("error.ip.not.allowed"),
	IP_DENIED("error.ip.denied"),	
	IP_COUNT_EXCEEDED("error.ip.count.exceeded"),	
	ADMIN_LOGIN_ERROR("error.admin.login.error"),
	ADMIN_ACTIVE_COUNT_INVALID("error.admin.active.count.invalid"),
	USER_LOGIN_ERROR("error.user.login.error"),
	USER_STATUS_NOT_ACTIVE("error.user.status.not.active"),	
	/**
	 * The key ends in "duplicate" while the name ends in DUPLICATED, so a key cannot be derived
	 * from the constant name.
	 */
	USER_LOGIN_DUPLICATED("error.user.login.duplicate"),
	USER_IS_NOT_ADMIN("error.user.is.not.admin"),
	USER_ID_IS_EMPTY("error.user.id.is.empty"),
	USER_ID_NOT_EQUAL("error.user.id.not.equal"),
	USER_NOT_FOUND("error.user.not.found"),
	USER_PASSWORD_IS_EMPTY("error.user.password.is.empty"),
	USER_NEW_PASSWORD_IS_EMPTY("error.user.new.password.is.empty"),
	USER_NEW_OLD_PASSWORD_IS_EQUAL("error.user.new.old.password.is.equal"),
	USER_ID_NEW_PASSWORD_IS_EQUAL("error.user.id.new.password.is.equal"),
	USER_ACCOUNT_IS_LOCKED("error.user.account.is.locked"),
	USER_ACCOUNT_IS_SLEEPER("error.user.account.is.sleeper"),
	USER_PASSWORD_INCORRECT("error.user.password.incorrect"),
	USER_ID_DUPLICATED("error.user.id.duplicated"),
	USER_PASSWORD_HISTORY_MATCH("error.user.password.history.match"),	
	PASSWORD_CHANGE_ERROR("error.password.change.error"),
	PASSWORD_CHANGE_REQUIRED("error.password.change.required"),
	PASSWORD_FIXED_NOT_INIT("error.password.fixed.not.init"),
	USER_PASSWORD_EXPIRED("error.user.password.expired"),

	// User Not Register/Already Register
	USER_NOT_REGISTER("error.user.not.register"),
	USER_ALREADY_REGISTER("error.user.already.register"),
	ALK_NOT_REGISTER("error.alk.not.register"),
	ALK_ID_IS_EMPTY("error.alk.id.is.empty"),
	GPKI_NOT_REGISTER("error.gpki.not.register"),
	GPKI_ID_IS_EMPTY("error.gpki.id.is.empty"),

	// Common Client
	CLIENT_ID_IS_EMPTY("error.client.id.is.empty"),
	CLIENT_NOT_EXISTED("error.client.not.existed"),
	CLIENT_INVALID("error.client.invalid"),
	CLIENT_EXPIRED("error.client.expired"),
	CLIENT_NOT_SUPPORTED_GRANT_TYPE("error.client.not.supported.grant.type"),
	CLIENT_IP_IS_EMPTY("error.client.ip.is.empty"),
	CLIENT_IP_NOT_ALLOWED("error.client.ip.not.allowed"),
	CLIENT_REFERER_URL_IS_EMPTY("error.client.referer.url.is.empty"),
	CLIENT_REFERER_URL_NOT_ALLOWED("error.client.referer.url.not.allowed"),
	CLIENT_REDIRECT_URI_NOT_ALLOWED("error.client.redirect.uri.not.allowed"),
	CLIENT_REDIRECT_URI_NULL("error.client.redirect.uri.null"),
	CLIENT_USER_NOT_ALLOWED("error.client.user.not.allowed"),

	// Common TOKEN
	TOKEN_NOT_FOUND("error.token.not.found"),
	TOKEN_INVALID("error.token.invalid"),
	TOKEN_SIGN_INVALID("error.token.sign.invalid"),
	TOKEN_EXPIRED("error.token.expired"),
	TOKEN_ALREADY_EXPIRED("error.token.already.expired"),
	TOKEN_NOT_USE("error.token.not.use"),
	TOKEN_NEXT_TIME_EXPIRED("error.token.next.time.expired"),
	TOKEN_IP_NOT_ALLOWED("error.token.ip.not.allowed"),
	TOKEN_PROVIDER_NOT_EQUAL("error.token.provider.not.equal"),
	
	// Common 2FACTOR
	TWO_FACTOR_ERROR("error.two.factor.error"),
	TWO_FACTOR_CHECK("error.two.factor.check"),
	TWO_FACTOR_CHECK_FAILED("error.two.factor.check.failed"),
	TWO_FACTOR_INFO_NOT_FOUND("error.two.factor.info.not.found"),
	TWO_FACTOR_IS_EXPIRED("error.two.factor.is.expired"),
	
	// Common SNS
	SNS_SITE_NOT_SUPPORTED("error.sns.site.not.supported"),
	SNS_FAILED("error.sns.failed"),
	SNS_NOT_REGISTER("error.sns.not.register"),
	/**
	 * The semicolon ends the constant list; fields and methods follow.
	 */
	SNS_NONCE_INVALID("error.sns.nonce.invalid");
	
	

    /**
     * 메시지 코드
     */
	private String msgCode;
	
    /**
     * 생성자
     * @param msgCode 메시지 코드
     */
	CommonErrorCode(String msgCode) {
		// Set once per constant at class initialization and only read after that.
		this.msgCode = msgCode;
	}
	
	@Override
	public String getCode() {
		// For example USER_NOT_FOUND.getCode() returns "USER_NOT_FOUND", while getMsgCode()
		// returns "error.user.not.found".
		return name();
	}

	@Override
	public String getMsgCode() {
		return msgCode;
	}

	@Override
	public boolean isEqual(String code) {
		// Case-sensitive and null-tolerant: "user_not_found" or null both give false, because
		// String.equals returns false for them.
		return getCode().equals(code);
	}

	@Override
	public boolean isEqual(ErrorCode errorCode) {
		// Delegates to the string form, so a null errorCode throws NullPointerException when
		// getCode is called on it.
		return isEqual(errorCode.getCode());
	}
}
