/*
 * Key prefixes for SSO token caches; each ends in an underscore so an identifier can follow.
 */
package com.lanralix.sso.constant;

public class SsoCacheName {

	protected SsoCacheName(){}
	public final static String SSO_TOKEN_INFO = "BND_SSO_TKN_IO_";
	public final static String SSO_TOKEN_PUBLISH = "BND_SSO_TKN_PH_";
}
