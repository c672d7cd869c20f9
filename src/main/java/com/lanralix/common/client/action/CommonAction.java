/*
 * String names of server actions passed to getActionUrl; the protected constructor blocks direct
 * instances but lets subclasses add names.
 */
package com.lanralix.common.client.action;

public class CommonAction {

	protected CommonAction() {

	}

	public static final String ALIVE_SERVER = "ALIVE_SERVER";

	public static final String VALIDATE_SERVER = "VALIDATE_SERVER";

	public static final String PUBLIC_KEY = "PUBLIC_KEY";

	public static final String PUBLIC_JWKS = "PUBLIC_JWKS";

	public static final String AUDIT_LOG = "AUDIT_LOG";

	public static final String CHECK_AND_USER_INFO = "CHECK_AND_USER_INFO";

	public static final String SYNC_USER_INFO = "SYNC_USER_INFO";

	/**
	 * The base action service has no branch for this name and returns null for it.
	 */
	public static final String REGISTER_ALK_USER = "REGISTER_ALK_USER";

}
