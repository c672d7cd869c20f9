/*
 * Carries a response: the inherited data map plus a success flag, error code, description, URI,
 * message arguments, a status code string and a raw result. Instances come from the Builder, from
 * map constructors that set the status by the success flag, or from error constructors that chain
 * down to the four-argument form, which fixes success to false and the status to "500".
 */
package com.lanralix.common.dto;

import java.util.Map;

public class ResponseDTO extends GeneralDTO {

	private final boolean success;
	private final String error;
	private final String error_description;
	private final String error_uri;
	private final String[] msgArgs;
	private final String statusCode;
	
	/**
	 * Not final, unlike the other fields, so setRawResult can change it after construction.
	 */
	private String rawResult;

	public static class Builder extends GeneralDTO.Builder<ResponseDTO.Builder> {
		
		private boolean success;
		private String error;
		private String error_description;
		private String error_uri;
		private String[] msgArgs;
		/**
		 * Defaults to "200" whatever the success flag, so builder(false).build() reports "200"
		 * unless statusCode is called.
		 */
		private String statusCode = "200";
		
		private String rawResult;
		
		public Builder(boolean success) {
			this.success = success;
		}
		
		/**
		 * Takes a copy of the data map through getDataMap, but the msgArgs array is the same
		 * object in both DTOs.
		 */
		public Builder(ResponseDTO responseDTO) {
			super(responseDTO.getDataMap());
			
			this.success = responseDTO.success;
			this.error = responseDTO.error;
			this.error_description = responseDTO.error_description;
			this.error_uri = responseDTO.error_uri;
			this.statusCode = responseDTO.statusCode;
			this.msgArgs = responseDTO.msgArgs;
			this.rawResult = responseDTO.rawResult;
		}

		public Builder(boolean success, Map<String, Object> dataMap) {
			super(dataMap);
			
			this.success = success;
		}
		
		public ResponseDTO build() { return new ResponseDTO(this); }

		protected ResponseDTO.Builder self() { return this; }
		
		public ResponseDTO.Builder error(String val) { error = val; return self(); }
		public ResponseDTO.Builder msgArgs(String[] msgArgs) { this.msgArgs = msgArgs; return self(); }
		public ResponseDTO.Builder rawResult(String rawResult) { this.rawResult = rawResult; return self(); }
		public ResponseDTO.Builder statusCode(String val) { statusCode = val; return self(); }
		/**
		 * For example, 404 is stored as "404".
		 */
		public ResponseDTO.Builder statusCode(int code) { statusCode = String.valueOf(code); return self(); }
		public ResponseDTO.Builder errorUri(String val) { error_uri = val; return self(); }
		public ResponseDTO.Builder errorDescription(String val) { error_description = val; return self(); }
	}
	
	public static Builder builder(boolean success) { return new Builder(success); }
	
	public static Builder builder(ResponseDTO responseDTO) { return new Builder(responseDTO); }
	
	public static Builder builder(boolean success, Map<String, Object> dataMap) { return new Builder(success, dataMap); }

	/**
	 * Copies the builder's fields after GeneralDTO wraps its map; later changes to the builder's
	 * fields do not reach this DTO, though map changes do.
	 */
	protected ResponseDTO(Builder builder) {
		super(builder);
		
		this.success = builder.success;
		this.error = builder.error;
		this.error_description = builder.error_description;
		this.error_uri = builder.error_uri;
		this.statusCode = builder.statusCode;
		this.msgArgs = builder.msgArgs;
		this.rawResult = builder.rawResult;
	}
	
	public ResponseDTO(Map<String, Object> dataMap) { this(true, dataMap); }
	
	/**
	 * Status follows the flag: true gives "200", false gives "500"; the error fields stay null.
	 */
	public ResponseDTO(boolean success, Map<String, Object> dataMap) {
		super(dataMap);
		
		this.success = success;
		this.error = null;
		this.error_description = null;
		this.error_uri = null;
		this.msgArgs = null;
		this.rawResult = null;
		
		if(this.success) {
			this.statusCode = "200";
		} else {
			this.statusCode = "500";
		}
	}
	
	public ResponseDTO(String error) {
		// The cast picks the (String, String) constructor, since a bare null also fits the
		// String[] one.
		this(error, (String)null);
	}
	
	public ResponseDTO(String error, String error_description) {
		this(error, error_description, null);
	}
	
	public ResponseDTO(String error, String[] msgArgs) {
		this(error, (String)null, msgArgs, null);
	}
	
	public ResponseDTO(String error, String error_description, Map<String, Object> dataMap) {
		this(error, error_description, null, dataMap);
	}
	
	/**
	 * Every error constructor ends here; a null dataMap becomes an empty map in GeneralDTO.
	 */
	public ResponseDTO(String error, String error_description, String[] msgArgs, Map<String, Object> dataMap) {
		super(dataMap);
		
		this.success = false;
		this.error = error;
		this.error_description = error_description;
		this.error_uri = null;
		this.msgArgs = msgArgs;
		this.statusCode = "500";
		
		this.rawResult = null;
	}
	
	public String getError_description() { return error_description; }
	
	public boolean isSuccess() {
		
		// A failure counts as unsuccessful with or without an error code
		if(!success) {
			return this.success;
		}
		
		return true;
	}
	
	/**
	 * For example, success false gives true, with error "invalid" or with no error code.
	 */
	public boolean isError() {
		return !this.isSuccess();
	}
	
	public String getError() { return error; }
	public String[] getMsgArgs() { return msgArgs; }
	public String getStatusCode() { return statusCode; }
	public String getError_uri() { return error_uri; }
	public String getRawResult() { return rawResult; }
	public void setRawResult(String rawResult) { this.rawResult = rawResult; }
	
}
