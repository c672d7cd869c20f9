package com.lanralix.common.constant;

/**
 * 표기할 오류 메시지 타입
 * */
public enum ErrorMsgType {
	/** Detail 메시지 표기 **/
	DEFAULT,
	/** Simple 메시지 표기 **/
	SIMPLE
}
