package com.lanralix.otp.client;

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
 * 	- 응답 수신시 REMOTE RP 체크 여부
 * </pre>
 */
public class OtpApiConfig extends ApiConfig {
	
	/**
	 * Constructor.
	 * 기본 생성자.
	 */
	public OtpApiConfig() {
	}
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param config - API 설정 정보.
	 */
	public OtpApiConfig(ApiConfig config) {
		// Copies only the URL and the encryption, HTTPS and remote IP flags from the given config.
		this(config.getServerUrl(), config.isEncrpty(), config.isHttps(), config.isRemoteIp());
	}
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param serverUrl - Bandi SNC 보안서버 URL.
	 */
	public OtpApiConfig(String serverUrl) {
		// Each shorter constructor fills in one default and delegates. The defaults end up as
		// encryption on, HTTPS off and remote IP check on.
		this(serverUrl, true);
	}
	
	/**
	 * Constructor.
	 * 생성자.
	 * 
	 * @param serverUrl - Bandi SNC 보안서버 URL.
	 * @param isEncrypt - 암호화 여부.
	 */
	public OtpApiConfig(String serverUrl, boolean isEncrypt) {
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
	public OtpApiConfig(String serverUrl, boolean isEncrypt, boolean isHttps) {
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
	public OtpApiConfig(String serverUrl, boolean isEncrypt, boolean isHttps, boolean isRemoteIp) {
		super(serverUrl, isEncrypt, isHttps, isRemoteIp);
	}
	
}
