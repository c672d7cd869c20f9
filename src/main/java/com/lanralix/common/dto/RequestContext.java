/*
 * Keeps per-request values in a map bound to the current thread, so code anywhere on that thread
 * can read the request id, session, client, user and audit-log settings without passing them
 * along. A request starts with init, which stores a new request id and the "cur_use" marker, and
 * ends with clear, which drops the thread's map. Typed getters return 0, null or false for absent
 * keys and otherwise convert through TypeCastUtil.
 */
package com.lanralix.common.dto;

import com.lanralix.common.auditlog.AuditLog;
import com.lanralix.common.util.TypeCastUtil;
import com.lanralix.common.util.UuidUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RequestContext {
	
	/**
	 * initialValue gives each thread its own empty map on first access, so data.get() never
	 * returns a null map.
	 */
	private static ThreadLocal<Map<String, Object>> data = new ThreadLocal<Map<String, Object>>() {
		@Override
		protected Map<String, Object> initialValue() {
			return new HashMap<String, Object>();
		}
	};

	private RequestContext() {}

	public static void set(String key, Object value) {
		data.get().put(key, value);
	}

	public static Object get(String key) {
		return data.get().get(key);
	}

	public static Object remove(String key) {
		return data.get().remove(key);
	}
	
	public static int getInt(String key) {
		if(!RequestContext.isExist(key)) {
			return 0;
		}
		
		return TypeCastUtil.getInt(data.get().get(key));
	}
	
	public static long getLong(String key) {
		if(!RequestContext.isExist(key)) {
			return 0;
		}
		
		return TypeCastUtil.getLong(data.get().get(key));
	}
	
	public static double getDouble(String key) {
		if(!RequestContext.isExist(key)) {
			return 0;
		}
		
		return TypeCastUtil.getDouble(data.get().get(key));
	}
	
	public static String getString(String key) {
		if(!RequestContext.isExist(key)) {
			return null;
		}
		
		return TypeCastUtil.getString(data.get().get(key));
	}

	public static boolean isExist(String key) {
		return data.get().containsKey(key);
	}

	public static boolean isTrue(String key) {
		if(!RequestContext.isExist(key)) {
			return false;
		}
		
		return TypeCastUtil.getBoolean(data.get().get(key));
	}
	
	public static void init() {
		setRequestId(UuidUtil.uuidV4Url64());
		RequestContext.set("cur_use", "Y");
	}
	
	/**
	 * True only after init, or after something sets "cur_use" to "Y", and before clear.
	 */
	public static boolean isUse() {
		String value = RequestContext.getString("cur_use");
		
		if(value == null)
			return false;
		
		return "Y".equals(value);
	}
	
	/**
	 * Removing the ThreadLocal value, not just clearing it, means the next access on a reused
	 * thread starts from a fresh empty map and sees no values from the previous request.
	 */
	public static void clear() {
		if(data.get() != null) {
			data.get().clear();
		}
		data.remove();
	}
		
	public static void setRequestId(String requestId) {
		RequestContext.set("REQUEST_ID", requestId);
	}
	
	public static String getRequestId() {
		// 방어로직
		String requestId = RequestContext.getString("REQUEST_ID");
		// A missing id is generated and stored, so repeated calls on the same thread return the
		// same value.
		if(requestId == null) {
			requestId = UuidUtil.uuidV4Url64();
			setRequestId(requestId);
		}
		
		return requestId;
	}
	
	public static void setSessionId(String sessionId) {
		RequestContext.set("SESSION_ID", sessionId);
	}
	
	public static String getSessionId() {
		return RequestContext.getString("SESSION_ID");
	}
	
	public static void setRemoteIp(String remoteIp) {
		RequestContext.set("REMOTE_IP", remoteIp);
	}
	
	public static String getRemoteIp() {
		return RequestContext.getString("REMOTE_IP");
	}
	
	public static void setUserOid(String userOid) {
		RequestContext.set("USER_OID", userOid);
	}
	
	public static String getUserOid() {
		return RequestContext.getString("USER_OID");
	}
	
	public static void setUserId(String userId) {
		RequestContext.set("USER_ID", userId);
	}
	
	public static String getUserId() {
		return RequestContext.getString("USER_ID");
	}
	
	public static void setClientId(String clientId) {
		RequestContext.set("CLIENT_ID", clientId);
	}
	
	public static String getClientId() {
		return RequestContext.getString("CLIENT_ID");
	}
	
	public static void setClientOid(String clientOid) {
		RequestContext.set("CLIENT_OID", clientOid);
	}
	
	public static String getClientOid() {
		return RequestContext.getString("CLIENT_OID");
	}
	
	public static void setUseAuditLog(boolean value) {
		RequestContext.set("USE_AUDIT_LOG", value);
	}
	
	public static boolean isUseAuditLog() {
		return RequestContext.isTrue("USE_AUDIT_LOG");
	}
	
	/**
	 * Creates and stores the list on first use and returns the stored list itself, so addAuditLog
	 * appends to the value kept under "AUDIT_LOG"; a non-list value put there through set would
	 * fail the cast.
	 */
	public static ArrayList<AuditLog> getAuditLogList() {
		if(RequestContext.get("AUDIT_LOG") == null) {
			RequestContext.set("AUDIT_LOG", new ArrayList<AuditLog>());
		}
		
		@SuppressWarnings("unchecked")
		ArrayList<AuditLog> list = (ArrayList<AuditLog>) RequestContext.get("AUDIT_LOG");
		
		return list;
	}
	
	public static void addAuditLog(AuditLog auditLog) {
		ArrayList<AuditLog> list = getAuditLogList();
		
		list.add(auditLog);
	}
	
	/**
	 * Lists already returned keep their entries; the next getAuditLogList call starts a new empty
	 * list.
	 */
	public static void clearAuditLog() {
		RequestContext.remove("AUDIT_LOG");
	}
}
