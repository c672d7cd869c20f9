package com.lanralix.oauth.constant;

/**
 * Oauth 에러메시지
 */
@SuppressWarnings("unused")
public interface OauthError {
    // 잘못된 HTTP 프로토콜 (https만 허용)
    String UNSUPPORTED_OVER_HTTP    = "unsupported_over_http";
    /**
     * Fields of an interface are implicitly public static final constants.
     */
    String VERSION_REJECTED         = "version_rejected";

    // 파라메터 에러 문자열
    String PARAMETER_ABSENT         = "parameter_absent";
    String PARAMETER_REJECTED       = "parameter_rejected";

    /**
     * invalid_request, invalid_client, unauthorized_client, access_denied,
     * unsupported_response_type, invalid_scope, server_error and invalid_grant are error strings
     * defined by OAuth 2.0, so keep their spelling exact.
     */
    String INVALID_CLIENT           = "invalid_client";
    String INVALID_REQUEST          = "invalid_request";
    String UNSUPPORTED_RESPONSE_TYPE= "unsupported_response_type";

    String UNSUPPORTED_GRANT_TYPE   = "unsupported_grant_type";
    String INVALID_PARAM            = "invalid_param";
    String UNAUTHORIZED_CLIENT      = "unauthorized_client";

    String ACCESS_DENIED            = "access_denied";
    String SERVER_ERROR             = "server_error";
    String INVALID_RESOURCE         = "invalid_resource";

    String INVALID_SCOPE            = "invalid_scope";
    String TOKEN_EXPIRED            = "token_expired";
    String INVALID_TOKEN            = "invalid_token";

    // 유효하지 않거나, 전달되지 않은 콜백 url
    String INVALID_CALLBACK         = "invalid_callback";
    // 유효하지 않거나, client_id, client_secret이 유효하지 않은 경우
    String INVALID_CLIENT_SECRET    = "invalid_client_secret";   // Invalid client_secret or expired client_secret is issued.
    // 유효하지 않은 인가코드
    String INVALID_GRANT            = "invalid_grant";   // Invalid grant for the client accessing a token. (grant_type=authorization_code, grant_type=client_credentials)
}
