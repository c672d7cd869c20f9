/*
 * Converts bytes to lowercase hex, two characters per byte, and back.
 */
package com.lanralix.common.util;

/**
 * 16진수 문자열 변환 유틸리티 클래스
 */
public class HexUtil {
	private static final char[] HEX = "0123456789abcdef".toCharArray();

	private HexUtil() {
	}

	public static String binaryToHex(byte[] ba) {
		if (ba == null) return null;
		char[] chars = new char[ba.length * 2];
		for (int i = 0; i < ba.length; i++) {
			// The mask undoes sign extension: (byte)0xA5 >> 4 is -6, and -6 & 0x0f is 10, giving
			// 'a'.
			chars[i * 2] = HEX[(ba[i] >> 4) & 0x0f];
			chars[i * 2 + 1] = HEX[ba[i] & 0x0f];
		}
		return new String(chars);
	}

	public static byte[] hexToBinary(String hex) {
		if (hex == null) return null;
		// An odd trailing character is ignored; a non-hex pair throws NumberFormatException, and
		// "ff" parses to 255, which the cast turns into -1.
		byte[] ba = new byte[hex.length() / 2];
		for (int i = 0; i < ba.length; i++) {
			ba[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
		}
		return ba;
	}
}
