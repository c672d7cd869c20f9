package com.lanralix.common.util;

/**
 * 시간 유틸리티 클래스
 */
public class DateUtil {
	private DateUtil() {
	}

	/**
	 * @return 현재 시간 (ms)
	 */
	public static long currentTime() {
		return System.currentTimeMillis();
	}

	/**
	 * @return 현재 시간 (초)
	 */
	public static long currentSecond() {
		return currentTime() / 1000;
	}

	public static long secondToMili(long second) {
		return second * 1000;
	}
}
