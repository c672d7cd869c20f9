/*
 * Resolves server endpoint URLs for the common action names and merges per-request parameters with
 * defaults, while success, error and shutdown handling do nothing here so subclasses can override
 * them. getActionUrl maps each action to a property key and a fallback path, and getUrl prepends
 * the configured server URL. getParamMap edits the caller's default map in place before copying it
 * into the request's map.
 */
package com.lanralix.common.client.action;

import com.lanralix.common.client.ApiConfig;
import com.lanralix.common.client.RequestParam;
import com.lanralix.common.client.constant.ClientPropConsts;
import com.lanralix.common.dto.ResponseDTO;

import java.util.Map;

public abstract class AbstractClientActionService implements ClientActionService {

	protected ApiConfig apiConfig;

	public AbstractClientActionService(ApiConfig apiConfig) {
		this.apiConfig = apiConfig;
	}

	protected String getUrl(String propName, String defaultValue) {
		// The two parts are joined with no separator, so a server URL without a trailing slash
		// plus the default "/api/public/key" gives the full path.
		return apiConfig.getServerUrl() + apiConfig.getProp(propName, defaultValue);
	}

	@Override
	public String getActionUrl(String action) {
		if (CommonAction.ALIVE_SERVER.equals(action)) {
			// ALIVE_SERVER and VALIDATE_SERVER read the same property key, so once that property
			// is set both actions resolve to one URL; only their defaults differ.
			return getUrl(ClientPropConsts.URL_API_SERVER_VALID, "/api/server/alive");
		} else if (CommonAction.VALIDATE_SERVER.equals(action)) {
			return getUrl(ClientPropConsts.URL_API_SERVER_VALID, "/api/valid/server");
		} else if (CommonAction.PUBLIC_KEY.equals(action)) {
			return getUrl(ClientPropConsts.URL_API_PUBLIC_KEY, "/api/public/key");
		} else if (CommonAction.PUBLIC_JWKS.equals(action)) {
			return getUrl(ClientPropConsts.URL_API_PUBLIC_JWKS, "/api/public/jwks");
		} else if (CommonAction.AUDIT_LOG.equals(action)) {
			return getUrl(ClientPropConsts.URL_API_AUDIT_LOG, "/api/audit/log");
		} else if (CommonAction.CHECK_AND_USER_INFO.equals(action)) {
			return getUrl(ClientPropConsts.URL_API_CHECK_AND_USER_INFO, "/api/check/userinfo");
		} else if (CommonAction.SYNC_USER_INFO.equals(action)) {
			return getUrl(ClientPropConsts.URL_API_SYNC_USER_INFO, "/api/sync/userinfo");
		}
		// Any other action, including REGISTER_ALK_USER, yields null here.
		return null;
	}

	@Override
	public Map<String, String> getParamMap(RequestParam apiParam, Map<String, String> defalutParamMap) {

		// When the request carries its own value, the default entry is removed from the caller's
		// map, so putAll below cannot add it.
		if (apiParam.getClientId() != null) {
			defalutParamMap.remove("client_id");
		}

		if (apiParam.getSecret() != null) {
			defalutParamMap.remove("client_secret");
		}

		if (apiParam.getRemoteIp() != null) {
			defalutParamMap.remove("remote_ip");
		}

		Map<String, String> paramMap = apiParam.getParamMap();
		// Defaults overwrite equal keys already in the request's map; only the three keys removed
		// above escape this.
		paramMap.putAll(defalutParamMap);

		// Added after the merge, so this marker wins over either source.
		if (apiParam.isSpOnly()) {
			paramMap.put("_req_lgn_ty", "SSO_SP_ONLY");
		}

		return paramMap;
	}

	@Override
	public ResponseDTO processSuccess(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response) {
		// Passes the response through unchanged.
		return responseDTO;
	}

	@Override
	public ResponseDTO processError(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response) {
		return responseDTO;
	}

	/**
	 * Holds nothing to release, so this does nothing.
	 */
	@Override
	public void destory() {

	}

}
