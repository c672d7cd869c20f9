/*
 * Maps OAuth action names to endpoint URLs and turns raw client responses into
 * OauthClientResponseDTO objects, on top of the SSO action service. getActionUrl checks each OAuth
 * action in turn and hands any other action to the SSO parent. processSuccess and processError
 * both end in toResponseDTO, which keeps the parent's status and error fields. The one exception
 * is token introspection, or any unencrypted call, which first tries to read the raw HTTP body as
 * JSON.
 */
package com.lanralix.oauth.client;

import com.lanralix.common.client.ApiConfig;
import com.lanralix.common.client.ClientResponseDTO;
import com.lanralix.common.client.RequestParam;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.oauth.constant.OauthAction;
import com.lanralix.oauth.constant.OauthPropConsts;
import com.lanralix.oauth.dto.OauthClientResponseDTO;
import com.lanralix.sso.client.AbstractSsoClientActionService;
import com.lanralix.web.http.HttpUrlConnService;

import java.util.Map;

public abstract class AbstractOauthClientActionService extends AbstractSsoClientActionService
{
    public AbstractOauthClientActionService(ApiConfig apiConfig)
    {
        super(apiConfig);
    }

    @Override
    public String getActionUrl(String action)
    {
        // Each branch passes a property constant and a default path to getUrl. Actions not matched
        // here fall through to the SSO parent, so SSO actions still resolve through this service.
        if(OauthAction.OAUTH_VALID_TOKEN.equals(action)) return  getUrl(OauthPropConsts.URL_API_OAUTH_VALID_TOKEN, "/api/oauth/introspect");
        else if(OauthAction.OAUTH_EXPIRE_TOKEN.equals(action)) return  getUrl(OauthPropConsts.URL_API_OAUTH_EXPIRE_TOKEN, "/api/oauth/token/revoke");
        else if(OauthAction.OAUTH_TOKEN.equals(action)) return getUrl(OauthPropConsts.URL_API_OAUTH_TOKEN, "/api/oauth/token");
        else if(OauthAction.OAUTH_USER_INFO.equals(action)) return getUrl(OauthPropConsts.URL_API_OAUTH_USER_INFO, "/api/oauth/userinfo");
        else if(OauthAction.OAUTH_OIDC_USER_INFO.equals(action)) return getUrl(OauthPropConsts.URL_API_OAUTH_OIDC_USER_INFO, "/api/oidc/userinfo");
        else if(OauthAction.OAUTH_AUTHORIZE.equals(action)) return getUrl(OauthPropConsts.URL_OAUTH_AUTHORIZE, "/oauth/authorize");
        else return super.getActionUrl(action);
    }

    @Override
    protected ResponseDTO toResponseDTO(ResponseDTO orgResponseDTO)
    {
        // The one-argument form reuses the response's own data map as the payload.
        return toResponseDTO(orgResponseDTO, orgResponseDTO.getDataMap());
    }

    @Override
    protected ResponseDTO toResponseDTO(ResponseDTO orgResponseDTO, Map<String, Object> dataMap)
    {
        // Building a new OauthClientResponseDTO is what lets the API manager cast every result to
        // that type, while keeping the original error, status and raw result.
        return OauthClientResponseDTO.builder(orgResponseDTO.isSuccess(), dataMap)
                .error(orgResponseDTO.getError())
                .errorDescription(orgResponseDTO.getError_description())
                .errorUri(orgResponseDTO.getError_uri())
                .msgArgs(orgResponseDTO.getMsgArgs())
                .statusCode(orgResponseDTO.getStatusCode())
                .rawResult(orgResponseDTO.getRawResult())
                .build();
    }

    @Override
    public ResponseDTO processSuccess(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response)
    {
        // Raw parsing is chosen for introspection whatever the encryption flag, and for every
        // action when isEncrypt is false.
        if(OauthAction.OAUTH_VALID_TOKEN.equals(apiParam.getAction()) || !isEncrypt){
            // Map으로의 자동변환이 되지않는 케이스, RawResult로 가져오는 카운터 전략
            HttpUrlConnService.Result httpResult = ((ClientResponseDTO)responseDTO).getHttpResult();
            String rawContent = null;
            if(httpResult != null) rawContent = httpResult.getContent();
            if(rawContent != null) {
                try {
                    // If the body is not valid JSON for OauthClientResponseDTO, the exception is
                    // discarded and the generic map-based conversion below is used instead.
                    return JsonUtil.getStringToObject(rawContent, OauthClientResponseDTO.class);
                } catch (Exception e){
                }
            }
            return toResponseDTO(responseDTO);
        } else {
            // Encrypted, non-introspection responses are converted only from their already parsed
            // data map.
            return toResponseDTO(responseDTO);
        }
    }

    @Override
    public ResponseDTO processError(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request, Object response)
    {
        // Errors keep their error fields after conversion, so the manager's isError check can turn
        // them into exceptions.
        return toResponseDTO(responseDTO);
    }
}
