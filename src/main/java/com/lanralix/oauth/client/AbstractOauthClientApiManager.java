/*
 * Public OAuth client calls: tokens by SSO token, client credentials, authorization code, refresh
 * token or password, plus introspection, revocation and user info. Most operations come as a pair.
 * A convenience overload builds a RequestParam with the action and grant type, and a RequestParam
 * overload sends it through action(apiParam, true, request, response). Token, revoke and user-info
 * calls turn an error response into a thrown exception from getBandiException. Otherwise they cast
 * the result to OauthClientResponseDTO, which holds because the action service converts every
 * response it returns. validAccessToken never throws on an error response and reports false
 * instead.
 */
package com.lanralix.oauth.client;

import com.lanralix.common.client.RequestParam;
import com.lanralix.common.constant.GrantType;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.exception.BandiException;
import com.lanralix.oauth.constant.OauthAction;
import com.lanralix.oauth.constant.OauthErrorCode;
import com.lanralix.oauth.dto.OauthClientResponseDTO;
import com.lanralix.sso.client.AbstractSsoClientApiManager;
import com.lanralix.sso.param.ResponseTypeParam;

import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public abstract class AbstractOauthClientApiManager extends AbstractSsoClientApiManager {
    /**
     * Only resolves the authorize endpoint URL through the OAUTH_AUTHORIZE mapping; no request is
     * sent.
     */
    public String getAuthorizeUrl(){
        return getActionUrl(OauthAction.OAUTH_AUTHORIZE);
    }

    /**
     * SSO Token(idToken)으로 OAuth AccessToken 발급받기
     */
    public OauthClientResponseDTO getAccessTokenBySsoToken(String idToken
            , HttpServletRequest request
            , HttpServletResponse response){

        // Flags are false then true, as in the refresh-token flow; the authorization-code and
        // password flows pass true, true. The resulting value is sent as the token response type.
        ResponseTypeParam retTypeParam = new ResponseTypeParam(false, true);

        RequestParam apiParam = RequestParam.builder()
                .action(OauthAction.OAUTH_TOKEN)
                .idToken(idToken)
                .grantType(GrantType.SSO_SID.getValue())
                .tokenResponseType(retTypeParam.getValue())
                .build();

        return getAccessTokenBySsoToken(apiParam, request, response);
    }

    public OauthClientResponseDTO getAccessTokenBySsoToken(RequestParam apiParam
            , HttpServletRequest request
            , HttpServletResponse response){
        // An error response becomes an exception; a success is returned as the OAuth DTO.
        ResponseDTO responseDTO = action(apiParam, true, request, response);
        if(responseDTO.isError()){
            throw getBandiException(responseDTO);
        }
        return (OauthClientResponseDTO)responseDTO;
    }

    /**
     * Client Crendentials 방식으로 받기
     * @param scope String
     * @param expiresIn : 0 이하이면 전달하지 않음
     */
    public OauthClientResponseDTO getAccessTokenByClient(String scope
            , long expiresIn
            , HttpServletRequest request
            , HttpServletResponse response){
        RequestParam.Builder builder = RequestParam.builder()
                .action(OauthAction.OAUTH_TOKEN)
                .grantType(GrantType.CLIENT_CREDENTIALS.getValue());
        // Scope is sent only when given. expiresIn is sent as a string, so 3600 becomes "3600",
        // and 0 or any negative value leaves it out.
        if(scope != null) builder.scope(scope);
        if(expiresIn > 0) builder.oauthExpiresIn(expiresIn + "");
        return getAccessTokenByClient(builder.build(), request, response);
    }

    public OauthClientResponseDTO getAccessTokenByClient(RequestParam apiParam
            , HttpServletRequest request
            , HttpServletResponse response)
    {
        // Of all the flows here, only the client-credentials one calls isApiValid(true) before
        // sending.
        isApiValid(true);
        ResponseDTO responseDTO = action(apiParam, true, request, response);
        if(responseDTO.isError()){
            throw getBandiException(responseDTO);
        }
        return (OauthClientResponseDTO)responseDTO;
    }

    /**
     * OAuth AccessToken 을 받는다.
     */
    public OauthClientResponseDTO getAccessTokenByAuthCode(String authCode
            , HttpServletRequest request
            , HttpServletResponse response)
    {
        // Passing a null code verifier means the builder gets no codeVerifier entry.
        return getAccessTokenByAuthCode(authCode, null, request, response);
    }

    public OauthClientResponseDTO getAccessTokenByAuthCode(String authCode, String codeVerifier
            , HttpServletRequest request
            , HttpServletResponse response)
    {
        RequestParam.Builder builder = RequestParam.builder()
                .action(OauthAction.OAUTH_TOKEN)
                .authCode(authCode)
                .grantType(GrantType.AUTHORIZATION_CODE.getValue());
        if(codeVerifier != null){
            builder.codeVerifier(codeVerifier);
        }

        // This overload sets a token response type. The overload that also takes redirectUri sets
        // none.
        ResponseTypeParam retTypeParam = new ResponseTypeParam(true, true);
        builder.tokenResponseType(retTypeParam.getValue());

        return getAccessTokenByAuthCode(builder.build(), request, response);
    }

    public OauthClientResponseDTO getAccessTokenByAuthCode(String authCode, String redirectUri, String codeVerifier
            , HttpServletRequest request
            , HttpServletResponse response)
    {
        // redirectUri goes to the builder exactly as given, even when null. Unlike the
        // two-argument overload, no token response type is added.
        RequestParam.Builder builder = RequestParam.builder()
                .action(OauthAction.OAUTH_TOKEN)
                .authCode(authCode)
                .redirectUri(redirectUri)
                .grantType(GrantType.AUTHORIZATION_CODE.getValue());
        if(codeVerifier != null){
            builder.codeVerifier(codeVerifier);
        }

        return getAccessTokenByAuthCode(builder.build(), request, response);
    }

    public OauthClientResponseDTO getAccessTokenByAuthCode(RequestParam apiParam
            , HttpServletRequest request
            , HttpServletResponse response)
    {
        ResponseDTO responseDTO = action(apiParam, true, request, response);
        if(responseDTO.isError()){
            throw getBandiException(responseDTO);
        }
        return (OauthClientResponseDTO)responseDTO;
    }

    /**
     * Refresh Token으로 처음과 같은 새로운 Token을 발행함.
     */
    public OauthClientResponseDTO getAccessTokenByRefreshToken(String refreshToken, String scope
            , HttpServletRequest request
            , HttpServletResponse response){
        RequestParam.Builder builder = RequestParam.builder()
                .action(OauthAction.OAUTH_TOKEN)
                .refreshToken(refreshToken)
                .grantType(GrantType.REFRESH_TOKEN.getValue());
        // Scope is optional; when null, the request carries no scope entry.
        if(scope != null) builder.scope(scope);

        ResponseTypeParam retTypeParam = new ResponseTypeParam(false, true);
        builder.tokenResponseType(retTypeParam.getValue());

        return getAccessTokenByRefreshToken(builder.build(), request, response);
    }

    public OauthClientResponseDTO getAccessTokenByRefreshToken(RequestParam apiParam
            , HttpServletRequest request
            , HttpServletResponse response){
        ResponseDTO responseDTO = action(apiParam, true, request, response);
        if(responseDTO.isError()){
            throw getBandiException(responseDTO);
        }
        return (OauthClientResponseDTO)responseDTO;
    }

    /**
     * 패스워드 방식으로 로그인
     */
    public OauthClientResponseDTO getAccessTokenByPw(String userId, String password, String accessType, String scope
            , Map<String, String> initParam
            , HttpServletRequest request
            , HttpServletResponse response){
        // Delegates with spOnly set to false, so no login type is set.
        return getAccessTokenByPw(userId, password, accessType, scope, false, initParam, request, response);
    }

    public OauthClientResponseDTO getAccessTokenByPw(String userId, String password, String accessType, String scope
            , boolean spOnly
            , Map<String, String> initParam
            , HttpServletRequest request
            , HttpServletResponse response){
        RequestParam.Builder builder = RequestParam.builder()
                .action(OauthAction.OAUTH_TOKEN)
                .userId(userId)
                .userPw(password)
                .grantType(GrantType.PASSWORD.getValue());
        if(accessType != null) builder.accessType(accessType);
        if(scope != null) builder.scope(scope);
        if(spOnly){
            // spOnly adds the fixed login type value SSO_SP_ONLY to the request.
            builder.loginType("SSO_SP_ONLY");
        }
        if(initParam != null && !initParam.isEmpty()){
            for(Map.Entry<String, String> elem : initParam.entrySet()){
                // Extra parameters only fill gaps. A key already on the builder, such as one set
                // from the arguments above, is skipped, and so is a null value. User id, password,
                // grant type and any given scope therefore cannot be overwritten by initParam.
                if(!builder.isExist(elem.getKey()) && elem.getValue() != null){
                    builder.set(elem.getKey(), elem.getValue());
                }
            }
        }

        // The token response type is added after the initParam loop.
        ResponseTypeParam retTypeParam = new ResponseTypeParam(true, true);
        builder.tokenResponseType(retTypeParam.getValue());

        return getAccessTokenByPw(builder.build(), request, response);
    }

    public OauthClientResponseDTO getAccessTokenByPw(RequestParam apiParam
            , HttpServletRequest request
            , HttpServletResponse response){
        ResponseDTO responseDTO = action(apiParam, true, request, response);
        if(responseDTO.isError()){
            throw getBandiException(responseDTO);
        }
        return (OauthClientResponseDTO)responseDTO;
    }

    /**
     * 토큰 유효성 검증하기
     */
    public boolean validAccessToken(String accessToken
            , HttpServletRequest request
            , HttpServletResponse response){
        RequestParam apiParam = RequestParam.builder()
                .action(OauthAction.OAUTH_VALID_TOKEN)
                .accessToken(accessToken)
                .build();

        return validAccessToken(apiParam, request, response);
    }

    /**
     * 토큰 유효성 검증하기
     */
    public boolean validAccessToken(RequestParam apiParam
            , HttpServletRequest request
            , HttpServletResponse response){
        ResponseDTO responseDTO = action(apiParam, true, request, response);
        // The result depends only on the active flag. An error response, a null response, or one
        // of any other type yields false instead of an exception.
        if(responseDTO instanceof OauthClientResponseDTO){
            return ((OauthClientResponseDTO)responseDTO).isActive();
        }else{
            return false;
        }
    }

    /**
     * Token 만료시키기(폐기시키기)
     */
    public OauthClientResponseDTO expireAccessToken(String accessToken
            , HttpServletRequest request
            , HttpServletResponse response){
        RequestParam apiParam = RequestParam.builder()
                .action(OauthAction.OAUTH_EXPIRE_TOKEN)
                .accessToken(accessToken)
                .build();

        return expireAccessToken(apiParam, request, response);
    }

    public OauthClientResponseDTO expireAccessToken(RequestParam apiParam
            , HttpServletRequest request
            , HttpServletResponse response){
        ResponseDTO responseDTO = action(apiParam, true, request, response);
        // A null response from the revoke call counts as success and returns an empty successful
        // DTO, not an exception.
        if(responseDTO == null) return OauthClientResponseDTO.builder(true).build();
        if(responseDTO.isError()){
            throw getBandiException(responseDTO);
        }
        return (OauthClientResponseDTO)responseDTO;
    }

    /**
     * Token 유저 정보 가져오기
     */
    public OauthClientResponseDTO userInfoByAccessToken(String accessToken
            , HttpServletRequest request
            , HttpServletResponse response){
        // A null token is rejected locally, before any request is built.
        if(accessToken==null) throw new BandiException(OauthErrorCode.OAUTH_ACCESS_TOKEN_NOT_FOUND);
        RequestParam apiParam = RequestParam.builder()
                .action(OauthAction.OAUTH_USER_INFO)
                .accessToken(accessToken)
                .build();

        return userInfoByAccessToken(apiParam, request, response);
    }

    public OauthClientResponseDTO userInfoByAccessToken(RequestParam apiParam
            , HttpServletRequest request
            , HttpServletResponse response){
        // A param with no "token" entry is rejected with the same error code, before any call is
        // made.
        if(!apiParam.isExist("token")) throw new BandiException(OauthErrorCode.OAUTH_ACCESS_TOKEN_NOT_FOUND);
        ResponseDTO responseDTO = action(apiParam, true, request, response);
        if(responseDTO.isError()){
            throw getBandiException(responseDTO);
        }
        return (OauthClientResponseDTO)responseDTO;
    }
}
