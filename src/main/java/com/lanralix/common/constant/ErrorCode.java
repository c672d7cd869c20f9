/*
 * Serializable contract for errors exposing a comparable code, a separate message key, and
 * equality checks on the code.
 */
package com.lanralix.common.constant;

import java.io.Serializable;

/**
 * 에러코드 Interface
 */
public interface ErrorCode extends Serializable {

	public String getCode();
	
	public String getMsgCode();
	
	public boolean isEqual(String code);
	
	public boolean isEqual(ErrorCode errorCode);
}
