/*
 * Checks HttpCookieService and HttpNetCookieHelper. HttpCookieService reads servlet cookies from
 * mock requests, builds cookies with its configured domain and path, and adds or removes cookies
 * on mock responses. HttpNetCookieHelper turns java.net cookies into servlet cookies.
 */
package com.lanralix.web;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.web.http.HttpCookieService;
import com.lanralix.web.http.HttpNetCookieHelper;

import java.net.HttpCookie;
import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import javax.servlet.http.Cookie;

import org.junit.jupiter.api.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;

class CookieTest {

	/**
	 * The domain "example.com" and path "/app" are applied to every cookie that newCookie builds.
	 */
	private final HttpCookieService service = new HttpCookieService("example.com", 0, "/app");

	@Test
	void getNewAddRemoveAndExist() {
		MockHttpServletRequest request = new MockHttpServletRequest();
		request.setCookies(new Cookie("sso", "token-1"), new Cookie("dev", "d-9"), new Cookie("other", "x"));
		assertEquals("token-1", service.getCookieValue("sso", request));
		assertNull(service.getCookie("missing", request));
		assertTrue(service.isExist("sso", request));
		// A list of names counts only when every name is present; one missing name makes it false.
		assertTrue(service.isExist(Arrays.asList("sso", "dev"), request));
		assertFalse(service.isExist(Arrays.asList("sso", "missing"), request));
		request.setCookies(new Cookie("sso", "token-1"), new Cookie("sso", "token-2"));
		// The request now has two "sso" cookies and no "dev", so the list still fails.
		assertFalse(service.isExist(Arrays.asList("sso", "dev"), request));
		request.setCookies(new Cookie("sso", "token-1"), new Cookie("dev", "d-9"), new Cookie("other", "x"));
		Map<String, String> map = service.getCookieMap(Arrays.asList("sso", "missing"), request);
		// The map holds only the names that were found; names that are missing are left out, not
		// mapped to null.
		assertEquals(Collections.singletonMap("sso", "token-1"), map);

		Cookie cookie = service.newCookie("n", "v", 60, true, true);
		assertEquals("example.com", cookie.getDomain());
		assertEquals("/app", cookie.getPath());
		assertEquals(60, cookie.getMaxAge());
		assertTrue(cookie.isHttpOnly() && cookie.getSecure());
		// The two-argument form gives max age -1, which is a browser-session cookie.
		assertEquals(-1, service.newCookie("n", "v").getMaxAge());

		MockHttpServletResponse response = new MockHttpServletResponse();
		// The first flag makes the added cookies HttpOnly.
		service.addCookies(response, Collections.singletonMap("added", "1"), true, false);
		assertEquals("1", response.getCookie("added").getValue());
		assertTrue(response.getCookie("added").isHttpOnly());

		// Only the listed names are written back with max age 0; "dev" is never written to the
		// response.
		service.removeCookies(request, response, Arrays.asList("sso"));
		assertEquals(0, response.getCookie("sso").getMaxAge());
		assertNull(response.getCookie("dev"));
	}

	@Test
	void netCookiesBecomeServletCookies() {
		HttpCookie netCookie = HttpCookie.parse("Set-Cookie: bandisnclgnso=abc; Domain=example.com; Path=/; Max-Age=120; Secure").get(0);
		Cookie cookie = HttpNetCookieHelper.getServletCookie(netCookie);
		assertEquals("bandisnclgnso", cookie.getName());
		assertEquals("abc", cookie.getValue());
		assertEquals(120, cookie.getMaxAge());
		// The parsed cookie sets Secure but not HttpOnly, yet the servlet cookie comes back
		// HttpOnly as well.
		assertTrue(cookie.getSecure() && cookie.isHttpOnly());
		// A null input gives an empty array rather than null.
		assertEquals(0, HttpNetCookieHelper.getServletCookies(null).length);
	}
}
