/*
 * STAND-IN: the OAuth endpoints of the plain authentication-server stand-in (see AuthServer).
 * Access and refresh tokens are random strings kept in memory with their owner, scope and expiry.
 */
package stubs.authserver;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.constant.GrantType;
import com.lanralix.common.util.Base64Util;
import com.lanralix.common.util.DateUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.common.util.TypeCastUtil;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.oauth.constant.OauthErrorCode;
import com.lanralix.sso.param.ResponseTypeParam;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Token issue per grant type, introspection, revocation, user info and the browser authorize URL.
 */
class OauthApi {

	/** An issued token: its client, user (none for client credentials), scope and expiry. */
	static final class Grant {
		final String clientId;
		final String userId;
		final String scope;
		final long expires;

		Grant(String clientId, String userId, String scope, long expires) {
			this.clientId = clientId;
			this.userId = userId;
			this.scope = scope;
			this.expires = expires;
		}
	}

	private final AuthServer server;
	private final SsoApi sso;
	private final Map<String, Grant> accessTokens = new ConcurrentHashMap<String, Grant>();
	private final Map<String, Grant> refreshTokens = new ConcurrentHashMap<String, Grant>();

	OauthApi(AuthServer server, SsoApi sso) {
		this.server = server;
		this.sso = sso;
		server.routes.put("/api/oauth/token", this::token);
		server.routes.put("/api/oauth/introspect", call -> {
			server.checkClient(call);
			Grant grant = accessTokens.get(String.valueOf(call.get("token")));
			Map<String, Object> body = new HashMap<String, Object>();
			body.put("success", true);
			body.put("active", grant != null && grant.expires > DateUtil.currentSecond());
			if (grant != null) {
				body.put("scope", grant.scope);
				body.put("client_id", grant.clientId);
			}
			return JsonUtil.getObjectToString(body);
		});
		server.routes.put("/api/oauth/token/revoke", call -> {
			server.checkClient(call);
			accessTokens.remove(String.valueOf(call.get("token")));
			return new HashMap<String, Object>();
		});
		server.routes.put("/api/oauth/userinfo", this::userInfo);
		server.routes.put("/api/oidc/userinfo", this::userInfo);
		server.routes.put("/oauth/authorize", call -> new AuthServer.Redirect(sso.authorize(call)));
	}

	private Object token(AuthServer.Call call) {
		String clientId = server.checkClient(call);
		String grantType = call.get("grant_type");
		if (grantType == null) throw AuthServer.error(OauthErrorCode.OAUTH_GRANT_TYPE_IS_EMPTY);
		String scope = call.get("scope");
		if (GrantType.PASSWORD.isEqual(grantType)) {
			return issue(clientId, server.checkUser(call), scope, call);
		} else if (GrantType.CLIENT_CREDENTIALS.isEqual(grantType)) {
			return issue(clientId, null, scope, call);
		} else if (GrantType.AUTHORIZATION_CODE.isEqual(grantType)) {
			SsoApi.Code code = sso.takeCode(call.get("code"), clientId);
			checkVerifier(code, call.get("code_verifier"));
			SsoApi.Session session = sso.live(code.sid);
			Map<String, Object> data = issue(clientId, session.userId, scope == null ? code.scope : scope, call);
			// A response_type that names id_token also brings the login's id token.
			if (new ResponseTypeParam(call.get("response_type")).isIdToken()) data.put("id_token", sso.idToken(clientId, session, 600));
			return data;
		} else if (GrantType.REFRESH_TOKEN.isEqual(grantType)) {
			Grant grant = call.get("refresh_token") == null ? null : refreshTokens.get(call.get("refresh_token"));
			if (grant == null || !grant.clientId.equals(clientId)) throw AuthServer.error(OauthErrorCode.OAUTH_REFRESH_TOKEN_INVALID);
			return issue(clientId, grant.userId, scope == null ? grant.scope : scope, call);
		} else if (GrantType.SSO_SID.isEqual(grantType)) {
			return issue(clientId, sso.session(call).userId, scope, call);
		}
		throw AuthServer.error(CommonErrorCode.CLIENT_NOT_SUPPORTED_GRANT_TYPE);
	}

	/** PKCE (RFC 7636): the verifier must match the code's challenge, S256 or plain. */
	private static void checkVerifier(SsoApi.Code code, String verifier) {
		if (code.challenge == null) return;
		String computed = verifier;
		if (verifier != null && !"plain".equals(code.challengeMethod)) {
			try {
				computed = Base64Util.encodeUrlToString(MessageDigest.getInstance("SHA-256").digest(StringByteUtil.getBytes(verifier)));
			} catch (NoSuchAlgorithmException e) {
				throw new IllegalStateException(e);
			}
		}
		if (!code.challenge.equals(computed)) throw AuthServer.error(CommonErrorCode.PKCE_INVALID);
	}

	private Map<String, Object> issue(String clientId, String userId, String scope, AuthServer.Call call) {
		long expiresIn = TypeCastUtil.getLong(call.get("expires_in"), 3600);
		Grant grant = new Grant(clientId, userId, scope, DateUtil.currentSecond() + expiresIn);
		String accessToken = server.crypto.getRandomString(32);
		accessTokens.put(accessToken, grant);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("access_token", accessToken);
		data.put("token_type", "Bearer");
		data.put("expires_in", expiresIn);
		if (scope != null) data.put("scope", scope);
		if (userId != null) {
			String refreshToken = server.crypto.getRandomString(32);
			refreshTokens.put(refreshToken, grant);
			data.put("refresh_token", refreshToken);
		}
		return data;
	}

	private Object userInfo(AuthServer.Call call) {
		server.checkClient(call);
		Grant grant = call.get("token") == null ? null : accessTokens.get(call.get("token"));
		if (grant == null || grant.expires <= DateUtil.currentSecond() || grant.userId == null) {
			throw AuthServer.error(OauthErrorCode.OAUTH_ACCESS_TOKEN_INVALID);
		}
		Map<String, Object> data = server.userInfo(grant.userId);
		data.put("sub", grant.userId);
		return data;
	}
}
