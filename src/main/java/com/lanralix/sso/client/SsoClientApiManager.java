package com.lanralix.sso.client;

import com.lanralix.common.client.ApiConfig;
import com.lanralix.common.client.action.ClientActionService;
import com.lanralix.token.impl.DefaultTokenBaseService;

/**
 * <pre>
 * Bandi SNC SSO Client Api Manager.
 * 밴디스앤시 SSO 클라이언트 API 관리자.
 * </pre>
 * 
 */
public class SsoClientApiManager extends AbstractSsoClientApiManager {
	
	/** 본 객체. */
	private static final SsoClientApiManager thisObj = new SsoClientApiManager();
	
	/**
	 * Constructor.
	 * 기본 생성자.
	 */
	private SsoClientApiManager() {
	}
	
	/**
	 * 본 객체 반환.
	 * 
	 * @return 본 객체.
	 */
	public static SsoClientApiManager getInstance() {
		// Always the same instance, created when the class loads. The private constructor keeps
		// others from making more.
		return thisObj;
	}
	
	@Override
	protected ClientActionService newClientActionService(ApiConfig apiConfig) {
		// Gives this manager the SSO URL mapping and the SsoClientResponseDTO conversion.
		return new SsoClientActionService(apiConfig);
	}
	
	@Override
	protected void initService() {
		// The token service is built on the manager's stringCryptoService, so both use the same
		// crypto service.
		tokenBaseService = new DefaultTokenBaseService(stringCryptoService);
	}
}
