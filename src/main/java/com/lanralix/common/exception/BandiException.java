/*
 * An unchecked error whose exception message is an error code: ErrorCode.getCode() for the typed
 * constructors, or the raw string for the String ones. The short constructors all pass to one of
 * two full constructors, which fill msg, msgArgs and dataMap. The errorCode field stays null for
 * string codes and for a plain wrapped cause. The copy constructor carries every field of another
 * BandiException across, including nameMsgId, which subclasses set.
 */
package com.lanralix.common.exception;

import com.lanralix.common.constant.ErrorCode;

import java.util.Map;

/**
 * 공통 에러 클래스 (unchecked)
 * <p>
 * 예외 메시지는 에러 코드이며, 에러 설명은 msg 에 담는다.
 * 서버 응답의 에러처럼 문자열 코드만 있을 때는 errorCode 가 null 이다.
 * </p>
 */
public class BandiException extends RuntimeException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	/**
	 * Null when the error came from a string code or a wrapped throwable.
	 */
	private final ErrorCode errorCode;
	protected String msg;
	private String nameMsgId;
	private String[] msgArgs;
	private Map<String, Object> dataMap;

	/**
	 * The message is the cause's message, so a null cause throws here.
	 */
	public BandiException(Throwable cause) {
		super(cause.getMessage(), cause);
		this.errorCode = null;
	}

	/**
	 * 다른 BandiException 의 코드, 설명, 인자를 그대로 이어받는다.
	 * @param e
	 */
	public BandiException(BandiException e) {
		// The references are copied, so msgArgs and dataMap are shared with the original.
		super(e.getMessage(), e);
		this.errorCode = e.errorCode;
		this.msg = e.msg;
		this.nameMsgId = e.nameMsgId;
		this.msgArgs = e.msgArgs;
		this.dataMap = e.dataMap;
	}

	public BandiException(ErrorCode errorCode) {
		this(errorCode, null, null, null, null);
	}

	public BandiException(ErrorCode errorCode, Throwable cause) {
		this(errorCode, null, null, null, cause);
	}

	public BandiException(ErrorCode errorCode, String msg) {
		this(errorCode, msg, null, null, null);
	}

	public BandiException(ErrorCode errorCode, String[] msgArgs) {
		this(errorCode, null, msgArgs, null, null);
	}

	public BandiException(ErrorCode errorCode, String[] msgArgs, Throwable cause) {
		this(errorCode, null, msgArgs, null, cause);
	}

	public BandiException(ErrorCode errorCode, String msg, Throwable cause) {
		this(errorCode, msg, null, null, cause);
	}

	public BandiException(ErrorCode errorCode, String msg, Map<String, Object> dataMap) {
		this(errorCode, msg, null, dataMap, null);
	}

	public BandiException(ErrorCode errorCode, String msg, Map<String, Object> dataMap, Throwable cause) {
		this(errorCode, msg, null, dataMap, cause);
	}

	public BandiException(ErrorCode errorCode, String msg, String[] msgArgs, Map<String, Object> dataMap) {
		this(errorCode, msg, msgArgs, dataMap, null);
	}

	public BandiException(ErrorCode errorCode, String msg, String[] msgArgs, Map<String, Object> dataMap,
			Throwable cause) {
		// errorCode must not be null, since its code becomes the exception message.
		super(errorCode.getCode(), cause);
		this.errorCode = errorCode;
		this.msg = msg;
		this.msgArgs = msgArgs;
		this.dataMap = dataMap;
	}

	public BandiException(String code) {
		this(code, null, null, null);
	}

	public BandiException(String code, Throwable cause) {
		this(code, null, null, cause);
	}

	public BandiException(String code, String msg) {
		this(code, msg, null, null);
	}

	public BandiException(String code, String msg, Map<String, Object> dataMap) {
		this(code, msg, dataMap, null);
	}

	public BandiException(String code, String msg, Throwable cause) {
		this(code, msg, null, cause);
	}

	/**
	 * This path never sets msgArgs, so getMsgArgs returns null for string-code errors.
	 */
	public BandiException(String code, String msg, Map<String, Object> dataMap, Throwable cause) {
		super(code, cause);
		this.errorCode = null;
		this.msg = msg;
		this.dataMap = dataMap;
	}

	/**
	 * 검증기 이름 등, 메시지에 붙는 이름 메시지 ID 를 설정한다.
	 */
	protected void setNameMsgId(String nameMsgId) {
		this.nameMsgId = nameMsgId;
	}

	public String getNameMsgId() {
		return nameMsgId;
	}

	public ErrorCode getErrorCode() {
		return errorCode;
	}

	public String[] getMsgArgs() {
		return msgArgs;
	}
}
