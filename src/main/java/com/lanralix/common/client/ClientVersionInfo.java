package com.lanralix.common.client;

/**
 * 클라이언트 버전 정보
 */
public class ClientVersionInfo {

	/**
	 * All fields are fixed at construction; there are no setters.
	 */
	private String agentName;
	private String app;
	private String agentVersion;
	private String builderNumber;
	
	/**
	 * 클라이언트 API 에이전트 이름, OS 플랫폼 정보, 클라이언트 API 버전 정보, 클라이언트 API 빌더 번호를 이용해 클라이언트 버전 객체를 생성한다.
	 * @param agentName 클라이언트 API 에이전트 이름.
	 * @param app OS 플랫폼 정보.
	 * @param agentVersion 클라이언트 API 버전 정보.
	 * @param builderNumber 클라이언트 API 빌더 번호.
	 */
	public ClientVersionInfo(String agentName, String app, String agentVersion, String builderNumber) {
		this.agentName = agentName;
		this.app = app;
		this.agentVersion = agentVersion;
		this.builderNumber = builderNumber;
	}
	
	/**
	 * 클라이언트 API 에이전트 이름을 가져온다.
	 * @return 클라이언트 API 에이전트 이름.
	 */
	public String getAgentName() {
		return agentName;
	}
	
	/**
	 * 조회 환경 정보를 가져온다.
	 * @return 조회 환경 정보.
	 */
	public String getApp() {
		return app;
	}
	
	/**
	 * 클라이언트 API 버전 정보를 가져온다.
	 * @return Agent 버전 정보.
	 */
	public String getAgentVersion() {
		return agentVersion;
	}
	
	/**
	 * 클라이언트 API 빌더 번호를 가져온다.
	 * @return 클라이언트 API 빌더 번호.
	 */
	public String getBuilderNumber() {
		return builderNumber;
	}
	
	/**
	 * 클라이언트 버전 부가 정보를 반환한다.
	 * @return 클라이언트 버전 부가 정보.
	 */
	public String getVersionInfo() {
		// For example, "A", "web", "1.0" and "7" give "A 1.0 (builder number:7, web)". A null
		// field appears as "null".
		return agentName + " " + agentVersion + " (builder number:" + builderNumber + ", " + app + ")";
	}
	
}
