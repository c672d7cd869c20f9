package com.lanralix.common.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * byte 배열 유틸리티 클래스
 */
public class ByteUtil {
	private ByteUtil() {
	}

	/**
	 * 문자 배열을 String 을 만들지 않고 UTF-8 byte 배열로 변환한다. 중간 버퍼는 비운다.
	 * @param chars
	 * @return
	 */
	public static byte[] charsToBytes(char[] chars) {
		if (chars == null) return null;
		ByteBuffer byteBuffer = StandardCharsets.UTF_8.encode(CharBuffer.wrap(chars));
		byte[] bytes = new byte[byteBuffer.remaining()];
		byteBuffer.get(bytes);
		if (byteBuffer.hasArray()) {
			ClrUtil.clear(byteBuffer.array());
		}
		return bytes;
	}

	/**
	 * 두 byte 배열을 일정 시간에 비교한다.
	 * @param a
	 * @param b
	 * @return
	 */
	public static boolean equals(byte[] a, byte[] b) {
		if (a == null || b == null) return a == b;
		return MessageDigest.isEqual(a, b);
	}
}
