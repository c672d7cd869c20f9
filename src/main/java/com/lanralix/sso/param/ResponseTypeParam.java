/*
 * Models a response type as four flags. They are parsed from and written back to a space-separated
 * string through TokenResType constants, and getTokenType reduces them to a single token kind for
 * callers that need one.
 */
package com.lanralix.sso.param;

import com.lanralix.common.constant.TokenResType;

public class ResponseTypeParam {

	private boolean code = false;
	private boolean none = false;
	private boolean idToken = false;
	private boolean token = false;

	public ResponseTypeParam() {
	}

	public ResponseTypeParam(String value) {
		parse(value);
	}

	public ResponseTypeParam(String value, boolean token) {
		parse(value);
		// The explicit token argument overrides whatever parse set, so it can also clear a token
		// named in the string.
		this.token = token;
	}

	public ResponseTypeParam(boolean idToken, boolean token) {
		this(false, false, idToken, token);
	}

	public ResponseTypeParam(boolean none, boolean code, boolean idToken) {
		this(none, code, idToken, false);
	}

	public ResponseTypeParam(boolean none, boolean code, boolean idToken, boolean token) {
		this.none = none;
		this.code = code;
		this.idToken = idToken;
		this.token = token;
	}

	public boolean isCode() {
		return code;
	}

	public boolean isNone() {
		return none;
	}

	public boolean isIdToken() {
		return idToken;
	}

	public boolean isToken() {
		return token;
	}

	public boolean hasToken() {
		// Gives the same outcome as checking getTokenType() for non-null; none and code do not
		// count.
		if (idToken == false && token == false) {
			return false;
		}

		return true;
	}

	protected void parse(String typeValue) {
		if (typeValue == null)
			return;

		for (String value : typeValue.split(" ")) {
			value = value.trim();

			if (TokenResType.NONE.isEqual(value)) {
				none = true;
			} else if (TokenResType.CODE.isEqual(value)) {
				code = true;
			} else if (TokenResType.ID_TOKEN.isEqual(value)) {
				idToken = true;
			} else if (TokenResType.TOKEN.isEqual(value)) {
				token = true;
			}
		} // end for
	}

	/**
	 * Written in the fixed order none, code, id token, token, whatever the input order.
	 */
	public String getValue() {
		StringBuilder sb = new StringBuilder();
		if (isNone()) {
			sb.append(" " + TokenResType.NONE.getValue());
		}
		if (isCode()) {
			sb.append(" " + TokenResType.CODE.getValue());
		}
		if (isIdToken()) {
			sb.append(" " + TokenResType.ID_TOKEN.getValue());
		}
		if (isToken()) {
			sb.append(" " + TokenResType.TOKEN.getValue());
		}

		return sb.toString().trim();
	}

	public TokenResType getTokenType() {
		return getTokenType(null);
	}

	public TokenResType getTokenType(TokenResType defaultValue) {
		// An id token outranks a plain token: with both flags set this returns ID_TOKEN. With
		// neither set it returns defaultValue, which is null from the no-argument form.
		if (isIdToken()) {
			return TokenResType.ID_TOKEN;
		} else if (isToken()) {
			return TokenResType.TOKEN;
		}

		return defaultValue;
	}

}
