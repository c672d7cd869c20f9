/*
 * Converts java.net.HttpCookie objects into servlet Cookie objects, copying name, value, domain,
 * path, Secure, comment, version and max age. The HttpOnly flag is always set to true, whatever
 * the source cookie says.
 */
package com.lanralix.web.http;

import java.net.HttpCookie;
import java.util.List;

import javax.servlet.http.Cookie;

public class HttpNetCookieHelper {
	
	/**
	 * Only static methods are offered, so instances are not needed.
	 */
	private HttpNetCookieHelper() {
		
	}
	
	public static Cookie getServletCookie(HttpCookie httpCookie) {
		if(httpCookie == null) {
			return null;
		}
		
		String name = httpCookie.getName();
		String value = httpCookie.getValue();

		Cookie cookie = new Cookie(name, value);

		String domain = httpCookie.getDomain();
		if (domain != null) {
			cookie.setDomain(domain);
		}

		String path = httpCookie.getPath();
		if (path != null) {
			cookie.setPath(path);
		}

		cookie.setSecure(httpCookie.getSecure());
		// Set to true regardless of httpCookie's own HttpOnly flag.
		cookie.setHttpOnly(true);

		String comment = httpCookie.getComment();
		if (comment != null) {
			cookie.setComment(comment);
		}

		cookie.setVersion(httpCookie.getVersion());
		// HttpCookie max age is a long in seconds, with -1 meaning no expiry. Values above
		// Integer.MAX_VALUE are capped there.
		cookie.setMaxAge((int)Math.min(httpCookie.getMaxAge(), Integer.MAX_VALUE));

		return cookie;
	}
	
	/**
	 * A null or empty list gives an empty array. Otherwise positions are kept one for one, and a
	 * null list element becomes a null array element.
	 */
	public static Cookie[] getServletCookies(List <HttpCookie> cookieList) {
		if (cookieList == null || cookieList.isEmpty()) {
			return new Cookie[0];
		}

		Cookie[] cookies = new Cookie[cookieList.size()];

		int count = cookieList.size();
		for (int i = 0; i < count; i++) {
			cookies[i] = getServletCookie(cookieList.get(i));
		}

		return cookies;
	}
	

}
