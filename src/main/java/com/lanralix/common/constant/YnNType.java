/*
 * Maps the Y and N flags to their strings; isEqual is case-sensitive and false for null.
 */
package com.lanralix.common.constant;

/**
 * Y/N 값 타입
 */
public enum YnNType {
	Y("Y"),
	N("N");

	private final String value;

	YnNType(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	public boolean isEqual(String value) {
		return this.value.equals(value);
	}
}
