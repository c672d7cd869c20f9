package com.lanralix.otp.client.constant;

/**
 * <pre>
 * Bandi SNC Otp Client 에러 코드 정의.
 * </pre>
 */
public interface OtpClientErrorCode {
	
}
