/*
 * STAND-IN: the SSO endpoints of the plain authentication-server stand-in (see AuthServer). Login
 * sessions, once-ids, authorization codes and ALK registrations live in memory only.
 */
package stubs.authserver;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.constant.TokenAlgType;
import com.lanralix.common.util.DateUtil;
import com.lanralix.common.util.TypeCastUtil;
import com.lanralix.sso.constant.SsoErrorCode;
import com.lanralix.token.TokenBaseService;
import com.lanralix.token.TokenCheck;
import com.lanralix.token.TokenGen;
import com.lanralix.token.TokenSignInfo;
import com.lanralix.token.impl.DefaultTokenBaseService;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Login sessions (sid), signed id tokens, the login cookie, two-factor once-ids, authorization
 * codes from the browser URL, ALK logins and password changes.
 */
class SsoApi {

	/** A login session. */
	static final class Session {
		final String sid;
		final String userId;
		volatile long expires;

		Session(String sid, String userId, long expires) {
			this.sid = sid;
			this.userId = userId;
			this.expires = expires;
		}
	}

	/** A one-time authorization code handed out through a browser URL. */
	static final class Code {
		final String sid;
		final String clientId;
		final String challenge;
		final String challengeMethod;
		final String scope;

		Code(String sid, String clientId, String challenge, String challengeMethod, String scope) {
			this.sid = sid;
			this.clientId = clientId;
			this.challenge = challenge;
			this.challengeMethod = challengeMethod;
			this.scope = scope;
		}
	}

	static final long SESSION_SECONDS = 1800;

	private final AuthServer server;
	private final TokenBaseService tokenService;
	final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();
	private final Map<String, String> onceIds = new ConcurrentHashMap<String, String>();
	private final Map<String, Code> codes = new ConcurrentHashMap<String, Code>();
	private final Map<String, String> alkUsers = new ConcurrentHashMap<String, String>();

	SsoApi(AuthServer server) {
		this.server = server;
		this.tokenService = new DefaultTokenBaseService(server.crypto);
		Map<String, AuthServer.Route> routes = server.routes;
		routes.put("/api/sso/auth", call -> {
			String clientId = server.checkClient(call);
			String userId = server.checkUser(call);
			if (Boolean.parseBoolean(server.settings.getProperty("user." + userId + ".two.factor"))) {
				String onceId = server.crypto.getRandomString();
				onceIds.put(onceId, userId);
				Map<String, Object> data = server.userInfo(userId);
				data.put("onceid", onceId);
				data.put("tf_bol", true);
				return data;
			}
			return login(call, clientId, userId);
		});
		routes.put("/api/sso/two/factor", call -> {
			String clientId = server.checkClient(call);
			String userId = call.get("onceid") == null ? null : onceIds.remove(call.get("onceid"));
			if (userId == null) throw AuthServer.error(CommonErrorCode.TWO_FACTOR_INFO_NOT_FOUND);
			if (!server.otpValid(userId, call.get("tf_val"))) throw AuthServer.error(CommonErrorCode.TWO_FACTOR_CHECK_FAILED);
			return login(call, clientId, userId);
		});
		routes.put("/api/sso/auth/sid", call -> {
			String clientId = server.checkClient(call);
			return tokenAnswer(clientId, live(call.get("p_sid")), call);
		});
		routes.put("/api/sso/token", call -> {
			String clientId = server.checkClient(call);
			return tokenAnswer(clientId, live(takeCode(call.get("code"), clientId).sid), call);
		});
		routes.put("/sso/auth", call -> new AuthServer.Redirect(authorize(call)));
		routes.put("/api/sso/login/check", call -> {
			session(call);
			return valid();
		});
		routes.put("/api/sso/valid/token", call -> {
			TokenCheck check = check(call.get("id_token"));
			Session session = live(check.getSid());
			session.expires = DateUtil.currentSecond() + SESSION_SECONDS;
			Map<String, Object> data = valid();
			data.putAll(tokenAnswer((String) check.getPayloadMap().get("client_id"), session, call));
			return data;
		});
		routes.put("/api/sso/refresh/token", call -> tokenAnswer(server.checkClient(call), session(call), call));
		routes.put("/api/sso/userinfo", call -> {
			server.checkClient(call);
			return server.userInfo(session(call).userId);
		});
		routes.put("/api/sso/change/pw", this::changePassword);
		routes.put("/api/sso/logout", call -> {
			server.checkClient(call);
			sessions.remove(session(call).sid);
			call.setCookie(server.ssoCookieName + "=; Max-Age=0; Path=/; HttpOnly");
			return new HashMap<String, Object>();
		});
		routes.put("/api/sso/alk/register", call -> {
			server.checkClient(call);
			String userId = call.get("id_token") != null ? session(call).userId : server.checkUser(call);
			alkUsers.put(alkKey(call), userId);
			return server.userInfo(userId);
		});
		routes.put("/api/sso/alk/auth", call -> {
			String clientId = server.checkClient(call);
			String userId = alkUsers.get(alkKey(call));
			if (userId == null) throw AuthServer.error(CommonErrorCode.ALK_NOT_REGISTER);
			return login(call, clientId, userId);
		});
	}

	private static Map<String, Object> valid() {
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("valid", true);
		return data;
	}

	private static String alkKey(AuthServer.Call call) {
		if (call.get("alk_id") == null) throw AuthServer.error(CommonErrorCode.ALK_ID_IS_EMPTY);
		return call.get("alk_type") + "|" + call.get("alk_site") + "|" + call.get("alk_id");
	}

	/** Starts a session, sets the login cookie and answers with an id token. */
	private Map<String, Object> login(AuthServer.Call call, String clientId, String userId) {
		Session session = new Session(server.crypto.getRandomString(), userId, DateUtil.currentSecond() + SESSION_SECONDS);
		sessions.put(session.sid, session);
		call.setCookie(server.ssoCookieName + "=" + session.sid + "; Path=/; HttpOnly");
		return tokenAnswer(clientId, session, call);
	}

	private Map<String, Object> tokenAnswer(String clientId, Session session, AuthServer.Call call) {
		Map<String, Object> data = server.userInfo(session.userId);
		data.put("id_token", idToken(clientId, session, TypeCastUtil.getLong(call.get("idt_expires_in"), 600)));
		data.put("p_sid", session.sid);
		return data;
	}

	/** An id token signed with the server's signing key; bds:userId is encrypted under the client secret. */
	String idToken(String clientId, Session session, long expiresIn) {
		return TokenGen.builder(tokenService, new TokenSignInfo(TokenAlgType.valueOf(server.sigAlg), server.sigKeys, server.sigKid))
				.stringCryptoService(server.crypto).dataKey(server.clientSecret(clientId)).jti(server.crypto.getRandomString())
				.sid(session.sid).userId(session.userId).encUserId(session.userId).payload("client_id", clientId)
				.exp(DateUtil.currentSecond() + expiresIn).build().getToken();
	}

	/** The live session of the id token in the request: its signature and expiry must hold. */
	Session session(AuthServer.Call call) {
		return live(check(call.get("id_token")).getSid());
	}

	private TokenCheck check(String idToken) {
		if (idToken == null) throw AuthServer.error(SsoErrorCode.SSO_TOKEN_NOT_FOUND);
		TokenCheck check = TokenCheck.builder(tokenService,
				new TokenSignInfo(TokenAlgType.valueOf(server.sigAlg), new KeyPair(server.sigKeys.getPublic(), null)))
				.token(idToken).isCheckChkhs(false).build();
		check.validate(true);
		return check;
	}

	Session live(String sid) {
		Session session = sid == null ? null : sessions.get(sid);
		if (session == null || session.expires < DateUtil.currentSecond()) {
			if (session != null) sessions.remove(sid);
			throw AuthServer.error(CommonErrorCode.NOT_LOGIN);
		}
		return session;
	}

	/** The browser URL: with a live login cookie, a one-time code goes back to redirect_uri. */
	String authorize(AuthServer.Call call) {
		String clientId = call.get("client_id");
		server.clientSecret(clientId);
		String redirectUri = call.get("redirect_uri");
		if (redirectUri == null) throw AuthServer.error(SsoErrorCode.REDIRECT_URI_IS_EMPTY);
		String separator = redirectUri.contains("?") ? "&" : "?";
		String state = call.get("state") == null ? "" : "&state=" + call.get("state");
		String sid = call.cookie(server.ssoCookieName);
		if (sid == null || !sessions.containsKey(sid)) {
			return redirectUri + separator + "error=" + CommonErrorCode.NOT_LOGIN.getCode() + state;
		}
		String code = server.crypto.getRandomString();
		codes.put(code, new Code(sid, clientId, call.get("code_challenge"), call.get("code_challenge_method"), call.get("scope")));
		return redirectUri + separator + "code=" + code + state;
	}

	/** Takes a code once; it must have been issued to this client. */
	Code takeCode(String code, String clientId) {
		if (code == null) throw AuthServer.error(SsoErrorCode.SSO_AUTH_CODE_IS_EMPTY);
		Code found = codes.remove(code);
		if (found == null) throw AuthServer.error(SsoErrorCode.SSO_AUTH_CODE_NOT_FOUND);
		if (!found.clientId.equals(clientId)) throw AuthServer.error(SsoErrorCode.SSO_AUTH_CODE_INVALID);
		return found;
	}

	private Object changePassword(AuthServer.Call call) {
		server.checkClient(call);
		String userId = session(call).userId;
		Map<String, Object> data = server.userInfo(userId);
		String newPassword = server.password(call, "newpw", "newpw_enc");
		if ("Y".equals(call.get("pw_dly")) && newPassword == null) {
			data.put("pw_dly", "Y");
			return data;
		}
		String oldPassword = server.password(call, "pw", "pw_enc");
		if (oldPassword == null) throw AuthServer.error(CommonErrorCode.USER_PASSWORD_IS_EMPTY);
		if (!oldPassword.equals(server.passwords.get(userId))) throw AuthServer.error(CommonErrorCode.USER_PASSWORD_INCORRECT);
		if (newPassword == null) throw AuthServer.error(CommonErrorCode.USER_NEW_PASSWORD_IS_EMPTY);
		if (newPassword.equals(oldPassword)) throw AuthServer.error(CommonErrorCode.USER_NEW_OLD_PASSWORD_IS_EQUAL);
		server.passwords.put(userId, newPassword);
		return data;
	}
}
