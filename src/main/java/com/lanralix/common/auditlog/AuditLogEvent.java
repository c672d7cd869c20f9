/*
 * Defines the event type strings for use as AuditLog eventType. Each constant's value equals its
 * own name, so the message code AuditLog derives follows the name directly: SERVER_START gives
 * audit.event.server.start. The constants are grouped by subject: server lifecycle, user and admin
 * accounts, CSRF tokens, integrity, keys, the scheduler, IP filters, clients, library tests and
 * the audit log itself.
 */
package com.lanralix.common.auditlog;

public class AuditLogEvent {

	/**
	 * Server lifecycle events.
	 */
	public final static String SERVER_START = "SERVER_START";
	
	public final static String SERVER_STOP = "SERVER_STOP";
	
	/**
	 * Logout has separate types for users and admins, so each maps to its own message code.
	 */
	public final static String USER_LOGOUT = "USER_LOGOUT";
	
	public final static String ADMIN_LOGOUT = "ADMIN_LOGOUT";
	
	/**
	 * User account events. Every underscore becomes a dot, so USER_SESSION_EXPIRED gives
	 * audit.event.user.session.expired.
	 */
	public final static String USER_AUTH = "USER_AUTH";
	
	public final static String USER_CHANGE_PW = "USER_CHANGE_PW";
	
	public final static String USER_SESSION_EXPIRED = "USER_SESSION_EXPIRED";
	
	public final static String USER_LOCK = "USER_LOCK";
	
	public final static String USER_WAKEUP = "USER_WAKEUP";
	
	public final static String USER_UNLOCK = "USER_UNLOCK";
	
	public final static String USER_ADD = "USER_ADD";
	
	public final static String USER_EDIT = "USER_EDIT";
	
	public final static String USER_REMOVE = "USER_REMOVE";
	
	/**
	 * Admin events mirror most user events. USER_WAKEUP has no admin counterpart, and
	 * ADMIN_ROLE_CHANGED has no user one.
	 */
	public final static String ADMIN_AUTH = "ADMIN_AUTH";
	
	public final static String ADMIN_CHANGE_PW = "ADMIN_CHANGE_PW";
	
	public final static String ADMIN_SESSION_EXPIRED = "ADMIN_SESSION_EXPIRED";
	
	public final static String ADMIN_LOCK = "ADMIN_LOCK";
	
	public final static String ADMIN_UNLOCK = "ADMIN_UNLOCK";
	
	public final static String ADMIN_ADD = "ADMIN_ADD";
	
	public final static String ADMIN_EDIT = "ADMIN_EDIT";
	
	public final static String ADMIN_REMOVE = "ADMIN_REMOVE";
	
	public final static String ADMIN_ROLE_CHANGED = "ADMIN_ROLE_CHANGED";
	
	/**
	 * CSRF token events cover generation, verification and expiry.
	 */
	public final static String CSRF_TOKEN_GEN = "CSRF_TOKEN_GEN";
	
	public final static String CSRF_TOKEN_VERIFY = "CSRF_TOKEN_VERIFY";
	
	public final static String CSRF_TOKEN_EXPIRE = "CSRF_TOKEN_EXPIRE";
	
	public final static String INTEGRITY_VERIFY = "INTEGRITY_VERIFY";
	
	/**
	 * The SYN_KEY and ASYN_KEY groups share the same four actions: GEN, EXPIRE, ENCRYPT and
	 * DECRYPT.
	 */
	public final static String SYN_KEY_GEN = "SYN_KEY_GEN";
	
	public final static String SYN_KEY_EXPIRE = "SYN_KEY_EXPIRE";
	
	public final static String SYN_KEY_ENCRYPT = "SYN_KEY_ENCRYPT";
	
	public final static String SYN_KEY_DECRYPT = "SYN_KEY_DECRYPT";
	
	public final static String ASYN_KEY_GEN = "ASYN_KEY_GEN";
	
	public final static String ASYN_KEY_EXPIRE = "ASYN_KEY_EXPIRE";
	
	public final static String ASYN_KEY_ENCRYPT = "ASYN_KEY_ENCRYPT";
	
	public final static String ASYN_KEY_DECRYPT = "ASYN_KEY_DECRYPT";
	
	/**
	 * Server key events.
	 */
	public final static String SERVER_KEY_ADD = "SERVER_KEY_ADD";
	
	public final static String SERVER_KEY_ENABLED = "SERVER_KEY_ENABLED";
	
	public final static String SERVER_KEY_EXPIRED = "SERVER_KEY_EXPIRED";
	
	public final static String SERVER_KEY_SEND = "SERVER_KEY_SEND";
	
	public final static String SCHEDULER_EXEC = "SCHEDULER_EXEC";
	
	/**
	 * IP filter events. BLOCKED sits beside the three edit actions.
	 */
	public final static String IP_FILTER_ADD = "IP_FILTER_ADD";
	
	public final static String IP_FILTER_EDIT = "IP_FILTER_EDIT";
	
	public final static String IP_FILTER_REMOVE = "IP_FILTER_REMOVE";
	
	public final static String IP_FILTER_BLOCKED = "IP_FILTER_BLOCKED";
	
	public final static String CONFIG_EDIT = "CONFIG_EDIT";
	
	/**
	 * Client events, followed by the CLIENT_URI group with its own add, edit and remove.
	 */
	public final static String CLIENT_VERIFY = "CLIENT_VERIFY";
	
	public final static String CLIENT_ADD = "CLIENT_ADD";
	
	public final static String CLIENT_EDIT = "CLIENT_EDIT";
	
	public final static String CLIENT_REMOVE = "CLIENT_REMOVE";
	
	public final static String CLIENT_CHANGE_SECRET = "CLIENT_CHANGE_SECRET";
	
	public final static String CLIENT_URI_ADD = "CLIENT_URI_ADD";
	
	public final static String CLIENT_URI_EDIT = "CLIENT_URI_EDIT";
	
	public final static String CLIENT_URI_REMOVE = "CLIENT_URI_REMOVE";
	
	/**
	 * Library test and client API events.
	 */
	public final static String CRYPTO_LIB_TEST = "CRYPTO_LIB_TEST";
	
	public final static String CLIENT_API_VALID = "CLIENT_API_VALID";
	
	public final static String CLIENT_API_CRYPTO_LIB_TEST = "CLIENT_API_CRYPTO_LIB_TEST";
	
	/**
	 * Events about the audit log itself.
	 */
	public final static String AUDIT_LOG_REMOVED = "AUDIT_LOG_REMOVED";
	
	public final static String AUDIT_LOG_WARN = "AUDIT_LOG_WARN";
	
	/**
	 * Protected rather than private, so subclasses and same-package code can construct it. The
	 * constants need no instance.
	 */
	protected AuditLogEvent() {
		
	}
	
}
