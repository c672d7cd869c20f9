/*
 * An empty interface that declares no OAuth client error constants or methods.
 */
package com.lanralix.oauth.constant;

public interface OauthClientErrorCode {

}
