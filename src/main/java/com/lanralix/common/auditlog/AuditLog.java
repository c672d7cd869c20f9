/*
 * Holds one audit record: an event type, a success flag, optional user and client ids, an insert
 * time, entity data and a message code with an optional name id and arguments. Every constructor
 * chains down to the six-argument one that takes nameMsgId, which sets the event and message
 * fields and derives msgCode from the event type when it is null. Only the constructor taking
 * userOid, clientOid and insertTime sets those three fields. There are no setters, so a record is
 * fixed once built.
 */
package com.lanralix.common.auditlog;

import java.util.Locale;

public class AuditLog {

	private String eventType;
	private boolean success = true;
	private String userOid;
	private String clientOid;
	/**
	 * Stays 0, like userOid and clientOid stay null, unless the constructor that takes insertTime
	 * is used.
	 */
	private long insertTime = 0L;
	private String entityData;
	private String nameMsgId;
	private String msgCode;
	private String[] msgArgs;

	public AuditLog(String eventType) {
		this(eventType, true, null);
	}

	public AuditLog(String eventType, String entityData) {
		this(eventType, true, entityData);
	}

	/**
	 * Runs the three-argument chain first, which leaves these three fields unset, then fills them
	 * in.
	 */
	public AuditLog(String eventType, boolean success, String entityData, String userOid, String clientOid, long insertTime) {
		this(eventType, success, entityData);

		this.userOid = userOid;
		this.clientOid = clientOid;
		this.insertTime = insertTime;
	}

	public AuditLog(String eventType, boolean success, String entityData) {
		this(eventType, success, null, entityData);
	}

	/**
	 * With three String arguments the middle one is msgCode. The two-String form has no msgCode,
	 * so its code is always derived.
	 */
	public AuditLog(String eventType, String msgCode, String entityData) {
		this(eventType, true, msgCode, entityData);
	}

	public AuditLog(String eventType, boolean success, String msgCode, String entityData) {
		this(eventType, success, msgCode, null, entityData);
	}

	public AuditLog(String eventType, boolean success, String msgCode, String[] msgArgs, String entityData) {
		this(eventType, success, null, msgCode, msgArgs, entityData);
	}

	/**
	 * The only constructor that sets nameMsgId; every other one passes null for it.
	 */
	public AuditLog(String eventType, boolean success, String nameMsgId, String msgCode, String[] msgArgs, String entityData) {
		this.eventType = eventType;
		this.success = success;
		this.nameMsgId = nameMsgId;
		this.msgCode = msgCode;
		this.msgArgs = msgArgs;
		this.entityData = entityData;

		// Derive the message code from the event type when none is given
		if (msgCode == null) {
			// For example, "USER_CHANGE_PW" gives "audit.event.user.change.pw". A null eventType
			// here throws NullPointerException, and toLowerCase() ignores the default locale.
			this.msgCode = "audit.event." + this.eventType.toLowerCase(Locale.ROOT).replace('_', '.');
		}
	}

	public String getEventType() {
		return this.eventType;
	}

	public boolean isSuccess() {
		return this.success;
	}

	public String getEntityData() {
		return this.entityData;
	}

	public String getNameMsgId() {
		return this.nameMsgId;
	}

	public String getMsgCode() {
		return this.msgCode;
	}

	public String[] getMsgArgs() {
		return this.msgArgs;
	}

	public String getUserOid() {
		return userOid;
	}

	public String getClientOid() {
		return clientOid;
	}

	public long getInsertTime() {
		return insertTime;
	}

}
