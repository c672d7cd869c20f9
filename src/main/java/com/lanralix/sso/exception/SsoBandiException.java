/*
 * Gives single sign-on errors their own subtype of BandiException. Each constructor passes its
 * arguments unchanged to the parent constructor of the same shape and adds no state or behaviour.
 * A catch of this type therefore separates these failures from other BandiException errors.
 */
package com.lanralix.sso.exception;

import com.lanralix.common.constant.ErrorCode;
import com.lanralix.common.exception.BandiException;

import java.util.Map;

public class SsoBandiException extends BandiException {

	/**
	 * Fixed so that the serialized form does not change when this class is recompiled.
	 */
	private static final long serialVersionUID = 1L;

	public SsoBandiException(Throwable cause) {
		super(cause);
	}

	/**
	 * Java overload resolution picks this constructor over the Throwable one whenever the
	 * argument's static type is BandiException.
	 */
	public SsoBandiException(BandiException e) {
		super(e);
	}

	public SsoBandiException(ErrorCode errorCode) {
		super(errorCode);
	}

	public SsoBandiException(ErrorCode errorCode, Throwable cause) {
		super(errorCode, cause);
	}

	public SsoBandiException(ErrorCode errorCode, String message) {
		super(errorCode, message);
	}

	public SsoBandiException(ErrorCode errorCode, String[] msgArgs) {
		super(errorCode, msgArgs);
	}

	public SsoBandiException(ErrorCode errorCode, String[] msgArgs, Throwable cause) {
		super(errorCode, msgArgs, cause);
	}

	public SsoBandiException(ErrorCode errorCode, String message, String[] msgArgs, Map<String, Object> dataMap,
			Throwable cause) {
		super(errorCode, message, msgArgs, dataMap, cause);
	}

	public SsoBandiException(ErrorCode errorCode, String message, String[] msgArgs, Map<String, Object> dataMap) {
		super(errorCode, message, msgArgs, dataMap);
	}

	public SsoBandiException(ErrorCode errorCode, String message, Map<String, Object> dataMap) {
		super(errorCode, message, dataMap);
	}

	public SsoBandiException(ErrorCode errorCode, String message, Throwable cause) {
		super(errorCode, message, cause);
	}

	public SsoBandiException(ErrorCode errorCode, String message, Map<String, Object> dataMap, Throwable cause) {
		super(errorCode, message, dataMap, cause);
	}

	/**
	 * Takes a raw code string in place of an ErrorCode constant.
	 */
	public SsoBandiException(String code) {
		super(code);
	}

	public SsoBandiException(String code, String message) {
		super(code, message);
	}

}
