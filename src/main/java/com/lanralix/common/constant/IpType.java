package com.lanralix.common.constant;

/**
 *  IP 타입
 */
public enum IpType {
	/**
	 * These constants carry no separate value, so name() is their only text form.
	 */
	IPV4,
	IPV6;
}
