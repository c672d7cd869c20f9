/*
 * Converts loosely typed values: a Number is used as is, anything else is parsed from its trimmed
 * toString. The default is returned for null or unparsable input. getInt goes through getLong, and
 * getLong falls back to getDouble, so decimal text still gives a truncated whole number.
 */
package com.lanralix.common.util;

import java.util.ArrayList;
import java.util.List;

/**
 * 형변환 유틸리티 클래스
 * <p>
 * 값이 null 이거나 변환할 수 없으면 기본값(숫자 0, boolean false)을 돌려준다.
 * boolean 은 Boolean, "true"(대소문자 무시), "Y" 를 참으로 본다.
 * </p>
 */
public class TypeCastUtil {
	private TypeCastUtil() {
	}

	public static int getInt(Object value) {
		return getInt(value, 0);
	}

	public static int getInt(Object value, int defaultValue) {
		// The cast keeps only the low 32 bits: 4294967297L becomes 1.
		return (int) getLong(value, defaultValue);
	}

	public static long getLong(Object value) {
		return getLong(value, 0L);
	}

	public static long getLong(Object value, long defaultValue) {
		// The Number check comes first; longValue truncates, so a Double of 2.9 gives 2.
		if (value instanceof Number) return ((Number) value).longValue();
		if (value == null) return defaultValue;
		try {
			return Long.parseLong(value.toString().trim());
		} catch (NumberFormatException e) {
			// "2.9" fails parseLong, parses as 2.9 here, and is cast to 2; "abc" falls through to
			// the default.
			return (long) getDouble(value, defaultValue);
		}
	}

	public static double getDouble(Object value) {
		return getDouble(value, 0);
	}

	private static double getDouble(Object value, double defaultValue) {
		if (value instanceof Number) return ((Number) value).doubleValue();
		if (value == null) return defaultValue;
		try {
			return Double.parseDouble(value.toString().trim());
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static String getString(Object value) {
		return (value == null) ? null : value.toString();
	}

	public static boolean getBoolean(Object value) {
		return getBoolean(value, false);
	}

	public static boolean getBoolean(Object value, boolean defaultValue) {
		if (value instanceof Boolean) return (Boolean) value;
		// A blank value gives the default; any other text except "true" in any case or an exact
		// "Y" is false, so "yes" and "y" are false.
		if (value == null || StringCheck.isEmpty(value.toString())) return defaultValue;
		String str = value.toString().trim();
		return "true".equalsIgnoreCase(str) || "Y".equals(str);
	}

	/**
	 * 쉼표로 구분된 문자열을 리스트로 변환한다. 빈 항목은 버린다.
	 * @param value
	 * @return
	 */
	public static List<String> getListString(String value) {
		List<String> list = new ArrayList<String>();
		if (value == null) return list;
		// For "a,,b, " the empty and blank items are dropped, leaving [a, b].
		for (String item : value.split(",")) {
			if (!StringCheck.isEmpty(item)) list.add(item.trim());
		}
		return list;
	}
}
