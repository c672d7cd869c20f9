package com.lanralix.sso.constant;

import com.lanralix.common.constant.ParamConst;

/**
 * Where a standard exists, values use OAuth 2.0 and OpenID Connect names (code, scope,
 * grant_type); the other keys must match the receiving side exactly.
 */
public class SsoParamConst extends ParamConst {
	/**
	 * Protected so subclasses can add parameter names on top of ParamConst.
	 */
	protected SsoParamConst(){}

	/**
	 * Standard OAuth 2.0 parameter name for the authorization code.
	 */
	public final static String PARAM_AUTH_CODE = "code";

	public final static String SESSION_SSO_SID = "ses_sso_sid";

	/**
	 * These keys name session attributes holding a key pair, its public and private keys, and
	 * their string forms.
	 */
	public final static String SESSION_KEY_PAIR = "asyn_keypair";
	public final static String SESSION_PUBLIC_KEY = "asyn_public_key";
	public final static String SESSION_PRIVATE_KEY = "asyn_private_key";
	public final static String SESSION_PUBLIC_KEY_STR = "asyn_public_key_str";
	public final static String SESSION_PRIVATE_KEY_STR = "asyn_private_key_str";

	public final static String PARAM_SID = "p_sid";
	
	public final static String PARAM_ID_TOKEN = "id_token";
	/**
	 * In OpenID Connect, id_token_hint carries a previously issued ID token back to the provider.
	 */
	public final static String PARAM_ID_TOKEN_HINT = "id_token_hint";

	/** SSO 서비스 제공 도메인 */
	public final static String PARAM_SSO_DOMAIN = "sdomain";

	/**
	 * Same text as PARAM_ID_TOKEN, so one key serves as both request parameter and result.
	 */
	public final static String RESULT_ID_TOKEN = "id_token";
	public final static String RESULT_SSO_MULTI_DOMAIN_IMAGES_URI = "m_d_ius";
	
	/** SSO / OAUTH / SAML */
	public final static String RESULT_SSO_TOKEN_TYPE = "sso_tk_type";

	/** SSO 쿠키 이름 */
	public final static String RESULT_SSO_COOKIE_NAME = "sso_ck_name";

	/** 디바이스 쿠키 이름 */
	public final static String RESULT_DEVICE_COOKIE_NAME = "dev_ck_name";
	
	/** 서버 세션 쿠키 이름 */
	public final static String RESULT_SERVER_SESSION_COOKIE_NAME = "sv_ses_cname";
	/**
	 * Companion key to RESULT_SERVER_SESSION_COOKIE_NAME.
	 */
	public final static String RESULT_SERVER_SESSION_COOKIE_ID = "sv_ses_cid";
	
	
	/** 인증 코드로 즉시 세션 및 쿠키 발행 URL */
	public final static String RESULT_SESSION_BY_AUTHCODE_URL= "sso_ss_b_ac_url";

	/** oauth 토큰 타입*/
    public static final String PARAM_OAUTH_TOKEN_TYPE = "token_type"; 
	
	/** id_token 만료 시간 */
	public final static String PARAM_IDTOKEN_EXPIRES_IN = "idt_expires_in";
	
	/** oauth 만료 시간 */
	public final static String PARAM_OAUTH_EXPIRES_IN = "expires_in";

	/** oauth 범위 */
	public final static String PARAM_OAUTH_SCOPE = "scope";
	
	// 리소스에 접근할 때 사용되는 토큰
	public final static String PARAM_OAUTH_ACCESS_TOKEN = "access_token";
	
	// Access Token 재발급 시에 인증 토큰 대신에 사용할때
	public final static String PARAM_OAUTH_REFRESH_TOKEN = "refresh_token";
	
	//권한 부여 유형
	public final static String PARAM_OAUTH_GRANT_TYPE = "grant_type";
	//응답 유형(필수)
	//[공백으로 응답 Type 구분]
	// code (authorization code) 
	// id_token (OIDC의 id token) 
	// token (Implicit Flow에서 즉시 Access Token을 반환 받을 경우) 
	public final static String PARAM_OAUTH_RESPONSE_TYPE = "response_type";
	//응답 반환 방식(선택) : code,id_token,token(암묵적Flow) :query
	//Hybrid 플로우로 진행 할 경우 OP 는 기본적으로 URI fragment 에 응답파라미터를 추가하는 방식을 사용한다. -> fragment
	public final static String PARAM_OAUTH_RESPONSE_MODE = "response_mode";
	
	//토큰 발급 방식(offline) - Access 토큰 재발급이 필요할 때 offline 
	public final static String PARAM_OAUTH_ACCESS_TYPE = "access_type";
	
	//access_token을 폐기 하고자 할 때 필요한 파라미터 access_token, refresh_token 
	public final static String PARAM_OAUTH_TOKEN_TYPE_HINT = "token_type_hint";
	
	// 제한적 로그인 가능 여부 : Y/N
	public final static String PARAM_ONLY_LOGIN = "only_login";
	
	// OAUTH 결과 (access token, JWT etc.)
	public final static String RESULT_OAUTH_ACCESS_TOKEN_INFO = "access_token_info"; 
	
	

}
