/*
 * Builds AuditLog records and appends them to the audit list held by RequestContext. Every add
 * overload builds an AuditLog and hands it to add(AuditLog), which keeps it only when
 * RequestContext is in use and audit logging is on. Overloads taking a BandiException or an
 * ErrorCode always record a failure and take the message code from the error code. getList and
 * clear read and reset that same list.
 */
package com.lanralix.common.auditlog;

import com.lanralix.common.constant.ErrorCode;
import com.lanralix.common.dto.RequestContext;
import com.lanralix.common.exception.BandiException;

import java.util.List;

public class AuditLogContext {
	
	private AuditLogContext() {
	}
	
	/**
	 * When either check is false the record is dropped without error, so callers need no guard of
	 * their own.
	 */
	public static void add(AuditLog auditLog) {
		if (RequestContext.isUse() && RequestContext.isUseAuditLog()) {
			RequestContext.addAuditLog(auditLog);
		}
	}
	
	public static void add(String eventType) {
		add(new AuditLog(eventType));
	}
	
	public static void add(String eventType, String entityData) {
		add(new AuditLog(eventType, entityData));
	}
	
	public static void add(String eventType, boolean success, String entityData) {
		add(new AuditLog(eventType, success, entityData));
	}
	
	public static void add(String eventType, boolean success, String msgCode, String entityData) {
		add(new AuditLog(eventType, success, msgCode, entityData));
	}
	
	/**
	 * The name id, message code and arguments all come from the exception. Entity data stays null
	 * here, unlike the overload below.
	 */
	public static void add(String eventType, BandiException be) {
		add(new AuditLog(eventType, false, be.getNameMsgId(), be.getErrorCode().getMsgCode(), be.getMsgArgs(), null));
	}
	
	public static void add(String eventType, BandiException be, String entityData) {
		add(new AuditLog(eventType, false, be.getNameMsgId(), be.getErrorCode().getMsgCode(), be.getMsgArgs(), entityData));
	}
	
	public static void add(String eventType, ErrorCode errorCode, String entityData) {
		add(new AuditLog(eventType, false, errorCode.getMsgCode(), entityData));
	}
	public static void add(String eventType, ErrorCode errorCode, String[] msgArgs, String entityData) {
		add(new AuditLog(eventType, false, errorCode.getMsgCode(), msgArgs, entityData));
	}
	
	public static void add(String eventType, boolean success, String msgCode, String[] msgArgs, String entityData) {
		add(new AuditLog(eventType, success, msgCode, msgArgs, entityData));
	}
	
	/**
	 * Unlike add, neither of these checks isUse or isUseAuditLog first.
	 */
	public static List<AuditLog> getList() {
		return RequestContext.getAuditLogList();
	}
	
	public static void clear() {
		RequestContext.clearAuditLog();
	}
}
