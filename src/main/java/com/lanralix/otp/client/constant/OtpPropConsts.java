package com.lanralix.otp.client.constant;

import com.lanralix.common.client.constant.ClientPropConsts;

/**
 * <pre>
 * Bandi SNC Otp Properties Key 상수 클래스.
 * 프로젝트내 bandi_client.properties 프로퍼티 파일 설정시 해당 상수를 키값으로 활용해야 한다.
 *  
 *  - 예) OtpClientApiConfigGenerateUtil를 사용시 활용 가능.
 * </pre>
 */
public class OtpPropConsts extends ClientPropConsts {
	
	// --------------------------------------------------
	// ----- OPT API URL
	// --------------------------------------------------
	/** Bandi SNC OPT API URL 키 : OTP alive */
	public static final String URL_API_OTP_ALIVE = "url.api.otp.alive";
	/** Bandi SNC OPT API URL 키 : /api/otp/code/verify */
	public static final String URL_API_OTP_CODE_VERIFY = "url.api.otp.code.verify";
	/** Bandi SNC OPT API URL 키 : /api/otp/pin */
	public static final String URL_API_OTP_PIN = "url.api.otp.pin";
	
	/**
	 * Constructor.
	 * pro constructor.
	 */
	protected OtpPropConsts() {
	}
}
