/*
 * Holds the string codes for the OAuth actions (token issue, token validation, token expiry, user
 * info, OIDC user info and authorize) on top of those inherited from CommonAction.
 */
package com.lanralix.oauth.constant;

import com.lanralix.common.client.action.CommonAction;

@SuppressWarnings("unused")
public class OauthAction extends CommonAction {
    /**
     * The constructor is protected, so subclasses can extend this constant set while unrelated
     * outside code cannot instantiate it.
     */
    protected OauthAction() {}

    //OAUTH액션코드
    public static final String OAUTH_VALID_TOKEN    = "OAUTH_VALID_TOKEN";
    public static final String OAUTH_EXPIRE_TOKEN  = "OAUTH_EXPIRE_TOKEN";
    public static final String OAUTH_TOKEN        = "OAUTH_TOKEN";
    public static final String OAUTH_USER_INFO    = "OAUTH_USER_INFO";
    public static final String OAUTH_OIDC_USER_INFO = "OAUTH_OIDC_USER_INFO";
    public static final String OAUTH_AUTHORIZE    = "OAUTH_AUTHORIZE";

}
