package com.lanralix.sso.client;

import com.lanralix.common.client.ApiConfig;

/**
 * <pre>
 * Bandi SNC Client Api Config.
 * 
 * 보안서버와 연동하기위한 API 연결 정보.
 * 
 * 	- 서버 URL : 밴디스앤시 보안서버 URL.
 * 	- 암호화 여부 : 전송데이터에 대한 암호화 여부
 * 	- HTTPS 여부 : 보안공간URL에 대한 HTTPS 사용 여부
 * 	- 응답 수신시 REMOTE RP 체크 여부 : BDSSO 적용시 활용 권장
 * 	- SESSION COOKIE 명 : BDSSO SESSION 쿠키 명
 * 	- SSO COOKIE 명 : BDSSO SSO 쿠키 명
 * 	- DEVICE ID COOKIE 명 : BDSSO Device ID 쿠키 명
 * </pre>
 */
public class SsoApiConfig extends ApiConfig {
	
	/** BDSSO SESSION 쿠키 명. 기본값 : bdssojsession */
	private String sessionCookieName = "bdssojsession";
	/** BDSSO SSO 쿠키 명. 기본값: bandisnclgnso */
	private String ssoCookieName = "bandisnclgnso";
	/** BDSSO Device ID 쿠키 명. 기본값: bandisncdevid */
	private String deviceIdCookieName = "bandisncdevid";
	
	/**
	 * Constructor.
	 * 기본 생성자.
	 */
	public SsoApiConfig() {
	}
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param config - API 설정 정보.
	 */
	public SsoApiConfig(ApiConfig config) {
		// Only the four connection settings are copied. Cookie names stay at their defaults even
		// when the given config is an SsoApiConfig.
		this(config.getServerUrl(), config.isEncrpty(), config.isHttps(), config.isRemoteIp());
	}
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param serverUrl - Bandi SNC 보안서버 URL.
	 */
	public SsoApiConfig(String serverUrl) {
		// Same default chain as OtpApiConfig: encryption on, HTTPS off, remote IP check on.
		this(serverUrl, true);
	}
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param serverUrl - Bandi SNC 보안서버 URL.
	 * @param isEncrypt - 암호화 여부.
	 */
	public SsoApiConfig(String serverUrl, boolean isEncrypt) {
		this(serverUrl, isEncrypt, false);
	}

	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param serverUrl - Bandi SNC 보안서버 URL.
	 * @param isEncrypt - 암호화 여부.
	 * @param isHttps - HTTPS 여부.
	 */
	public SsoApiConfig(String serverUrl, boolean isEncrypt, boolean isHttps) {
		this(serverUrl, isEncrypt, isHttps, true);
	}
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param serverUrl - Bandi SNC 보안서버 URL.
	 * @param isEncrypt - 암호화 여부.
	 * @param isHttps - HTTPS 여부.
	 * @param isRemoteIp - 응답 수신시 REMOTE RP 체크 여부.
	 */
	public SsoApiConfig(String serverUrl, boolean isEncrypt, boolean isHttps, boolean isRemoteIp) {
		super(serverUrl, isEncrypt, isHttps, isRemoteIp);
	}

	/**
	 * BDSSO SESSION 쿠키 명 반환.
	 * 
	 * @return BDSSO SESSION 쿠키 명.
	 */
	public String getSessionCookieName() {
		return sessionCookieName;
	}

	/**
	 * BDSSO SESSION 쿠키명 설정.
	 * 
	 * @param sessionCookieName - 설정할 BDSSO SESSION 쿠키 명.
	 */
	public void setSessionCookieName(String sessionCookieName) {
		// The value is stored as given, with no null or empty check. The same goes for the other
		// cookie name setters.
		this.sessionCookieName = sessionCookieName;
	}

	/**
	 * BDSSO SSO 쿠키 명 반환.
	 * 
	 * @return BDSSO SSO 쿠키 명.
	 */
	public String getSsoCookieName() {
		return ssoCookieName;
	}

	/**
	 * BDSSO SSO 쿠키명 설정.
	 * 
	 * @param ssoCookieName - 설정할 BDSSO SSO 쿠키 명.
	 */
	public void setSsoCookieName(String ssoCookieName) {
		this.ssoCookieName = ssoCookieName;
	}

	/**
	 * BDSSO Device ID 쿠키 명 반환.
	 * 
	 * @return BDSSO Device ID 쿠키 명.
	 */
	public String getDeviceCookieName() {
		return deviceIdCookieName;
	}

	/**
	 * BDSSO Device ID 쿠키명 설정.
	 * 
	 * @param deviceCookieName - 설정할 BDSSO Device ID 쿠키 명.
	 */
	public void setDeviceCookieName(String deviceCookieName) {
		this.deviceIdCookieName = deviceCookieName;
	}
}
