package com.lanralix.common.constant;

/**
 * IP 그룹타입
 */
public enum IpGroupType {
	/** 클라이언트 **/
	CLIENT,
	/** 관리자, 사용자 **/
	COMMON,
	/** 사용자 **/
	USER,
	/** 관리자 **/
	ADMIN;
}
