package com.lanralix.otp.client.constant;

import com.lanralix.common.client.action.CommonAction;

/**
 * <pre>
 * OTP Client Action 따른 경로 저장 상수 객체.
 * 
 * - 다른 프로젝트에서 OTP Client Action에 대한 작업 플로우 상수들을 재정의하여 프로젝트 내에서 활용해야하는 경우 조건값으로 활용.
 * - 예를 들어 Action이 LOGIN을 제외하고 로그인을 하는 2요소 인증의 경우 TWO_FACTOR 값을 처리해야할 조건이 다르기 때문에 해당 값을 조건처리하기 위해 사용할 수 있다.  
 * </pre>
 * 
 *
 */
public class OtpAction extends CommonAction {
	
	// ---------------------------------------------------------------
	// 밴디스앤시 OTP 관련 상수
	// ---------------------------------------------------------------
	public static final String OTP_CODE_VERIFY			= "OTP_CODE_VERIFY";		// OTP 코드 검증
	/**
	 * The action service compares these strings with equals. A value must match exactly to reach
	 * its URL, and the protected constructor lets a subclass add actions.
	 */
	public static final String OTP_PIN					= "OTP_PIN";				// OTP PIN 조회
	
	/**
	 * Constructor.
	 * pro constructor.
	 */
	protected OtpAction() {
	}
	
}
