/*
 * Error-only response whose constructors all give success false and status "500", mirroring
 * ResponseDTO's error constructors.
 */
package com.lanralix.common.dto;

import java.util.Map;

public class ResponseErrorDTO extends ResponseDTO {

	public ResponseErrorDTO(Map<String, Object> dataMap) { super(false, dataMap); }
	
	/**
	 * Passes the code as the description too, so new ResponseErrorDTO("invalid") has both set to
	 * "invalid".
	 */
	public ResponseErrorDTO(String error) { super(error, error); }
	
	public ResponseErrorDTO(String error, String[] msgArgs) {
		super(error, msgArgs);
	}
	
	public ResponseErrorDTO(String error, String error_description) {
		super(error, error_description);
	}
	
	public ResponseErrorDTO(String error, String error_description, Map<String, Object> dataMap) {
		super(error, error_description, dataMap);
	}
	
	public ResponseErrorDTO(String error, String error_description, String[] msgArgs, Map<String, Object> dataMap) {
		super(error, error_description, msgArgs, dataMap);
	}
	
}
