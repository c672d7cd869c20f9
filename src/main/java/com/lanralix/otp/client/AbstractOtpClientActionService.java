package com.lanralix.otp.client;

import com.lanralix.common.client.ApiConfig;
import com.lanralix.common.client.RequestParam;
import com.lanralix.common.client.action.AbstractClientActionService;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.otp.client.constant.OtpAction;
import com.lanralix.otp.client.constant.OtpPropConsts;

/**
 * <pre>
 * Bandi SNC Otp Client Action Service.
 * 밴디스앤시 OTP 클라이언트 Action 서비스.
 * </pre>
 */
public abstract class AbstractOtpClientActionService extends AbstractClientActionService {
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param apiConfig - Bandi SNC OTP Client ApiConfig.
	 */
	public AbstractOtpClientActionService(ApiConfig apiConfig) {
		super(apiConfig);
	}
	
	@Override
	public String getActionUrl(String action) {
		
		// Only the two OTP actions are mapped here. Any other action name falls through to the
		// parent mapping, so shared actions keep their URLs.
		if(OtpAction.OTP_CODE_VERIFY.equals(action)){
			// Each mapping pairs a property key from OtpPropConsts with its path.
			return getUrl(OtpPropConsts.URL_API_OTP_CODE_VERIFY, "/api/otp/code/verify");
		}else if(OtpAction.OTP_PIN.equals(action)) {
			return getUrl(OtpPropConsts.URL_API_OTP_PIN, "/api/otp/pin");
		}else {
			return super.getActionUrl(action);
		}
	}
	
	/**
	 * OTP responses need no conversion, so success and error both return the DTO unchanged.
	 */
	@Override
	public ResponseDTO processSuccess(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response) {
		
		// 기본 응답 객체 : 성공
		return responseDTO;
	}

	@Override
	public ResponseDTO processError(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response) {
		
		// 기본 응답 객체 : 에러
		return responseDTO;
	}
}
