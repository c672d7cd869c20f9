/*
 * A holder class that cannot be instantiated because its constructor is private, and that declares
 * no constants.
 */
package com.lanralix.oauth.constant;

@SuppressWarnings("unused")
public class OauthClientParamConst {
    private OauthClientParamConst() {}
}
