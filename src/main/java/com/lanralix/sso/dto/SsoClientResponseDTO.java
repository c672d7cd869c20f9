/*
 * Carries a single sign-on client response. On top of the common ResponseDTO it keeps an id token,
 * a token type, a state and an expiry in typed fields. The nested Builder fills those fields
 * either through its setters or by lifting the matching keys out of a result map, and build()
 * copies them into a new instance. Constructors that bypass the Builder leave the four fields
 * null, except the one taking an idToken, and only getId_token falls back to the data map when its
 * field is null.
 */
package com.lanralix.sso.dto;

import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.util.TypeCastUtil;

import java.util.Map;

public class SsoClientResponseDTO extends ResponseDTO {

	private String id_token;
	private String token_type;
	private String state;
	private Long expires_in;

	/**
	 * Overrides of the parent's fluent methods return this subclass type, so a chain such as
	 * error(...) followed by idToken(...) still compiles.
	 */
	public static class Builder extends ResponseDTO.Builder {

		private String id_token;
		private String token_type;
		private String state;
		private Long expires_in;

		public Builder(boolean success) {
			super(success);
		}

		public Builder(ResponseDTO responseDTO) {
			// Chaining to the map constructor pulls the four token keys out of the source's data
			// map. The error fields are copied only after that, because this(...) must be the
			// first statement.
			this(responseDTO.isSuccess(), responseDTO.getDataMap());
			super.error(responseDTO.getError());
			super.errorDescription(responseDTO.getError_description());
			super.errorUri(responseDTO.getError_uri());
			super.statusCode(responseDTO.getStatusCode());
			super.msgArgs(responseDTO.getMsgArgs());
		}

		public Builder(String error, String error_description) {
			super(false);
			super.error(error);
			super.errorDescription(error_description);
		}

		public Builder(boolean success, Map<String, Object> map) {
			super(success, map);

			// With a null map the parent constructor still runs and all four fields stay null.
			if (map == null) {
				return;
			}

			// Each key that is present is cast into its field and then passed to remove, which
			// asks the parent builder to drop it from the generic data. A value that is not a
			// String makes the cast throw ClassCastException.
			if (map.containsKey("id_token")) {
				this.id_token = (String) map.get("id_token");
				remove("id_token");
			}

			if (map.containsKey("token_type")) {
				this.token_type = (String) map.get("token_type");
				remove("token_type");
			}

			if (map.containsKey("state")) {
				this.state = (String) map.get("state");
				remove("state");
			}

			if (map.containsKey("expires_in")) {
				// Any number, or a numeric string, is read as a Long. A null value stays null.
				this.expires_in = map.get("expires_in") == null ? null : TypeCastUtil.getLong(map.get("expires_in"));
				remove("expires_in");
			}

		}

		@Override
		public SsoClientResponseDTO.Builder set(String key, Object object) {
			super.set(key, object);
			return this;
		}

		@Override
		public SsoClientResponseDTO.Builder remove(String key) {
			super.remove(key);
			return this;
		}

		@Override
		public SsoClientResponseDTO build() {
			return new SsoClientResponseDTO(this);
		}

		@Override
		protected Builder self() {
			return this;
		}

		@Override
		public SsoClientResponseDTO.Builder error(String error) {
			super.error(error);
			return this;
		}

		@Override
		public SsoClientResponseDTO.Builder errorUri(String errorUri) {
			super.errorUri(errorUri);
			return this;
		}

		@Override
		public SsoClientResponseDTO.Builder errorDescription(String errorDescription) {
			super.errorDescription(errorDescription);
			return this;
		}

		@Override
		public SsoClientResponseDTO.Builder msgArgs(String[] msgArgs) {
			super.msgArgs(msgArgs);
			return this;
		}

		@Override
		public SsoClientResponseDTO.Builder statusCode(String statusCode) {
			super.statusCode(statusCode);
			return this;
		}

		@Override
		public SsoClientResponseDTO.Builder statusCode(int statusCode) {
			super.statusCode(statusCode);
			return this;
		}

		public SsoClientResponseDTO.Builder idToken(String idToken) {
			this.id_token = idToken;
			return this;
		}

		public SsoClientResponseDTO.Builder tokenType(String tokenType) {
			this.token_type = tokenType;
			return this;
		}

		public SsoClientResponseDTO.Builder state(String state) {
			this.state = state;
			return this;
		}

		public SsoClientResponseDTO.Builder expiresIn(Long expiresIn) {
			this.expires_in = expiresIn;
			return this;
		}

		@Override
		public SsoClientResponseDTO.Builder rawResult(String rawResult) {
			super.rawResult(rawResult);
			return this;
		}
	}

	public static SsoClientResponseDTO.Builder builder(boolean success) {
		return new SsoClientResponseDTO.Builder(success);
	}
	
	public static SsoClientResponseDTO.Builder builder(ResponseDTO responseDTO) {
		return new SsoClientResponseDTO.Builder(responseDTO);
	}
	
	public static SsoClientResponseDTO.Builder builder(boolean success, Map<String, Object> map) {
		return new SsoClientResponseDTO.Builder(success, map);
	}

	/**
	 * Copies the builder's typed fields after the parent constructor has taken the builder's
	 * common state.
	 */
	protected SsoClientResponseDTO(SsoClientResponseDTO.Builder builder) {
		super(builder);

		this.id_token = builder.id_token;
		this.token_type = builder.token_type;
		this.state = builder.state;
		this.expires_in = builder.expires_in;
	}

	public SsoClientResponseDTO(Map<String, Object> resultMap) {
		super(resultMap);
	}

	public SsoClientResponseDTO(String idToken, Map<String, Object> resultMap) {
		super(resultMap);

		this.id_token = idToken;
	}

	public SsoClientResponseDTO(boolean success, Map<String, Object> dataMap) {
		super(success, dataMap);
	}

	public SsoClientResponseDTO(String errorCode, String errorMessage) {
		super(errorCode, errorMessage);
	}
	
	public SsoClientResponseDTO(String errorCode, String errorMessage, Map<String, Object> dataMap) {
		super(errorCode, errorMessage, dataMap);
	}

	public String getId_token() {
		// Falls back to a getString lookup of id_token, so an instance made from a plain result
		// map still yields the token. The other three getters have no such fallback and return
		// null in that case.
		if (id_token == null) {
			return getString("id_token");
		}

		return id_token;
	}

	public String getToken_type() {
		return token_type;
	}

	public String getState() {
		return state;
	}

	/**
	 * 유효 시간 (초 단위).
	 */
	public Long getExpires_in() {
		return expires_in;
	}

}
