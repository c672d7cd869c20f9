package com.lanralix.sso.client;

import com.lanralix.common.client.ApiConfig;

/**
 * <pre>
 * Bandi SNC SSO Client Action Service.
 * 밴디스앤시 SSO 클라이언트 Action 서비스.
 * </pre>
 * 
 */
public class SsoClientActionService extends AbstractSsoClientActionService {
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param apiConfig - Bandi SNC SSO Client ApiConfig.
	 */
	public SsoClientActionService(ApiConfig apiConfig) {
		// No overrides; SSO URL mapping and SsoClientResponseDTO conversion come from the abstract
		// parent.
		super(apiConfig);
	}
}
