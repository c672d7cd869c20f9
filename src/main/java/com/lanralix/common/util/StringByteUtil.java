/*
 * Converts between strings and bytes, in UTF-8 unless a charset name is given, with null in giving
 * null out. For the named-charset methods, an unknown charset name comes back as a BandiException
 * with a null errorCode.
 */
package com.lanralix.common.util;

import com.lanralix.common.exception.BandiException;

import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * 문자열과 byte 배열 변환 유틸리티 클래스 (기본 UTF-8)
 */
public class StringByteUtil {
	private StringByteUtil() {
	}

	public static byte[] getBytes(String source) {
		if (source == null) return null;
		return source.getBytes(StandardCharsets.UTF_8);
	}

	public static byte[] getBytes(String source, String charName) {
		if (source == null) return null;
		try {
			return source.getBytes(charName);
		} catch (UnsupportedEncodingException e) {
			throw new BandiException(e);
		}
	}

	public static String getString(byte[] sourceBytes) {
		if (sourceBytes == null) return null;
		// Bytes that are not valid UTF-8 become replacement characters instead of raising an
		// error.
		return new String(sourceBytes, StandardCharsets.UTF_8);
	}

	public static String getString(byte[] sourceBytes, String charName) {
		if (sourceBytes == null) return null;
		try {
			return new String(sourceBytes, charName);
		} catch (UnsupportedEncodingException e) {
			throw new BandiException(e);
		}
	}
}
