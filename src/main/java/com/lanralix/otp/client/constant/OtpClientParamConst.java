package com.lanralix.otp.client.constant;

/**
 * <pre>
 * Bandi SNC Otp Client Param 관련 상수 객체.
 * </pre>
 * 
*/
public class OtpClientParamConst {
	
	/**
	 * Constructor.
	 * pro constructor.
	 */
	protected OtpClientParamConst() {
	}
	
}
