package com.lanralix.common.license;

/**
 * 라이선스 서명 Interface
 */
public interface LicenseSign {

	/**
	 * 라이선스 원문을 서명한다.
	 * @param source 라이선스 원문
	 * @return 서명된 라이선스 문자열
	 */
	public String sign(String source);

	/**
	 * 서명된 라이선스 문자열을 검증한다.
	 * @param licenseSource 서명된 라이선스 문자열
	 * @return 검증 결과
	 */
	public boolean verify(String licenseSource);
}
