/*
 * Four places where SSO data can be saved: cookie, session, token or request parameter.
 */
package com.lanralix.sso.constant;

public enum SsoSaveType {
	COOKIE,
	SESSION,
	TOKEN,
	PARAM
}
