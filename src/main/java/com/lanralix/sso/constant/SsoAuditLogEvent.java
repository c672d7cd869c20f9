/*
 * Holds audit log event names for SSO auth codes and tokens, added to the base AuditLogEvent set.
 * Subclassing keeps the inherited events reachable through this class.
 */
package com.lanralix.sso.constant;

import com.lanralix.common.auditlog.AuditLogEvent;

public class SsoAuditLogEvent extends AuditLogEvent {

	protected SsoAuditLogEvent(){}
	
	/**
	 * Auth code lifecycle: generated, verified, expired normally or expired by an administrator.
	 */
	public final static String AUTH_CODE_GEN = "AUTH_CODE_GEN";
	public final static String AUTH_CODE_VERIFY = "AUTH_CODE_VERIFY";
	public final static String AUTH_CODE_EXPIRE = "AUTH_CODE_EXPIRE";
	public final static String AUTH_CODE_EXPIRE_BY_ADMIN = "AUTH_CODE_EXPIRE_BY_ADMIN";
	
	/**
	 * Token lifecycle, with the same pattern as auth codes plus a self-test event.
	 */
	public final static String SSO_TOKEN_GEN = "SSO_TOKEN_GEN";
	public final static String SSO_TOKEN_VERIFY = "SSO_TOKEN_VERIFY";
	public final static String SSO_TOKEN_EXPIRE = "SSO_TOKEN_EXPIRE";
	public final static String SSO_TOKEN_EXPIRE_BY_ADMIN = "SSO_TOKEN_EXPIRE_BY_ADMIN";
	public final static String SSO_TOKEN_SELF_TEST = "SSO_TOKEN_SELF_TEST";
	
	
}
