/*
 * Reads cookies from a servlet request and writes new or expiring cookies to a response, filling
 * in service-wide defaults for domain, path and max age. The many newCookie, addCookies and
 * removeCookies overloads each pass their missing arguments along until one full-argument method
 * does the work. Cookies are created and expired with the same domain and path, which lets a
 * removal match the cookie set earlier.
 */
package com.lanralix.web.http;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

public class HttpCookieService {
	
	/**
	 * The value -1 means "not set": newCookie applies only positive max ages, so the cookie keeps
	 * the servlet default and lasts for the browser session.
	 */
	private int cookieMaxAge = -1;
	private String cookiePath = "/";
	/**
	 * Stays "localhost" unless a constructor is given a non-blank domain.
	 */
	private String cookieDomain = "localhost";
	private String sameSite = null; // same site 설정을 위한 필드

	/**
	 * Keeps all field defaults: domain "localhost", path "/" and no max age.
	 */
	public HttpCookieService() {
		super();
	}
	
	public HttpCookieService(String cookieDomain) {
		this(cookieDomain, -1);
	}

	public HttpCookieService(String cookieDomain, int cookieMaxAge) {
		this(cookieDomain, cookieMaxAge, "/");
	}

	public HttpCookieService(String cookieDomain, int cookieMaxAge, String cookiePath) {
		super();
		
		// A null or blank domain keeps the "localhost" default instead of clearing it.
		if(cookieDomain != null && cookieDomain.trim().length() > 0) {
			this.cookieDomain = cookieDomain;
		}
		
		this.cookieMaxAge = cookieMaxAge;
		this.cookiePath = cookiePath;
		
		// Any max age below 1, for example 0, becomes -1, so the service default never yields a
		// cookie that expires at once.
		if(this.cookieMaxAge < 1) {
			this.cookieMaxAge = -1;
		}
	}


	public int getCookieMaxAge() {
		return cookieMaxAge;
	}

	public String getCookiePath() {
		return cookiePath;
	}

	public String getCookieDomain() {
		return cookieDomain;
	}
	
	public String getSameSite() {
		return sameSite;
	}

	public void setSameSite(String sameSite) {
		this.sameSite = sameSite;
	}
	
	public Map<String, String> getCookieMap( HttpServletRequest request){
		return getCookieMap(null, request);
	}

	public Map<String, String> getCookieMap(List<String> cookieNames, HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		return getCookieMap(cookieNames, cookies);
	}

	/**
	 * A null cookieNames list keeps every cookie. Names and values are trimmed, entries with a
	 * null name or value are skipped, and for duplicate names the later cookie in the array wins.
	 */
	public Map<String, String> getCookieMap(List<String> cookieNames, Cookie[] cookies) {
		Map<String, String> cookieMap = new HashMap<String, String>();

		if (cookies == null || cookies.length <= 0) {
			return cookieMap;
		}

		for (Cookie c : cookies) {
			String name = c.getName();
			// The filter compares the untrimmed name, even though the map key is trimmed.
			if(cookieNames == null || cookieNames.contains(name)) {
				String value = c.getValue();
			
				if (name != null && value != null) {
					cookieMap.put(name.trim(), value.trim());
				}
			}
		}

		return cookieMap;

	}

	/**
	 * Overloads without these arguments fall back to the service max age, HttpOnly false, Secure
	 * false and the service domain.
	 */
	public Cookie newCookie(String name, String value) {
		return newCookie(name, value, cookieMaxAge);
	}
	
	public Cookie newCookie(String name, String value, String domain) {
		return newCookie(name, value, cookieMaxAge, domain);
	}
		
	public Cookie newCookie(String name, String value,
			                int    maxAge) {
		return newCookie(name,  value,  maxAge, false);
	}
	
	public Cookie newCookie(String name, String value,
            int    maxAge, String domain) {
        return newCookie(name,  value,  maxAge, false, domain);
    }
	
	public Cookie newCookie(String name, String value,
			                int    maxAge,  boolean isHttpOnly) {
		return newCookie(name, value, maxAge, isHttpOnly, false); 
	}
	
	public Cookie newCookie(String name, String value,
            int    maxAge,  boolean isHttpOnly, String domain) {
        return newCookie(name, value, maxAge, isHttpOnly, false, domain); 
    }
		
	public Cookie newCookie(String name, String value,
			                int    maxAge,  boolean isHttpOnly, boolean isSecure) {
		return newCookie(name, value, maxAge, isHttpOnly, isSecure, null); 
	}
	
	public Cookie newCookie(String name, String value,
            int    maxAge,  boolean isHttpOnly, boolean isSecure, String domain) {
    	
    	Cookie c = new Cookie(name, value);
    	
    	// A null or blank domain falls back to the service domain, which the constructor keeps
    	// non-blank.
    	if(domain == null || domain.trim().length() == 0) {
    		domain = getCookieDomain();
    	}
    	
    	if (domain != null) {
			c.setDomain(domain);
		}
    	 	
    	if (cookiePath != null) {
			c.setPath(cookiePath);
		}
	
		// A max age of 0 or less is not applied here, so newCookie cannot create an
		// already-expired cookie. Removal is done by the removeCookie methods instead.
		if (maxAge > 0) {
			c.setMaxAge(maxAge);
		}
	
		c.setHttpOnly(isHttpOnly);
		c.setSecure(isSecure);
		
		return c;
	}
	
	public Cookie getCookie(String name, HttpServletRequest request) {
		
		Cookie[] cookies = request.getCookies();	
		return getCookie(name, cookies);
	}
	
	/**
	 * Returns the first cookie with an exactly matching name, so when the array holds duplicates
	 * the later ones are ignored.
	 */
	public Cookie getCookie(String name, Cookie[] cookies) {
		if (cookies == null || cookies.length < 1) {
			return null;
		}

		for (Cookie c : cookies) {
			String cookieName = c.getName();
			if (name.equals(cookieName)) {
				return c;
			}
		}
		
		return null;
	}
	
	public String getCookieValue(String name, HttpServletRequest request) {
		Cookie  c = getCookie(name, request);
		
		if(c != null) {
			return c.getValue();
		}
		
		return null;
	}
	
	/**
	 * Unlike getCookieValue, this collects the trimmed value of every cookie with the name, in
	 * request order. A null name, null request or missing cookies gives an empty list.
	 */
	public List<String> getCookieValues(String name, HttpServletRequest request) {
		List<String> list = new ArrayList<String>();
		
		if(name == null || request == null) {
			return list;
		}
		
		Cookie[] cookies = request.getCookies();
		
		if (cookies == null) {
			return list;
		}

		for (Cookie c : cookies) {
			String cookieName = c.getName();
			if (name.equals(cookieName)) {
				if(c.getValue() != null) {
					list.add(c.getValue().trim());
				}
			}
		}
		
		return list;
	}
	
	public void addCookies( HttpServletResponse response, Map<String, String> cookieMap) {
		addCookies(response, cookieMap, this.cookieMaxAge);
	}
	
	public void addCookies( HttpServletResponse response, Map<String, String> cookieMap, String domain) {     
        addCookies(response, cookieMap, this.cookieMaxAge, domain);
    }
	
	public void addCookies( HttpServletResponse response, Map<String, String> cookieMap, boolean isHttpOnly, boolean isSecure) {
		addCookies(response, cookieMap, this.cookieMaxAge, isHttpOnly, isSecure);
	}
	
	public void addCookies( HttpServletResponse response, Map<String, String> cookieMap , boolean isHttpOnly, boolean isSecure, String domain) {
        addCookies(response, cookieMap, this.cookieMaxAge, isHttpOnly, isSecure, domain);
    }
	
	public void addCookies( HttpServletResponse response, Map<String, String> cookieMap , int maxAge) {
		addCookies(response, cookieMap, maxAge, false);
	}
	
	public void addCookies( HttpServletResponse response, Map<String, String> cookieMap, int maxAge , String domain) {
        addCookies(response, cookieMap, maxAge, false, domain);
    }
	
	public void addCookies( HttpServletResponse response, Map<String, String> cookieMap, int maxAge , boolean isHttpOnly) {
		addCookies(response, cookieMap ,maxAge, isHttpOnly, false);
	}
	
	public void addCookies( HttpServletResponse response, Map<String, String> cookieMap, int maxAge , boolean isHttpOnly, String domain) {
        addCookies(response, cookieMap ,maxAge, isHttpOnly, false, domain);
    }
	
	public void addCookies( HttpServletResponse response, Map<String, String> cookieMap, int maxAge , boolean isHttpOnly, boolean isSecure) {
        addCookies(response, cookieMap ,maxAge, isHttpOnly, isSecure, null);
    }
	
	/**
	 * Adds one cookie per map entry, with the same flags and max age for each. A null map adds
	 * nothing.
	 */
	public void addCookies( HttpServletResponse response, Map<String, String> cookieMap , int maxAge, boolean isHttpOnly, boolean isSecure, String domain) {
		
		if (cookieMap != null) {
			
			
			for (Map.Entry<String, String> entry : cookieMap.entrySet()) {
				Cookie c = newCookie(entry.getKey(), entry.getValue(), maxAge, isHttpOnly, isSecure, domain);
				response.addCookie(c);
			}
		}
	}
	
	
	public void removeCookies( HttpServletRequest request, HttpServletResponse response) {
		removeCookies(request, response, null,null);
	}
	
	public void removeCookies( HttpServletRequest request, HttpServletResponse response, String domain) {
        removeCookies(request, response, null, domain);
    }
	
	public void removeCookies( HttpServletRequest request, HttpServletResponse response, List<String> cookieNames) {
	    Cookie[] cookies = request.getCookies();
	    removeCookies( cookies, response, cookieNames, null);
	
	}
	
	public void removeCookies( HttpServletRequest request, HttpServletResponse response, List<String> cookieNames, String domain) {
        Cookie[] cookies = request.getCookies();
        removeCookies( cookies, response, cookieNames, domain);
    
    }
	
	public void removeCookies( Cookie[] cookies, HttpServletResponse response) {
		removeCookies( cookies, response, null, null);
	}
	
	public void removeCookies( Cookie[] cookies, HttpServletResponse response, String domain) {
        removeCookies( cookies, response, null, domain);
    }
	
	public void removeCookies( Cookie[] cookies, HttpServletResponse response, List<String> cookieNames) {
		removeCookies( cookies, response, cookieNames, null);
	}
	
	/**
	 * Expires each matching cookie by sending it back with max age 0 under the service path and
	 * the resolved domain. A browser only replaces a stored cookie whose domain and path match, so
	 * these must match the values used when it was created. The request's Cookie objects are
	 * changed in place, and a null name list expires them all.
	 */
	public void removeCookies( Cookie[] cookies, HttpServletResponse response, List<String> cookieNames, String domain) {
		if (cookies != null) {
			for (Cookie c : cookies) {
				String name = c.getName();
				if (cookieNames == null  || cookieNames.contains(name)) {
					
					// The blank-domain fallback is resolved on the first match and then reused for
					// the remaining cookies.
					if(domain == null || domain.trim().length() == 0) {
						domain = getCookieDomain();
					}
					c.setDomain(domain);	
					c.setPath(getCookiePath());
					c.setMaxAge(0);
					response.addCookie(c);
				}
			}
		}
	}

	public void removeCookie( String name, HttpServletRequest request,
			                                HttpServletResponse response) {
		removeCookie( name, request, response, null);
	}
	
	public void removeCookie( String name, HttpServletRequest request,
            HttpServletResponse response, String domain) {
	    Cookie cookie = getCookie(name, request);
	    removeCookie(cookie, response, domain);
	}
	
	public void removeCookie(Cookie cookie, HttpServletResponse response) {
		removeCookie(cookie, response, null);
	} 
	
	public void removeCookie(Cookie cookie, HttpServletResponse response, String domain) {
		// A null cookie, for example when getCookie found no such name, sends nothing.
		if (cookie != null) {
			if(domain == null || domain.trim().length() == 0) {
				domain = getCookieDomain();
			}
			cookie.setDomain(domain);	
			cookie.setPath(getCookiePath());
			cookie.setMaxAge(0);
			response.addCookie(cookie);
		}
	} 
	
	public boolean isExist(List<String> cookieNames, HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		return isExist(cookieNames, cookies);

	}

	/**
	 * True only when every listed name is present. For ["a", "b"] with only "a" sent, count is 1 <
	 * 2, so the result is false. An empty name list also gives false, since count stays 0.
	 */
	public boolean isExist(List<String> cookieNames, Cookie[] cookies) {

		if (cookies == null || cookies.length < 1) {
			return false;
		}
		
		if(cookieNames.size() == 1) {
			return isExist(cookieNames.get(0), cookies);
		}

		int count = 0;
		for (String name : cookieNames) {
			if (isExist(name, cookies)) {
				count++;
			}
		}
		
		if(count == 0 || count < cookieNames.size()) {
			return false;
		}

		return true;
	}
	
	public boolean isExist(String cookieName, HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		return isExist(cookieName, cookies);
	}
	
	public boolean isExist(String cookieName, Cookie[] cookies) {
		
		if (cookies == null || cookies.length < 1) {
			return false;
		}

		for (Cookie c : cookies) {
			String name = c.getName();
			if (name.equals(cookieName)) {
				return true;
			}
		}
		
		return false;
	}
	
	public String getValue(String name,
            HttpServletRequest request) {
		Cookie[] cookies = request.getCookies();
		return getValue(name, cookies);
	
	}
	
	/**
	 * Same result as getCookieValue, but it works on an array that has already been read.
	 */
	public String getValue(String name, Cookie[] cookies) {
		
		Cookie c = getCookie(name, cookies);
		if(c != null) {
			return c.getValue();
		}
		
		return null;
	
	}
}
