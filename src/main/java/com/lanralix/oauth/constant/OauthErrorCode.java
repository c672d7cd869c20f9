package com.lanralix.oauth.constant;

import com.lanralix.common.constant.ErrorCode;

/**
 * getCode returns the enum name, while msgCode holds a separate dotted message key.
 */
public enum OauthErrorCode implements ErrorCode {

    // 사용자 정의
    OAUTH_RESPONSE_TYPE_IS_EMPTY("error.oauth.response.type.is.empty"),		    // response type이 공백(null)인경우
    OAUTH_GRANT_TYPE_IS_EMPTY("error.oauth.grant.type.is.empty"),		    // grant type이 공백(null)인경우
    OAUTH_AUTH_CODE_IS_EMPTY("error.oauth.auth.code.is.empty"),		    // Authorization code 값이 공백(null)인경우
    OAUTH_AUTH_CODE_NOT_FOUND("error.oauth.auth.code.not.found"),		    // authorization code를 찾을 수 없음
    OAUTH_AUTH_CODE_INVALID("error.oauth.auth.code.invalid"),		    // authorization code 가 유효하지 않은경우
    OAUTH_AUTHORIZATION_CODE_ERROR("error.oauth.authorization.code.error"),		    // Authorization code가 아닌경우(Vid:VID-BND00000000)
    OAUTH_SCOPE_INVALID("error.oauth.scope.invalid"),		                // 잘못된 scope
    OAUTH_REDIRECT_URI_INVALID("error.oauth.redirect.uri.invalid"),		                // 잘못된 redirect_uri

    OAUTH_ACCESS_TOKEN_NOT_FOUND("error.oauth.access.token.not.found"),		// Access token 값이 없는경우
    OAUTH_ACCESS_TOKEN_INVALID("error.oauth.access.token.invalid"),		// Access token 값이 유효하지 않은 경우
    OAUTH_ACCESS_TOKEN_EXPIRED("error.oauth.access.token.expired"),		// Access token 값이 만료된 경우
    OAUTH_ACCESS_TOKEN_ERROR("error.oauth.access.token.error"),		    // Access token 이 아닌경우(Vid:VID-BND00000000)

    OAUTH_REFRESH_TOKEN_NOT_FOUND("error.oauth.refresh.token.not.found"),		// Refresh token 값이 없는경우
    OAUTH_REFRESH_TOKEN_INVALID("error.oauth.refresh.token.invalid"),		// Refresh token 값이 유효하지 않은 경우
    OAUTH_REFRESH_TOKEN_EXPIRED("error.oauth.refresh.token.expired"),		// Refresh token 값이 만료된 경우
    OAUTH_REFRESH_TOKEN_ERROR("error.oauth.refresh.token.error"),		    // Refresh token 이 아닌경우(Vid:VID-BND00000000)
    /**
     * The lone semicolon ends the constant list, so new constants go above it.
     */
    ;

    private String msgCode;

    OauthErrorCode(String msgCode) {
        this.msgCode = msgCode;
    }

    @Override
    public String getCode() {
        // The code is the constant name, e.g. OAUTH_SCOPE_INVALID, so renaming a constant changes
        // what isEqual compares against.
        return this.name();
    }

    @Override
    public String getMsgCode() {
        return this.msgCode;
    }

    @Override
    public boolean isEqual(String code) {
        // The match is case-sensitive, and a null argument returns false.
        return this.getCode().equals(code);
    }

    @Override
    public boolean isEqual(ErrorCode errorCode) {
        // Compares by code only, so any ErrorCode whose getCode returns the same text counts as
        // equal; a null errorCode throws NullPointerException.
        return this.getCode().equals(errorCode.getCode());
    }
}
