package com.lanralix.otp.client;

import com.lanralix.common.client.AbstractClientApiManager;
import com.lanralix.common.client.RequestParam;
import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.exception.BandiException;
import com.lanralix.otp.client.constant.OtpAction;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * <pre>
 * Bandi SNC Otp Client Api Manager.
 * 밴디스앤시 OTP 클라이언트 API 관리자.
 * </pre>
 * 
 */
public abstract class AbstractOtpClientApiManager extends AbstractClientApiManager {
	
	private final Logger logger = LoggerFactory.getLogger(AbstractOtpClientApiManager.class);
	
	/**
	 * OTP 코드 검증
	 * 
	 * @param otpCode - OTP 코드.
	 * @param userId - 사용자 ID.
	 * @param request - HTTP 요청.
	 * @param response - HTTP 응답.
	 * @return 유효하면 true, 아니면 false.
	 */
	public boolean varifyOtpCode(String otpCode, String userId, HttpServletRequest request, HttpServletResponse response) {
		// Uses auth type "WEB" and token type "TOKEN".
		return varifyOtpCode(otpCode, userId, "WEB", "TOKEN", request, response);
	}
	
	/**
	 * OTP 코드 검증
	 * 
	 * @param otpCode - OTP 코드.
	 * @param userId - 사용자 ID.
	 * @param otpAuthType - OTP 인증 타입.
	 * @param otpTokenType - OTP 토큰 타입.
	 * @param request - HTTP 요청.
	 * @param response - HTTP 응답.
	 * @return 유효하면 true, 아니면 false.
	 */
	public boolean varifyOtpCode(String otpCode, String userId, String otpAuthType, String otpTokenType, 
			HttpServletRequest request, HttpServletResponse response) {
		// Non-throwing variant: every failure comes back as false instead of an exception.
		return varifyOtpCode(otpCode, userId, otpAuthType, otpTokenType, false, request, response);
	}
	
	/**
	 * OTP 코드 검증
	 * 
	 * @param otpCode - OTP 코드.
	 * @param userId - 사용자 ID.
	 * @param otpAuthType - OTP 인증 타입.
	 * @param otpTokenType - OTP 토큰 타입.
	 * @param isThrow - throw 여부.
	 * @param request - HTTP 요청.
	 * @param response - HTTP 응답.
	 * @return 유효하면 true, 아니면 false.
	 */
	public boolean varifyOtpCode(String otpCode, String userId, String otpAuthType, String otpTokenType, 
			boolean isThrow, HttpServletRequest request, HttpServletResponse response) {
		
		// The action value decides which URL getActionUrl picks for this request.
		RequestParam apiParam = RequestParam.builder()
								.action(OtpAction.OTP_CODE_VERIFY)
								.userId(userId)
								.isThrow(isThrow)
								.otpCode(otpCode)
								.otpAuthType(otpAuthType)
								.otpTokenType(otpTokenType)
								.build();
		
		return varifyOtpCode(apiParam, request, response);
	}
	
	/**
	 * OTP 코드 검증
	 * 
	 * @param apiParam - API 요청 파라미터.
	 * @param request - HTTP 요청.
	 * @param response - HTTP 응답.
	 * @return 유효하면 true, 아니면 false.
	 */
	public boolean varifyOtpCode(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		
		// The code is looked up under "otp_code". A request without it is rejected here, before
		// any API check or server call, even when isThrow is set.
		String otpCode = apiParam.get("otp_code");
		if(otpCode == null) {
			logger.error("[LanraLix Client API] opeCode is null");
			return false;
		}
		
		boolean isThrow = apiParam.isThrow();	// throw 여부
		
		// -------------------------------------------------------
		// API 체크
		// -------------------------------------------------------
		try {
			// A failed API check never reaches the server. It becomes a BandiException when
			// isThrow is set, otherwise false.
			isApiValid(true);
		}catch (Exception e) {
			if(isThrow) {
				throw new BandiException(e);
			}else {
				return false;
			}
		}
		
		// -------------------------------------------------------
		// API 호출 처리
		// -------------------------------------------------------
		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		// Without isThrow an error response is not raised. It falls through to the check below and
		// yields false.
		if(isThrow && responseDTO.isError()) {
			// SERVER_INVALID is rethrown as its own code without the server description. Other
			// errors keep the server's code and description.
			if(CommonErrorCode.SERVER_INVALID.isEqual(responseDTO.getError())) {
				throw new BandiException(CommonErrorCode.SERVER_INVALID);
			}else {
				throw new BandiException(responseDTO.getError(), responseDTO.getError_description());
			}
		}
		
		logger.debug("[LanraLix Client API] opeCode:{}", otpCode);
		// A success response alone is not enough; the "valid" field must also be true.
		if(responseDTO.isSuccess() && responseDTO.isTrue("valid")) {
			// 유효함
			return true;
		}else {
			// 무효함
			return false;
		}
	}
	
	/**
	 * OTP PIN 조회
	 * 
	 * @param userId - 사용자 ID.
	 * @param request - HTTP 요청.
	 * @param response - HTTP 응답.
	 * @return OTP PIN.
	 */
	public String otpPin(String userId, HttpServletRequest request, HttpServletResponse response) {
		// Non-throwing variant: failures return null.
		return otpPin(userId, false, request, response);
	}
	
	/**
	 * OTP PIN 조회
	 * 
	 * @param userId - 사용자 ID.
	 * @param isThrow - throw 여부.
	 * @param request - HTTP 요청.
	 * @param response - HTTP 응답.
	 * @return OTP PIN.
	 */
	public String otpPin(String userId, boolean isThrow, HttpServletRequest request, HttpServletResponse response) {
		
		RequestParam apiParam = RequestParam.builder()
				.action(OtpAction.OTP_PIN)
				.userId(userId)
				.isThrow(isThrow)
				.build();
		
		return otpPin(apiParam, request, response);
	}
	
	/**
	 * OTP PIN 조회
	 * 
	 * @param apiParam - API 요청 파라미터.
	 * @param request - HTTP 요청.
	 * @param response - HTTP 응답.
	 * @return OTP PIN.
	 */
	public String otpPin(RequestParam apiParam, HttpServletRequest request, HttpServletResponse response) {
		
		// Only the user ID is required for a PIN lookup. A missing one returns null before any
		// call, even when isThrow is set.
		String userId = apiParam.getUserId();
		if(userId == null) {
			logger.error("[LanraLix Client API] userId is null");
			return null;
		}
		
		boolean isThrow = apiParam.isThrow();	// throw 여부
		
		// -------------------------------------------------------
		// API 체크
		// -------------------------------------------------------
		try {
			isApiValid(true);
		}catch (Exception e) {
			// Same rule as code verification: a failed check throws only with isThrow, otherwise
			// the result is null.
			if(isThrow) {
				throw new BandiException(e);
			}else {
				return null;
			}
		}
		
		// -------------------------------------------------------
		// API 호출 처리
		// -------------------------------------------------------
		ResponseDTO responseDTO = action(apiParam, true, request, response);
		
		// Without isThrow the method goes on and reads "otp_pin" from the error response as well.
		if(isThrow && responseDTO.isError()) {
			if(CommonErrorCode.SERVER_INVALID.isEqual(responseDTO.getError())) {
				throw new BandiException(CommonErrorCode.SERVER_INVALID);
			}else {
				throw new BandiException(responseDTO.getError(), responseDTO.getError_description());
			}
		}
		
		logger.debug("[LanraLix Client API] userId:{}", userId);
		// Returns whatever the response holds under "otp_pin".
		return responseDTO.getString("otp_pin"); 
	}
}
