/*
 * Adds the property keys for the OAuth URLs (token issue, token validation, token expiry, user
 * info, OIDC user info and authorize) to the inherited SSO property constants.
 */
package com.lanralix.oauth.constant;

import com.lanralix.sso.constant.SsoPropConsts;

@SuppressWarnings("unused")
public class OauthPropConsts extends SsoPropConsts {
    protected OauthPropConsts() {}

    /**
     * Every key here except URL_OAUTH_AUTHORIZE carries the "url.api." prefix.
     */
    public static final String URL_API_OAUTH_TOKEN      = "url.api.oauth.token";
    public static final String URL_API_OAUTH_VALID_TOKEN = "url.api.oauth.valid.token";
    public static final String URL_API_OAUTH_EXPIRE_TOKEN = "url.api.oauth.expire.token";
    public static final String URL_API_OAUTH_USER_INFO  = "url.api.oauth.user.info";
    public static final String URL_API_OAUTH_OIDC_USER_INFO = "url.api.oauth.oidc.user.info";
    public static final String URL_OAUTH_AUTHORIZE      = "url.oauth.authorize";



}
