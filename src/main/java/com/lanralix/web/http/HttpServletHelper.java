package com.lanralix.web.http;

import javax.servlet.http.HttpServletRequest;

/**
 * Servlet 요청 도우미 클래스
 */
public class HttpServletHelper {

	private HttpServletHelper() {
	}

	/**
	 * 요청을 보낸 쪽의 IP 주소. 요청이 없으면 null.
	 * @param request
	 * @return
	 */
	public static String getRemoteIp(HttpServletRequest request) {
		if (request == null) {
			return null;
		}
		return request.getRemoteAddr();
	}
}
