/*
 * Empty marker interface that declares no constants or methods.
 */
package com.lanralix.sso.constant;

public interface SsoClientErrorCode {
}
