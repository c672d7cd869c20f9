/*
 * Produces and checks license strings made of three dot-separated parts: URL-safe Base64 of the
 * source text, the signature from StringCryptoService, and URL-safe Base64 of the encoded public
 * key. Verification decodes the first part and checks the second against the configured public key
 * when one exists, otherwise against the key carried in the third part.
 */
package com.lanralix.crypto.license;

import com.lanralix.common.license.LicenseSign;
import com.lanralix.common.util.Base64Util;
import com.lanralix.crypto.service.StringCryptoService;

import java.security.KeyPair;

/**
 * 디폴트 라이선스 서명 Util 구현 클래스
 */
public class DefaultLicenseSign implements LicenseSign {

	private StringCryptoService stringCryptoService;
	private KeyPair keyPair;
	
	/**
	 * DefaultLicenseSign 생성자
	 * @param stringCryptoService
	 */
	public DefaultLicenseSign(final StringCryptoService stringCryptoService) {
		this.stringCryptoService = stringCryptoService;
	}
	
	/**
	 * DefaultLicenseSign 생성자
	 * @param stringCryptoService
	 * @param keyPair
	 */
	public DefaultLicenseSign(final StringCryptoService stringCryptoService, final KeyPair keyPair) {
		this.stringCryptoService = stringCryptoService;
		this.keyPair = keyPair;
	}
	
	@Override
	public String sign(final String source) {
		// sign needs the two-argument constructor; with the one-argument one keyPair is null and
		// this call throws a NullPointerException.
		final String signedSource = stringCryptoService.sign(source, keyPair.getPrivate());
		return Base64Util.encodeUrlToString(source) + "." + signedSource + "." + Base64Util.encodeUrlToString(keyPair.getPublic().getEncoded());
	}

	@Override
	public boolean verify(final String licenseSource) {
		final String[] values = licenseSource.split("[.]");
		if(values == null || values.length != 3) {
			return false;
		}
		final String originSource = Base64Util.decodeToString(values[0]);
		if(keyPair != null && keyPair.getPublic() != null) {
			final String publicKey = Base64Util.encodeUrlToString(keyPair.getPublic().getEncoded());
			return this.stringCryptoService.verifySign(originSource, values[1], publicKey);
		}
		return this.stringCryptoService.verifySign(originSource, values[1], values[2]);
	}

}
