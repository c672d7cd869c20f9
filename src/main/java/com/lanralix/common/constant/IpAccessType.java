package com.lanralix.common.constant;

/**
 * IP 접근타입
 */
public enum IpAccessType {
	/** 접근 허용 **/
	ALLOW,
	/** 접근 차단 **/
	DENY;
}
