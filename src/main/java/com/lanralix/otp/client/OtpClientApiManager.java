package com.lanralix.otp.client;

import com.lanralix.common.client.ApiConfig;
import com.lanralix.common.client.action.ClientActionService;

/**
 * <pre>
 * Bandi SNC Otp Client Api Manager.
 * 밴디스앤시 OTP 클라이언트 API 관리자.
 * </pre>
 * 
 */
public class OtpClientApiManager extends AbstractOtpClientApiManager {
	
	/** 본 객체. */
	private static final OtpClientApiManager thisObj = new OtpClientApiManager();
	
	/**
	 * Constructor.
	 * 기본 생성자.
	 */
	private OtpClientApiManager() {
	}
	
	/**
	 * 본 객체 반환.
	 * 
	 * @return 본 객체.
	 */
	public static OtpClientApiManager getInstance() {
		// Always the same instance, created when the class loads. The private constructor keeps
		// others from making more.
		return thisObj;
	}
	
	@Override
	protected ClientActionService newClientActionService(ApiConfig apiConfig) {
		// Makes this manager's calls use the OTP action URL mapping.
		return new OtpClientActionService(apiConfig);
	}
}
