/*
 * Models an OpenID scope as five flags. parse reads a space-separated scope string and sets the
 * flag for each word that an OpenIdScopeType constant accepts, and getValue writes the set flags
 * back as one string. parse only turns flags on, so parsing again adds to what is already set.
 */
package com.lanralix.sso.param;

import com.lanralix.sso.constant.OpenIdScopeType;

/**
 * Open ID scope parameter.
 */
public class OpenIdScopeParam {

	private boolean openid = false;
	private boolean email = false;
	private boolean phone = false;
	private boolean profile = false;
	private boolean address = false;

	public OpenIdScopeParam() {
	}

	public OpenIdScopeParam(String value) {
		parse(value);
	}

	public OpenIdScopeParam(boolean openid) {
		this(openid, false);
	}

	public OpenIdScopeParam(boolean openid, boolean email) {
		this(openid, email, false);
	}

	public OpenIdScopeParam(boolean openid, boolean email, boolean profile) {
		this(openid, email, profile, false, false);
	}

	/**
	 * The argument order is openid, email, profile, phone, address, which differs from the field
	 * order. The shorter constructors fill the trailing arguments with false.
	 */
	public OpenIdScopeParam(boolean openid, boolean email, boolean profile, boolean phone, boolean address) {
		this.openid = openid;
		this.email = email;
		this.phone = phone;
		this.profile = profile;
		this.address = address;
	}

	public boolean isOpenid() {
		return openid;
	}

	public boolean isEmail() {
		return email;
	}

	public boolean isPhone() {
		return phone;
	}

	public boolean isProfile() {
		return profile;
	}

	public boolean isAddress() {
		return address;
	}

	public boolean isIdToken() {
		// True as soon as any one of the five flags is set, even without openid.
		if (openid == false && email == false && phone == false && profile == false && address == false) {
			return false;
		}

		return true;
	}

	protected void parse(String typeValue) {
		if (typeValue == null)
			return;

		// Each word is checked against the scope types in turn and sets at most one flag, the
		// first one that matches.
		for (String value : typeValue.split(" ")) {
			value = value.trim();

			if (OpenIdScopeType.OPENID.isEqual(value)) {
				openid = true;
			} else if (OpenIdScopeType.EMAIL.isEqual(value)) {
				email = true;
			} else if (OpenIdScopeType.PHONE.isEqual(value)) {
				phone = true;
			} else if (OpenIdScopeType.PROFILE.isEqual(value)) {
				profile = true;
			} else if (OpenIdScopeType.ADDRESS.isEqual(value)) {
				address = true;
			}
		} // end for
	}

	public String getValue() {
		StringBuilder sb = new StringBuilder();
		// The output order is fixed by this sequence, not by the parsed input: after parsing
		// profile then openid, OPENID's value comes first. Each part is prefixed with a space that
		// trim removes from the front, and with no flags set the result is empty.
		if (isOpenid()) {
			sb.append(" " + OpenIdScopeType.OPENID.getValue());
		}
		if (isEmail()) {
			sb.append(" " + OpenIdScopeType.EMAIL.getValue());
		}
		if (isPhone()) {
			sb.append(" " + OpenIdScopeType.PHONE.getValue());
		}
		if (isProfile()) {
			sb.append(" " + OpenIdScopeType.PROFILE.getValue());
		}
		if (isAddress()) {
			sb.append(" " + OpenIdScopeType.ADDRESS.getValue());
		}

		return sb.toString().trim();
	}

}
