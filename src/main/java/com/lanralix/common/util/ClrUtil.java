package com.lanralix.common.util;

import java.security.Key;
import java.util.Arrays;

import javax.security.auth.DestroyFailedException;
import javax.security.auth.Destroyable;

/**
 * 민감 정보 초기화 유틸리티 클래스 (모두 null 허용)
 */
public class ClrUtil {
	private ClrUtil() {
	}

	public static void clear(byte[] value) {
		if (value != null) Arrays.fill(value, (byte) 0);
	}

	public static void clear(char[] value) {
		if (value != null) Arrays.fill(value, '\0');
	}

	/**
	 * String 은 변경할 수 없으므로 지울 내용이 없다. 호출부는 참조를 놓는 것으로 끝낸다.
	 * @param value
	 */
	public static void clear(String value) {
		// immutable: nothing to wipe
	}

	/**
	 * 키가 Destroyable 이면 파기한다. 파기를 지원하지 않는 키는 그대로 둔다.
	 * @param key
	 */
	public static void clear(Key key) {
		if (key instanceof Destroyable && !((Destroyable) key).isDestroyed()) {
			try {
				((Destroyable) key).destroy();
			} catch (DestroyFailedException e) {
				// not supported by this key
			}
		}
	}
}
