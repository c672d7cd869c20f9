package com.lanralix.crypto.exception;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.exception.BandiException;

/**
 * <pre>
 * com.lanralix.crypto.exception
 * BandiCryptoException.java
 *
 * Crypto 관련 에러 클래스
 * </pre>
 *
 */
public class BandiCryptoException extends BandiException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;


	public BandiCryptoException() {
		// Constructors without an errCode fall back to CommonErrorCode.CRYPTO_ERROR.
		super(CommonErrorCode.CRYPTO_ERROR);
	}

	/**
	 * @param message
	 */
	public BandiCryptoException(String message) {
		super(CommonErrorCode.CRYPTO_ERROR, message);
	}

	/**
	 * @param causeException
	 */
	public BandiCryptoException(Throwable causeException) {
		super(CommonErrorCode.CRYPTO_ERROR, causeException);
	}

	/**
	 * @param errCode
	 * @param message
	 */
	public BandiCryptoException(final CommonErrorCode errCode, final String message) {
		// Only this overload and the three-argument errCode overload let a caller choose a
		// different error code.
		super(errCode, message);
	}

	/**
	 * @param message
	 * @param causeException
	 */
	public BandiCryptoException(final String message, final Throwable causeException) {
		super(CommonErrorCode.CRYPTO_ERROR, message, causeException);
	}

	/**
	 * @param errCode
	 * @param message
	 * @param th
	 */
	public BandiCryptoException(final CommonErrorCode errCode, final String message,
			final Throwable th) {
		super(errCode, message, th);
	}
}
