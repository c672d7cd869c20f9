/*
 * Drives the SSO client against the server fixture. It covers login by password, by session id, by
 * auto-login key, by authorization code and by two-factor code. It also covers token checks done
 * locally and on the server, refresh and extension, user info, password changes and logout. Each
 * test initializes the fixture before it fetches the manager. The login helper returns only the id
 * token. Steps that need a browser use loginCookie to take the name=value pair from Set-Cookie,
 * and ServerFixture.browserGet then replays it.
 */
package com.lanralix.sso;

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
import com.lanralix.sso.client.SsoClientApiManager;
import com.lanralix.sso.dto.SsoClientResponseDTO;

import java.util.Collections;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class SsoClientTest {

	private SsoClientApiManager sso;

	@BeforeEach
	void init() {
		ServerFixture.initAll();
		sso = ClientApiManager.sso();
	}

	/**
	 * Passes no request or response, so no cookie is written and only the id token is kept.
	 */
	private String login() {
		return sso.login("alice", "Alice#2024pw", null, null).getId_token();
	}

	/**
	 * Asserts the response carried a Set-Cookie header and returns its name=value part, the text
	 * before the first ";".
	 */
	private static String loginCookie(MockHttpServletResponse response) {
		String header = response.getHeader("Set-Cookie");
		assertNotNull(header);
		return header.split(";")[0];
	}

	@Test
	void loginWithStringAndCharPasswordsForwardsTheLoginCookie() {
		MockHttpServletResponse response = new MockHttpServletResponse();
		SsoClientResponseDTO dto = sso.login("alice", "Alice#2024pw", new MockHttpServletRequest(), response);
		assertNotNull(dto.getId_token());
		assertEquals("Alice Kim", dto.getString("user_name"));
		// Logging in with a response must set the bandisnclgnso login cookie.
		assertTrue(loginCookie(response).startsWith("bandisnclgnso="));

		// The char[] password overload behaves like the String one for both a correct and a wrong
		// password.
		SsoClientResponseDTO byChars = sso.login("alice", "Alice#2024pw".toCharArray(), null, new MockHttpServletResponse());
		assertEquals("alice", sso.getLoginId(byChars.getId_token()));

		BandiException e = assertThrows(BandiException.class, () -> sso.login("alice", "wrong", null, null));
		assertEquals("USER_PASSWORD_INCORRECT", e.getMessage());
		assertThrows(BandiException.class, () -> sso.login("alice", "wrong".toCharArray(), null, null));
	}

	@Test
	void loginBySidAndByAlk() {
		String idToken = login();
		// Logging in by session id reuses the session, so the new token carries the same sid; an
		// unknown sid fails with NOT_LOGIN.
		SsoClientResponseDTO bySid = sso.loginBySid(sso.getSid(idToken), null, null);
		assertEquals(sso.getSid(idToken), sso.getSid(bySid.getId_token()));
		BandiException notLogin = assertThrows(BandiException.class, () -> sso.loginBySid("no-such-sid", null, new MockHttpServletResponse()));
		assertEquals("NOT_LOGIN", notLogin.getMessage());

		// Auto-login keys are registered once with an id token and once with login id and
		// password; a login must match the app, type and device exactly, and another device gives
		// ALK_NOT_REGISTER.
		sso.registerAlk(idToken, "APP", "phone", "device-7", null, null);
		assertEquals("alice", sso.getLoginId(sso.loginByAlk("APP", "phone", "device-7", null, null).getId_token()));
		assertEquals("ALK_NOT_REGISTER", assertThrows(BandiException.class,
				() -> sso.loginByAlk("APP", "phone", "device-8", null, null)).getMessage());
		// The exception's error code object holds the same code as its message.
		assertEquals("NOT_LOGIN", notLogin.getErrorCode().getCode());
		sso.registerAlk("alice", "Alice#2024pw", "APP", "tablet", "device-9", null, null);
		assertNotNull(sso.loginByAlk("APP", "tablet", "device-9", null, null).getId_token());
	}

	@Test
	void idTokenByAuthorizationCodeAndByTwoFactor() {
		MockHttpServletResponse response = new MockHttpServletResponse();
		sso.login("alice", "Alice#2024pw", null, response);
		// With the login cookie, the login URL redirects to the callback with a code and echoes
		// the state, so the code is the text between "code=" and "&state".
		String location = ServerFixture.browserGet(sso.getLoginUrl() + "?client_id=demo-client&redirect_uri=http://app.test/cb&state=s1",
				loginCookie(response));
		assertTrue(location.startsWith("http://app.test/cb?code="));
		assertTrue(location.endsWith("&state=s1"));
		String code = location.substring("http://app.test/cb?code=".length(), location.indexOf("&state"));
		assertEquals("alice", sso.getLoginId(sso.getIdTokenByAuthcode(code, null, null)));
		// Codes are single use: exchanging the same code a second time must throw. Without a
		// cookie, the redirect ends in error=NOT_LOGIN.
		assertThrows(BandiException.class, () -> sso.getIdTokenByAuthcode(code, null, null));
		assertTrue(ServerFixture.browserGet(sso.getLoginUrl() + "?client_id=demo-client&redirect_uri=http://app.test/cb", null)
				.endsWith("error=NOT_LOGIN"));

		// This user has two-factor login. The first step returns no id token, only the tf_bol flag
		// and a onceid for the second step.
		SsoClientResponseDTO first = sso.login("bob", "Bob#2024pw", null, null);
		assertNull(first.getId_token());
		assertTrue(first.isTrue("tf_bol"));
		String onceId = first.getString("onceid");
		assertEquals("TWO_FACTOR_CHECK_FAILED", assertThrows(BandiException.class,
				() -> sso.getIdTokenByTwoFactor("000000".equals(ServerFixture.otpCode("bob")) ? "111111" : "000000", onceId, null, null)).getMessage());
		// Logs in again for a new onceid before sending the correct code.
		String second = sso.login("bob", "Bob#2024pw", null, null).getString("onceid");
		assertEquals("bob", sso.getLoginId(sso.getIdTokenByTwoFactor(ServerFixture.otpCode("bob"), second, null, null)));
	}

	@Test
	void isLoginChecksTheServerThenCachesAndNotLoginRemovesTheCookie() {
		MockHttpServletResponse loginResponse = new MockHttpServletResponse();
		String idToken = sso.login("alice", "Alice#2024pw", null, loginResponse).getId_token();
		MockHttpServletRequest request = new MockHttpServletRequest();
		// The cookie value is the part after "=" of the login cookie's name=value pair.
		request.setCookies(new Cookie("bandisnclgnso", loginCookie(loginResponse).split("=")[1]));
		// Creating the session lets isLogin store its result there, which is why the check after
		// the server logout still returns true for this request.
		request.getSession(true);
		assertTrue(sso.isLogin(idToken, request, new MockHttpServletResponse()));

		sso.logout(idToken, null, null);
		assertTrue(sso.isLogin(idToken, request, new MockHttpServletResponse()));

		// A fresh request with the same cookies but no session asks the server again; it gets
		// false, and the response sets the login cookie's max age to 0 to remove it.
		MockHttpServletRequest fresh = new MockHttpServletRequest();
		fresh.setCookies(request.getCookies());
		MockHttpServletResponse response = new MockHttpServletResponse();
		assertFalse(sso.isLogin(idToken, fresh, response));
		assertEquals(0, response.getCookie("bandisnclgnso").getMaxAge());
		// With the boolean argument set to true and a request that has no login cookie or session,
		// isLogin must throw.
		assertThrows(BandiException.class, () -> sso.isLogin(idToken, true, new MockHttpServletRequest(), new MockHttpServletResponse()));
	}

	@Test
	void localTokenChecksWithTheServerSigningKey() {
		String idToken = login();
		// Local validation uses the server signing key, and the payload's bds:userId, client_id
		// and bds:sid claims must match the login.
		assertTrue(sso.validateToken(idToken));
		assertTrue(sso.validateToken(idToken, true));
		Map<String, Object> payload = sso.getTokenPayload(idToken);
		assertEquals("alice", payload.get("bds:userId"));
		assertEquals("demo-client", payload.get("client_id"));
		assertEquals(sso.getSid(idToken), payload.get("bds:sid"));

		String[] parts = idToken.split("[.]");
		// Puts the payload of a second login token between the header and signature of the first,
		// so the signature no longer matches and both the check and the payload read must fail.
		String tampered = parts[0] + "." + login().split("[.]")[1] + "." + parts[2];
		assertFalse(sso.validateToken(tampered));
		assertThrows(BandiException.class, () -> sso.getTokenPayload(tampered));
	}

	@Test
	void serverTokenChecksRefreshAndExtend() {
		String idToken = login();
		// The server-side check returns a valid flag, and refreshing gives a new token on the same
		// sid.
		SsoClientResponseDTO valid = sso.validateToken(idToken, null, null);
		assertTrue(valid.isTrue("valid"));
		String refreshed = sso.refreshToken(idToken, null, null);
		assertNotEquals(idToken, refreshed);
		assertEquals(sso.getSid(idToken), sso.getSid(refreshed));
		assertNotNull(sso.extendLogin(refreshed, null, null).getId_token());
		// Logging out the original token ends the session, so refreshing its successor fails with
		// NOT_LOGIN.
		sso.logout(idToken, null, null);
		assertEquals("NOT_LOGIN", assertThrows(BandiException.class, () -> sso.refreshToken(refreshed, null, null)).getMessage());
	}

	@Test
	void expiresInFromAnyNumber() {
		// expires_in is given as an Integer and must come back as a Long of 600.
		assertEquals(Long.valueOf(600), SsoClientResponseDTO.builder(true, Collections.<String, Object>singletonMap("expires_in", 600)).build().getExpires_in());
	}

	@Test
	void userInfo() {
		assertEquals("Alice Kim", sso.userInfo(login(), null, null).getString("user_name"));
		// The cast picks the String overload, and a null token must throw.
		assertThrows(BandiException.class, () -> sso.userInfo((String) null, null, null));
	}

	@Test
	void changeAndDelayPassword() {
		String idToken = login();
		// Changing the password needs the correct current one; once changed, the old password must
		// no longer log in.
		assertEquals("USER_PASSWORD_INCORRECT", assertThrows(BandiException.class,
				() -> sso.changePassword(idToken, "wrong", "New#2025pw", null, null)).getMessage());
		sso.changePassword(idToken, "Alice#2024pw", "New#2025pw", null, null);
		assertThrows(BandiException.class, () -> sso.login("alice", "Alice#2024pw", null, null));
		String next = sso.login("alice", "New#2025pw", null, null).getId_token();
		// Both delay calls answer "Y" in pw_dly for the new login.
		assertEquals("Y", sso.delayPassword(next, null, null).getString("pw_dly"));
		assertEquals("Y", sso.delayChangePassword(next, null, null).getString("pw_dly"));
		// Changes the password back with the char[] overload; the later login() with the original
		// password confirms that the change worked.
		sso.changePassword(next, "New#2025pw".toCharArray(), "Alice#2024pw".toCharArray(), null, null);
		assertNotNull(login());
	}

	@Test
	void logoutEndsTheSessionAndTheCookie() {
		String idToken = login();
		MockHttpServletResponse response = new MockHttpServletResponse();
		sso.logout(idToken, new MockHttpServletRequest(), response);
		// Logging out with a response expires the login cookie (Max-Age=0), and isLogin then
		// reports false even without a request.
		assertTrue(response.getHeader("Set-Cookie").contains("Max-Age=0"));
		assertFalse(sso.isLogin(idToken, null, null));
	}
}
