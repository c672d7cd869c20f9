/*
 * Maps SSO action names to server URL paths and reshapes the framework's generic responses into
 * SsoClientResponseDTO objects. getActionUrl passes getUrl a property key and a default path for
 * each SSO action, and hands any other action to the parent class. On success, unencrypted replies
 * are parsed straight from the raw HTTP body when possible. Every other success, and every error,
 * goes through toResponseDTO's field-by-field copy.
 */
package com.lanralix.sso.client;

import com.lanralix.common.client.ApiConfig;
import com.lanralix.common.client.ClientResponseDTO;
import com.lanralix.common.client.RequestParam;
import com.lanralix.common.client.action.AbstractClientActionService;
import com.lanralix.common.client.constant.ClientPropConsts;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.sso.constant.SsoAction;
import com.lanralix.sso.constant.SsoPropConsts;
import com.lanralix.sso.dto.SsoClientResponseDTO;
import com.lanralix.web.http.HttpUrlConnService;

import java.util.Map;

/**
 * <pre>
 * Bandi SNC SSO Client Action Service.
 * 밴디스앤시 SSO 클라이언트 Action 서비스.
 * </pre>
 */
public abstract class AbstractSsoClientActionService extends AbstractClientActionService {
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param apiConfig - Bandi SNC SSO Client ApiConfig.
	 */
	public AbstractSsoClientActionService(ApiConfig apiConfig) {
		super(apiConfig);
	}
	
	@Override
	public String getActionUrl(String action) {
		// -------------------------------------------------------
		// 기본 Action URL 반환
		// -------------------------------------------------------
		if(SsoAction.LOGIN.equals(action)) {
			// An unmatched action name falls back to the parent mapping.
			return getUrl(SsoPropConsts.URL_API_SSO_AUTH, "/api/sso/auth");
		}else if(SsoAction.LOGOUT.equals(action)){
			return getUrl(SsoPropConsts.URL_API_SSO_LOGOUT, "/api/sso/logout");
		}else if(SsoAction.LOGIN_CHECK.equals(action)) {
			// Login check reads its key from ClientPropConsts rather than SsoPropConsts, as do the
			// user option, GPKI register and GPKI login branches below.
			return getUrl(ClientPropConsts.URL_API_SSO_LOGIN_CHECK, "/api/sso/login/check");
		}else if(SsoAction.CHNAGE_PW.equals(action)) {
			return getUrl(SsoPropConsts.URL_API_SSO_CHNAGE_PW, "/api/sso/change/pw");
		}else if(SsoAction.SSO_TOKEN_AUTHCODE.equals(action)){
			return getUrl(SsoPropConsts.URL_API_SSO_TOKEN, "/api/sso/token");
		}else if(SsoAction.SSO_VALID_TOKEN.equals(action)) {
			return getUrl(SsoPropConsts.URL_API_SSO_VALID_TOKEN, "/api/sso/valid/token");
		}else if(SsoAction.SSO_EXTEND_TOKEN.equals(action)) {
			// Token extension uses the same key and default path as token validation, so both
			// actions resolve to one URL.
			return getUrl(SsoPropConsts.URL_API_SSO_VALID_TOKEN, "/api/sso/valid/token");
		}else if(SsoAction.SSO_REFRESH_TOKEN.equals(action)) {
			return getUrl(SsoPropConsts.URL_API_SSO_REFRESH_TOKEN, "/api/sso/refresh/token");
		}else if(SsoAction.SSO_LOGIN_USERID.equals(action)) {
			return getUrl(SsoPropConsts.URL_API_SSO_LOGIN_USERID, "/api/sso/auth/id");
		}else if(SsoAction.SSO_LOGIN_BY_SID.equals(action)) {
			return getUrl(SsoPropConsts.URL_API_SSO_LOGIN_BY_SID, "/api/sso/auth/sid");
		}else if(SsoAction.SSO_USER_INFO.equals(action)) {
			return getUrl(SsoPropConsts.URL_API_SSO_USER_INFO, "/api/sso/userinfo");
		}else if(SsoAction.CHANGE_USER_OPT.equals(action)) {
			return getUrl(ClientPropConsts.URL_API_SSO_CHANGE_USER_OPT, "/api/sso/change/useropt");
		}else if(SsoAction.SSO_TWO_FACTOR.equals(action)) {
			return getUrl(SsoPropConsts.URL_API_SSO_TWO_FACTOR, "/api/sso/two/factor");
		}else if(SsoAction.REGISTER_GPKI.equals(action)) {
			return getUrl(ClientPropConsts.URL_API_REGISTER_GPKI, "/api/gpki/register");
		}else if(SsoAction.LOGIN_GPKI.equals(action)) {
			return getUrl(ClientPropConsts.URL_API_LOGIN_GPKI, "/api/gpki/auth");
		}else if(SsoAction.SSO_REGISTER_ALK.equals(action)) {
			return getUrl(SsoPropConsts.URL_API_SSO_REGISTER_ALK, "/api/sso/alk/register");
		}else if(SsoAction.SSO_LOGIN_ALK.equals(action)) {
			return getUrl(SsoPropConsts.URL_API_SSO_LOGIN_ALK, "/api/sso/alk/auth");
		}else {
			// Any action not matched above, including OTP or unknown names, gets the parent
			// class's mapping.
			return super.getActionUrl(action);
		}
	}
	
	/**
	 * {@link ResponseDTO} --> {@link SsoClientResponseDTO}.
	 * 
	 * @param orgResponseDTO - Client ResponseDTO.
	 * @return {@link SsoClientResponseDTO}.
	 */
	protected ResponseDTO toResponseDTO(ResponseDTO orgResponseDTO) {
		// Reuses the response's own data map, so the resulting DTO carries the same data entries
		// as the original.
		return toResponseDTO(orgResponseDTO, orgResponseDTO.getDataMap());
	}
	
	/**
	 * {@link ResponseDTO} --> {@link SsoClientResponseDTO}.
	 * 
	 * @param orgResponseDTO - Client ResponseDTO.
	 * @param dataMap - ResponseDTO 데이터.
	 * @return {@link SsoClientResponseDTO}.
	 */
	protected ResponseDTO toResponseDTO(ResponseDTO orgResponseDTO, Map<String, Object> dataMap) {
		
		// The success flag and data map go to the builder; error code, description, URI, status
		// code, message arguments and raw result are copied across unchanged.
		SsoClientResponseDTO dto = SsoClientResponseDTO.builder(orgResponseDTO.isSuccess(), dataMap)
			.error(orgResponseDTO.getError())
			.errorDescription(orgResponseDTO.getError_description())
			.errorUri(orgResponseDTO.getError_uri())
			.statusCode(orgResponseDTO.getStatusCode())
			.msgArgs(orgResponseDTO.getMsgArgs())
			.rawResult(orgResponseDTO.getRawResult()).build();
		
		return dto;
	}
	
	/**
	 * When isEncrypt is false, responseDTO must be a ClientResponseDTO, or the cast below throws
	 * ClassCastException.
	 */
	@Override
	public ResponseDTO processSuccess(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response) {
		
		// -------------------------------------------------------
		// IMPL SSO Action
		// -------------------------------------------------------
		
		if(!isEncrypt) {
			// 인크립트 사용을 안하는 경우 원본 응답 내용을 그대로 파싱
			
			HttpUrlConnService.Result httpResult = ((ClientResponseDTO) responseDTO).getHttpResult();
			if(httpResult != null) {
				String rawContent = httpResult.getContent();
				if(rawContent != null) {
					try {
						// The parsed object replaces the response outright, so fields absent from
						// the JSON body are not taken from responseDTO.
						SsoClientResponseDTO ssoRes = JsonUtil.getStringToObject(rawContent, SsoClientResponseDTO.class);
						// Any parse exception is swallowed, and control falls through to the
						// copy-based conversion.
						return ssoRes;
					}catch (Exception e) {
						// 파싱 실패 시 기본 변환으로 처리
					}
				}
			}
			
		}
		
		// Reached for encrypted replies, a missing HTTP result, empty content, or a failed parse.
		return toResponseDTO(responseDTO);
	}

	/**
	 * Errors skip raw-body parsing whatever isEncrypt is, and always use the copy-based
	 * conversion.
	 */
	@Override
	public ResponseDTO processError(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response) {
		
		// -------------------------------------------------------
		// IMPL SSO Action
		// -------------------------------------------------------
		
		return toResponseDTO(responseDTO);
	}
}
