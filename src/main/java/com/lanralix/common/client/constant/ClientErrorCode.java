package com.lanralix.common.client.constant;

/**
 * 
 * 클라이언트 에러코드
 *
 */
public interface ClientErrorCode {
	
}
