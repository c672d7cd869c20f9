/*
 * Adds one session attribute key, SESSION_AUTH_EXCEPTION, to the inherited SSO parameter
 * constants.
 */
package com.lanralix.oauth.constant;

import com.lanralix.sso.constant.SsoParamConst;

@SuppressWarnings("unused")
public class OauthParamConst extends SsoParamConst {

    protected OauthParamConst() {}

    // 세션 
    public static final String SESSION_AUTH_EXCEPTION = "_is_auth_exce_";
    
}
