package com.lanralix.otp.client;

import com.lanralix.common.client.ApiConfig;

/**
 * <pre>
 * Bandi SNC Otp Client Action Service.
 * 밴디스앤시 OTP 클라이언트 Action 서비스.
 * </pre>
 * 
 */
public class OtpClientActionService extends AbstractOtpClientActionService {
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param apiConfig - Bandi SNC OTP Client ApiConfig.
	 */
	public OtpClientActionService(ApiConfig apiConfig) {
		// No overrides; URL mapping and response handling all come from
		// AbstractOtpClientActionService.
		super(apiConfig);
	}
}
