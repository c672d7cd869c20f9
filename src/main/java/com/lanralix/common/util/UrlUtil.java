package com.lanralix.common.util;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

public class UrlUtil {
	private UrlUtil() {
	}

	/**
	 * URIComponent 인코딩.<br>
	 * 인코딩에 실패하면 변경하지 않은 원본 문자열 반환. <br>
	 * 
	 * URLEncoder.encode() 결과를 JavaScript encodeURIComponent()와 같은 규칙으로 보정<br>
	 * <br>
	 * 인코딩 되지 않는 문자 :<br>
	 * - A - Z<br>
	 * - a - z<br>
	 * - 0 - 9<br>
	 * - - _ . ! ~ * ' ( )<br>
	 * 공백은 '%20'으로 변환<br>
	 * 
	 * @param s
	 *            원본 문자열.
	 * @return 인코딩된 문자열.
	 */
	public static String encodeURIComponent(String s) {
		String result = null;

		try {
			// URLEncoder writes a space as '+' and a literal '+' as "%2B", so the first replace
			// turns only spaces into "%20". For example, "a b'(" becomes "a+b%27%28" and then
			// "a%20b'(".
			result = URLEncoder.encode(s, "UTF-8").replaceAll("\\+", "%20").replaceAll("\\%21", "!").replaceAll("\\%27", "'").replaceAll("\\%28", "(").replaceAll("\\%29", ")").replaceAll("\\%7E", "~");
		} catch (UnsupportedEncodingException e) {
			// Java platforms must support UTF-8, so this branch returns the input unchanged only
			// in theory.
			result = s;
		}

		return result;
	}

	/**
	 * QueryString으로 부터 name/value Map LinkedHashMap(입력 순서 유지, Orderd Map)으로 반환.<br>
	 * name과 value는 URLDecoding을 수행 함.
	 * 
	 * @param queryString
	 *            prefix '?'를 제거한 QueryString.
	 * @return name/value Map.
	 */
	public static Map<String, String> queryStringToMap(String queryString) {
		Map<String, String> oQueryMap = new LinkedHashMap<String, String>();

		if( StringCheck.isEmpty(queryString) ) {
			return oQueryMap;
		}

		String label, value;
		int nPos;

		// Empty segments are kept, as in "a=1&&b=2". An empty segment has no '=', so it is stored
		// as name "" with value "". A repeated name replaces the earlier value but keeps its first
		// position.
		for( String s : queryString.split("&") ) {
			// Only the first '=' splits, so "a=b=c" gives name "a" and value "b=c".
			nPos = s.indexOf("=");

			if( nPos < 0 ) {
				// '='이 없는 경우 (이름만 있는 파라미터, 디코딩하지 않음)
				oQueryMap.put(s, "");

			} else {
				// decode returns null only when the charset is unsupported. A malformed escape
				// such as "%zz" throws IllegalArgumentException out of this method.
				label = decode(s.substring(0, nPos));
				value = decode(s.substring(nPos + 1));

				if( label != null && value != null ) {
					oQueryMap.put(label, value);
				}
			}
		} // end of for

		return oQueryMap;
	}

	/**
	 * QueryString으로 부터 name/value Map LinkedHashMap(입력 순서 유지, Orderd Map)으로 반환.<br>
	 * name과 value는 URLDecoding을 수행 함.
	 * 
	 * @param queryString
	 *            prefix '?'를 제거한 QueryString.
	 * @param addQueryMap
	 *            추가할 name/value 값을 가진 Map<String,String>.
	 * @return name/value Map.
	 */
	public static Map<String, String> queryStringToMap(String queryString, Map<String, String> addQueryMap) {
		Map<String, String> oQueryMap = queryStringToMap(queryString);

		if( addQueryMap != null && !addQueryMap.isEmpty() ) {
			// Entries from addQueryMap replace parsed entries with the same name. New names go
			// after the parsed ones.
			oQueryMap.putAll(addQueryMap);
		}

		return oQueryMap;
	}

	/**
	 * QueryMap을 QueryString으로 변환.
	 * key, value에 특수 문자가 있을 경우 URLEncoding을 수행 함.
	 * 
	 * @param queryMap
	 * @return QueryString
	 */
	public static String toQueryString(Map<String, String> queryMap) {
		if( queryMap == null || queryMap.isEmpty() ) {
			return "";
		}

		StringBuilder oQueryString = new StringBuilder();

		for( Map.Entry<String, String> pair : queryMap.entrySet() ) {
			if( oQueryString.length() > 0 ) {
				oQueryString.append('&');
			}
		
			String key =  encode(pair.getKey());

			if( key == null ) {
				continue;
			} else {
				oQueryString.append(key);
			}
		
			// An empty value writes the name alone, so {a:"", b:"1"} gives "a&b=1".
			if( !"".equals(pair.getValue()) ) {
				
				String value =encode( pair.getValue() );

				if( value != null )
					oQueryString.append( "=" + value );
			}
		}

		return oQueryString.toString();
	}

	/**
	 * URL과 파라미터를 결합하여 URL로 변환.
	 * 파라미터 값은 encode() 메소드(URLEncoder, UTF-8)로 인코딩하며, 파라미터 이름은 인코딩하지 않음. <br><br>
	 * - 파라미터 이름이 동일하면 이름을 추가 하지 않음.<br>
	 * - 같은 이름의 파라미터를 2개 이상 넣으려면 getUrl(String, String...) 메소드 사용.<br><br>
	 * 
	 * @param url
	 *            파라미터를 추가할 URL (prefix '?' 없는 순수 URL, 또는 prefix '?'가 있는 QueryString)
	 * @param name
	 *            추가할 파라미터 이름
	 * @param value
	 *            추가할 파라미터 값
	 * @return URL과 파라미터가 결합된 URL
	 */
	public static String getUrl(String url, String name, String value) {
		// A value that is only blank also returns url unchanged, so this overload never adds a
		// parameter with a blank value.
		if( url == null || url.trim().length() < 1 || name == null || name.trim().length() < 1 || value == null || value.trim().length() < 1 ) {
			return url;
		}
	
		// '?[name]=' 또는 '&[name]='를 포함하고 있는지 확인 (동일 name의 parameter가 있으면 생략.
		// 하나의 name으로 여러개 받으려는 경우에는 String... 버전을 사용해야 함.)
		if( url.indexOf("?" + name + "=") != -1 || url.indexOf("&" + name + "=") != -1 ) {
			return url;
		}
	
		StringBuilder oUrl = new StringBuilder(url);

		if( url.indexOf('?') == -1 ) {
			// 최초 '?' 검사하여 없으면 '?'으로 변경.
			oUrl.append("?");
		}
	
		// '?'로 끝나는지 또는 '&'로 끝나는지 검사해 추가된 문자열 다음에 '&'을 추가시킬 것인지 결정.
		if( oUrl.charAt(oUrl.length() - 1) != '?' && oUrl.charAt(oUrl.length() - 1) != '&' ) {
			oUrl.append( "&" + name + "=" + encode(value) );

		} else {
			oUrl.append( name + "=" + encode(value) );
		}
	
		return oUrl.toString();
	}

	/**
	 * Url과 파라미터 결합하여 URL로 변환.
	 * 파라미터 값은 encode() 메소드(URLEncoder, UTF-8)로 인코딩하며, 파라미터 이름은 인코딩하지 않음. <br><br>
	 * 
	 * @param url
	 *            파라미터를 추가할 URL (prefix '?' 없는 순수 URL, 또는 prefix '?'가 있는 QueryString)
	 * @param valueMap
	 *            파라미터 값을 가진 Map
	 * @return URL과 파라미터가 결합된 URL
	 */
	public static String getUrl(String url, Map<String, String> valueMap) {
		if( url == null || url.trim().length() < 1 || valueMap == null || valueMap.size() < 1 ) {
			return url;
		}
	
		StringBuilder oUrl = new StringBuilder(url);

		if( url.indexOf('?') == -1 ) {
			// 최초 '?' 검사하여 없으면 '?'으로 변경.
			oUrl.append("?");
		}
	
		String strValue;
		// Keys are appended without encoding and without any duplicate check. Only the values go
		// through encode.
		for( Map.Entry<String, String> pair : valueMap.entrySet() ) {
			strValue = encode(pair.getValue());
	
			if( oUrl.charAt(oUrl.length() - 1) != '?' && oUrl.charAt(oUrl.length() - 1) != '&' ) {
				oUrl.append( "&" + pair.getKey() + "=" + strValue );
			} else {
				oUrl.append( pair.getKey() + "=" + strValue );
			}
		}
	
		return oUrl.toString();
	}
	
	/**
	 * [name, value] 문자열의 배열로 Key=Value 쌍으로 구성된 파라미터를 Url에 추가 하여 반환.<br>
	 *   (같은 이름의 파라미터를 2개 이상 넣으려면 String, String...에가변 파라미터로 반복하여 넣으면 됨.<br><br>
	 * 
	 * @param url Url (prefix '?' 없는 순수 Url, 또는 prefix '?'가 있는 QueryString)
	 * @param valueArray [name, value] 문자열 배열
	 * @return URL과 파라미터가 결합된 URL
	 */
	public static String getUrl(String url, String... valueArray) {
		if( url == null || url.trim().length() < 1 || valueArray == null || valueArray.length < 2 ) {
			return url;
		}

		StringBuilder oUrl = new StringBuilder(url);

		if( url.indexOf('?') == -1 ) {
			// 최초 '?' 검사하여 없으면 '?'으로 변경.
			oUrl.append("?");
		}
	
		// With an odd length, the last name has no value and is dropped. For example,
		// {"a","1","b"} adds only "a=1".
		int size = valueArray.length % 2 == 0 ? valueArray.length : valueArray.length - 1;
		String name, value;
		for( int index = 0; index < size; index += 2 ) {
			name = valueArray[index];
			value = encode(valueArray[index + 1]);
	
			if( oUrl.charAt(oUrl.length() - 1) != '?' && oUrl.charAt(oUrl.length() - 1) != '&' ) {
				oUrl.append( "&" + name + "=" + value );
			} else {
				oUrl.append( name + "=" + value );
			}
		}
	
		return oUrl.toString();
	}
	
	/**
	 * URL에 파라미터 QueryString을 추가하여 반환
	 * 이 메소드는 encodeURIComponent() 메소드를 사용하지 않으며, QueryString은 URI인코딩된 문자열로 전달된다고 가정.
	 * 
	 * @param url
	 *            파라미터를 추가할 URL (prefix '?' 없는 순수 URL, 또는 prefix '?'가 있는 QueryString)
	 * @param queryString
	 *            추가할 QueryString
	 * @return URL과 파라미터가 결합된 URL
	 */
	public static String addQueryString(String url, String queryString) {
		// queryString is appended exactly as given. It is not encoded, and a leading '?' or '&' in
		// it is kept.
		if( url == null || url.trim().length() < 1 || queryString == null || queryString.trim().length() < 1 ) {
			return url;
		}

		StringBuilder oUrl = new StringBuilder(url);

		if( url.indexOf('?') == -1 ) {
			// 최초 '?' 검사하여 없으면 '?'으로 변경.
			oUrl.append("?");
		}
	
		// '?'로 끝나는지 또는 '&'로 끝나는지 검사해 추가된 문자열 다음에 '&'을 추가시킬 것인지 결정.
		if( oUrl.charAt(oUrl.length() - 1) != '?' && oUrl.charAt(oUrl.length() - 1) != '&' ) {
			oUrl.append( "&" + queryString );
		} else {
			oUrl.append( queryString );
		}
	
		return oUrl.toString();
	}
	
	/**
	 * 해당 URL의 경로를 제거하고 프로토콜과 Domain만 있는 Server URL로 구성하여 반환<br>
	 * URL 형식이 아니면 입력 문자열을 그대로 반환<br>
	 * ex) https://www.naver.com/... --> https://www.naver.com
	 * @param urlString
	 * @return
	 */
	public static String getServerUrl(String urlString) {
		try {
			URL url = new URL(urlString);
			return url.getProtocol() + "://" + url.getAuthority(); // Server URL, 마지막 slash(/) 없음
		} catch (MalformedURLException e) {
			return urlString;
		}
	}

	/**
	 * 문자열이 동일한 Server로부터 발생된 문자열인지 확인
	 * @param serverUtl Sever URL (ex) 'http://localhost:8080'
	 * @param targetServerUrl 타겟 URL. Server URL 의 패턴으로 비교하기 때문에 Server URL이 아닌경우에도 동작함
	 * @return Server URL이 일치하면 true, 아니면 false
	 */
	public static boolean isSameServer(String serverUtl, String targetServerUrl) {
		if( serverUtl == null || serverUtl.trim().length() == 0 || targetServerUrl == null || targetServerUrl.trim().length() == 0 ) {
			return false;
		}

		try {
			URL url = new URL(serverUtl);
			serverUtl = url.getProtocol() + "://" + url.getAuthority(); // 기준 URL, 마지막 slash(/) 없음
			// This is a case-sensitive text prefix test on the trimmed target, which is not parsed
			// as a URL. The prefix must end the authority: only the end, '/', '?' or '#' may follow.
			String target = targetServerUrl.trim();
			return (target.startsWith(serverUtl) && (target.length() == serverUtl.length() || "/?#".indexOf(target.charAt(serverUtl.length())) != -1));
		} catch (MalformedURLException e) {
			return false;
		}
	}
	
	/**
	 * URL Encoding<br>
	 * - 실패한 경우 null 반환<br>
	 * - 문자 인코딩은 UTF-8 인코딩 사용<br>
	 * <br>
	 * 
	 * @param s Encoding 할 문자열
	 * @return 인코딩된 문자열.
	 */
	public static String encode(String s) {
		return encode(s, null);
	}
	
	/**
	 * URL Encoding<br>
	 * - 실패한 경우 defaultString 반환<br>
	 * - 문자 인코딩은 UTF-8 인코딩 사용<br>
	 * <br>
	 * 
	 * @param s Encoding 할 문자열
	 * @param  defaultString 인코딩 실패 후 반환할 문자열
	 * @return 인코딩된 문자열.
	 */	
	public static String encode(String s, String defaultString) {
		try {
			// Spaces become '+' here, unlike encodeURIComponent, which writes "%20".
			return URLEncoder.encode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return defaultString;
		}
	}
	
	/**
	 * URL Decoding<br>
	 * - 실패한 경우 null 반환<br>
	 * - 문자 인코딩은 UTF-8 디코딩 사용<br>
	 * <br>
	 * 
	 * @param s Decoding 할 문자열
	 * @return 디코딩된 문자열.
	 */
	public static String decode(String s) {
		return decode(s, null);
	}
	
	/**
	 * URL Decoding<br>
	 * - 실패한 경우 defaultString 반환<br>
	 * - 문자 인코딩은 UTF-8 디코딩 사용<br>
	 * <br>
	 * 
	 * @param s Decoding 할 문자열
	 * @param defaultString 디코딩 실패 후 반환할 문자열
	 * @return 디코딩된 문자열
	 */
	public static String decode(String s, String defaultString) {
		try {
			// '+' decodes to a space. A malformed '%' escape throws IllegalArgumentException, so
			// defaultString is returned only for an unsupported charset.
			return URLDecoder.decode(s, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return defaultString;
		}
	}
}
