/*
 * Drives the OAuth client against the server fixture. It covers the authorize URL, and tokens by
 * password, by client credentials, by refresh token, by authorization code with and without PKCE,
 * and by SSO id token. It then checks token validity, expiry and user info. Each test initializes
 * the fixture first and then takes the OAuth manager from ClientApiManager. Authorization codes
 * come from the authorize helper: it logs in through SSO to get a login cookie, replays the
 * authorize URL with that cookie, and reads the code from the redirect location.
 */
package com.lanralix.oauth;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.ServerFixture;
import com.lanralix.common.client.ClientApiManager;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.Base64Util;
import com.lanralix.oauth.client.OauthClientApiManager;
import com.lanralix.oauth.dto.OauthClientResponseDTO;

import java.security.MessageDigest;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletResponse;

class OauthClientTest {

	private OauthClientApiManager oauth;

	/**
	 * Runs before each test, so the manager is fetched only after the fixture has been
	 * initialized.
	 */
	@BeforeEach
	void init() {
		ServerFixture.initAll();
		oauth = ClientApiManager.oauth();
	}

	/** Logs in through SSO, then asks the authorize URL for a code as a browser would. */
	private String authorize(String challenge) {
		// The SSO login writes its Set-Cookie header into this response, and the part before the
		// first ";" is the name=value pair the browser request sends back.
		MockHttpServletResponse response = new MockHttpServletResponse();
		ClientApiManager.sso().login("alice", "Alice#2024pw", null, response);
		// The challenge parameters are appended only when a challenge is given, and always with
		// the S256 method.
		String url = oauth.getAuthorizeUrl() + "?client_id=demo-client&response_type=code&scope=profile&redirect_uri=http://app.test/cb"
				+ (challenge == null ? "" : "&code_challenge_method=S256&code_challenge=" + challenge);
		String location = ServerFixture.browserGet(url, response.getHeader("Set-Cookie").split(";")[0]);
		assertTrue(location.startsWith("http://app.test/cb?code="), location);
		// No state parameter is sent, so everything after "code=" in the redirect is the code.
		return location.substring("http://app.test/cb?code=".length());
	}

	@Test
	void authorizeUrl() {
		assertEquals(ServerFixture.props().get("server.url") + "/oauth/authorize", oauth.getAuthorizeUrl());
	}

	@Test
	void tokensByPasswordClientAndRefresh() {
		// The password grant must return both access and refresh tokens and echo the requested
		// scope; a wrong password fails with USER_PASSWORD_INCORRECT.
		OauthClientResponseDTO byPw = oauth.getAccessTokenByPw("alice", "Alice#2024pw", null, "profile", null, null, null);
		assertNotNull(byPw.getAccess_token());
		assertNotNull(byPw.getRefresh_token());
		assertEquals("profile", byPw.getScope());
		assertEquals("USER_PASSWORD_INCORRECT", assertThrows(BandiException.class,
				() -> oauth.getAccessTokenByPw("alice", "nope", null, "profile", null, null, null)).getMessage());

		// The client-credentials grant echoes the scope and the 120 expiry but issues no refresh
		// token.
		OauthClientResponseDTO byClient = oauth.getAccessTokenByClient("batch", 120, null, null);
		assertEquals("batch", byClient.getScope());
		assertEquals(Long.valueOf(120), byClient.getExpires_in());
		assertNull(byClient.getRefresh_token());

		// Refreshing issues a different access token that keeps the scope, and an unknown refresh
		// token must throw.
		OauthClientResponseDTO refreshed = oauth.getAccessTokenByRefreshToken(byPw.getRefresh_token(), null, null, null);
		assertNotEquals(byPw.getAccess_token(), refreshed.getAccess_token());
		assertEquals("profile", refreshed.getScope());
		assertThrows(BandiException.class, () -> oauth.getAccessTokenByRefreshToken("unknown", null, null, null));
	}

	@Test
	void tokensByAuthorizationCodeWithAndWithoutVerifierAndBySsoToken() throws Exception {
		// The id token from a code exchange without a verifier maps back to the login id, and its
		// access token reaches user info.
		OauthClientResponseDTO plain = oauth.getAccessTokenByAuthCode(authorize(null), null, null);
		assertEquals("alice", ClientApiManager.sso().getLoginId(plain.getId_token()));
		assertEquals("Alice Kim", oauth.userInfoByAccessToken(plain.getAccess_token(), null, null).getString("user_name"));

		String verifier = "verifier-0123456789-abcdefghijklmnopqrstuvwxyz";
		// The S256 challenge is the URL-safe Base64 of the SHA-256 digest of the verifier's ASCII
		// bytes, so only this exact verifier matches it.
		String challenge = Base64Util.encodeUrlToString(MessageDigest.getInstance("SHA-256").digest(verifier.getBytes("US-ASCII")));
		assertNotNull(oauth.getAccessTokenByAuthCode(authorize(challenge), verifier, null, null).getAccess_token());
		// A new code is fetched because the previous one was already exchanged; a wrong verifier
		// must fail with PKCE_INVALID.
		String code = authorize(challenge);
		assertEquals("PKCE_INVALID", assertThrows(BandiException.class,
				() -> oauth.getAccessTokenByAuthCode(code, "wrong-verifier", null, null)).getMessage());

		// Logs in without a request or response and then exchanges the resulting SSO id token for
		// an access token.
		String idToken = ClientApiManager.sso().login("alice", "Alice#2024pw", null, null).getId_token();
		OauthClientResponseDTO bySso = oauth.getAccessTokenBySsoToken(idToken, null, null);
		assertTrue(oauth.validAccessToken(bySso.getAccess_token(), null, null));
	}

	@Test
	void validUntilExpiredAndUserInfoOnlyForALiveToken() {
		String token = oauth.getAccessTokenByPw("alice", "Alice#2024pw", null, "profile", null, null, null).getAccess_token();
		assertTrue(oauth.validAccessToken(token, null, null));
		assertEquals("alice", oauth.userInfoByAccessToken(token, null, null).getString("sub"));
		// Expiring the token makes it invalid, and user info then fails with
		// OAUTH_ACCESS_TOKEN_INVALID.
		oauth.expireAccessToken(token, null, null);
		assertFalse(oauth.validAccessToken(token, null, null));
		assertEquals("OAUTH_ACCESS_TOKEN_INVALID", assertThrows(BandiException.class,
				() -> oauth.userInfoByAccessToken(token, null, null)).getMessage());

		// The cast picks the String overload; a null token gives OAUTH_ACCESS_TOKEN_NOT_FOUND,
		// which is a different code from an expired token.
		BandiException missing = assertThrows(BandiException.class, () -> oauth.userInfoByAccessToken((String) null, null, null));
		assertEquals("OAUTH_ACCESS_TOKEN_NOT_FOUND", missing.getMessage());
	}
}
