package com.lanralix.common.util;

import java.nio.ByteBuffer;
import java.util.UUID;

/**
 * UUID 유틸리티 클래스
 */
public class UuidUtil {
	private UuidUtil() {
	}

	/**
	 * @return 랜덤 UUID(v4) 16 byte 의 base64url 문자열 (22자)
	 */
	public static String uuidV4Url64() {
		UUID uuid = UUID.randomUUID();
		ByteBuffer buffer = ByteBuffer.allocate(16);
		buffer.putLong(uuid.getMostSignificantBits()).putLong(uuid.getLeastSignificantBits());
		return Base64Util.encodeUrlToString(buffer.array());
	}
}
