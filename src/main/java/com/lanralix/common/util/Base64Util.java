/*
 * Converts between bytes and Base64 text; each method returns null for null input.
 */
package com.lanralix.common.util;

import java.util.Base64;

/**
 * Base64 인코딩/디코딩 유틸리티 클래스
 * <p>
 * URL 인코딩은 패딩('=') 없이 만든다. 디코딩은 일반/URL 두 알파벳과 패딩 유무를 모두 받는다.
 * </p>
 */
public class Base64Util {
	private Base64Util() {
	}

	public static String encodeToString(byte[] source) {
		if (source == null) return null;
		return Base64.getEncoder().encodeToString(source);
	}

	public static String encodeUrlToString(byte[] source) {
		if (source == null) return null;
		// URL-safe alphabet without '=', so 16 bytes give 22 characters instead of 24.
		return Base64.getUrlEncoder().withoutPadding().encodeToString(source);
	}

	public static String encodeUrlToString(String source) {
		if (source == null) return null;
		return encodeUrlToString(StringByteUtil.getBytes(source));
	}

	public static byte[] decode(String source) {
		if (source == null) return null;
		// Trims, then maps '-' to '+' and '_' to '/' so URL-safe text goes through the basic
		// decoder, which does not require padding; other stray characters throw
		// IllegalArgumentException.
		return Base64.getDecoder().decode(source.trim().replace('-', '+').replace('_', '/'));
	}

	public static byte[] decode(byte[] source) {
		if (source == null) return null;
		return decode(StringByteUtil.getString(source));
	}

	public static String decodeToString(String source) {
		return StringByteUtil.getString(decode(source));
	}
}
