/*
 * Holds a single cache-name constant, CLIENT_SCOPE, for OAuth client scope entries.
 */
package com.lanralix.oauth.constant;

    @SuppressWarnings("unused")
    public class OauthCacheName {
    public static final String CLIENT_SCOPE = "BND_OAUTH_CLT_SP_";

}
