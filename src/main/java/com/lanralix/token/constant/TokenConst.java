/*
 * Holds the string keys used to build and read token header and payload maps. The keys are grouped
 * as JWT header and registered claim names, JWK member names, OpenID Connect claims, OAuth
 * response fields, and claims carrying the "bds:" prefix. Every member is a public static final
 * String, so callers read the keys directly and never need an instance.
 */
package com.lanralix.token.constant;

public class TokenConst {
	/**
	 * A protected constructor stops code in other packages from creating an instance, except
	 * through a subclass that could add its own keys.
	 */
	protected TokenConst() {
	}
	
	/**
	 * JWT_TYP and JWT_ALG are header keys, and DefaultTokenBaseService writes "JWT" and the
	 * algorithm name under them. The rest of this group are registered payload claims.
	 */
	public static final String JWT_TYP = "typ";
	public static final String JWT_ALG = "alg";
	public static final String JWT_ISS = "iss";
	public static final String JWT_SUB = "sub";
	public static final String JWT_AUD = "aud";
	public static final String JWT_EXP = "exp";
	public static final String JWT_NBF = "nbf";
	public static final String JWT_IAT = "iat";
	public static final String JWT_JTI = "jti";
	
	/**
	 * JWK_ALG and JWT_ALG are both "alg", so either constant reaches the same map entry.
	 */
	public static final String JWK_KTY = "kty";
	public static final String JWK_N =  "n";
	public static final String JWK_E =  "e";
	/**
	 * DefaultTokenBaseService also uses this key in the token header when a key id is set.
	 */
	public static final String JWK_KID =  "kid";
	public static final String JWK_ALG = "alg";
	public static final String JWK_USE = "use";
	
	/**
	 * Standard OpenID Connect ID token and profile claim names, used as map keys in the exact form
	 * written here.
	 */
	public static final String OPENID_AUTH_TIME ="auth_time";
	public static final String OPENID_NONCE = "nonce";
	public static final String OPENID_AT_HASH = "at_hash";
	public static final String OPENID_C_HASH = "c_hash";
	public static final String OPENID_EMAIL = "email";
	public static final String OPENID_EMAIL_VERIFIED = "email_verified";
	public static final String OPENID_PHONE_NUMBER = "phone_number";
	public static final String OPENID_PHONE_NUMBER_VERIFIED = "phone_number_verified";
	public static final String OPENID_PROFILE_NAME = "name";
	public static final String OPENID_PROFILE_FAMILY_NAME = "family_name";
	public static final String OPENID_PROFILE_GIVEN_NAME = "given_name";
	public static final String OPENID_PROFILE_MIDDLE_NAME = "middle_name";
	public static final String OPENID_PROFILE_NICKNAME = "nickname";
	public static final String OPENID_PROFILE_PREFERRED_USERNAME = "preferred_username";
	public static final String OPENID_PROFILE_PROFILE = "profile";
	public static final String OPENID_PROFILE_PICTURE = "picture";
	public static final String OPENID_PROFILE_WEBSITE = "website";
	public static final String OPENID_PROFILE_GENDER = "gender";
	public static final String OPENID_PROFILE_BIRTHDATE = "birthdate";
	public static final String OPENID_PROFILE_ZONEINFO = "zoneinfo";
	public static final String OPENID_PROFILE_LOCALE = "locale";
	public static final String OPENID_PROFILE_UPDATED_AT = "updated_at";
	
	public static final String OAUTH_SCOPE = "scope";
	public static final String OAUTH_CLIENT_ID = "client_id";
	public static final String OAUTH_TOKEN_TYPE = "token_type";
	public static final String OAUTH_EXPIRES_IN = "expires_in";
	public static final String OAUTH_ACCESS_TYPE = "access_type";
	
	public static final String OAUTH_TOKEN_ACTIVE = "active";

	/**
	 * The "bds:" prefix keeps these claim names apart from any standard claim in the same payload
	 * map.
	 */
	public static final String BDS_IP = "bds:ip";
	public static final String BDS_OAUTH_INFO_ID = "bds:oauth_token_id";
	public static final String BDS_TOKEN_RES_TYPE = "bds:token_res_type";
	public static final String BDS_SID = "bds:sid";
	public static final String BDS_USERID = "bds:userId";
	public static final String BDS_ENCDA = "bds:encda";
	public static final String BDS_CHKHS = "bds:chkhs";
	public static final String BDS_ENC_RANDOM = "bds:encrd";

}
