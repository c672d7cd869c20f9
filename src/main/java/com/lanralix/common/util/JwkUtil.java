package com.lanralix.common.util;

import com.lanralix.common.exception.BandiException;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.RSAPublicKeySpec;
import java.util.Map;

/**
 * JWK 유틸리티 클래스
 */
public class JwkUtil {
	private JwkUtil() {
	}

	/**
	 * JWK 맵의 base64url n, e 값으로 RSA 공개키를 만든다. kty 는 KeyFactory 알고리즘 이름이다.
	 * @param map JWK 맵
	 * @return RSA 공개키
	 */
	public static RSAPublicKey toRSAPublicKey(Map<String, String> map) {
		try {
			RSAPublicKeySpec spec = new RSAPublicKeySpec(new BigInteger(1, Base64Util.decode(map.get("n"))),
					new BigInteger(1, Base64Util.decode(map.get("e"))));
			return (RSAPublicKey) KeyFactory.getInstance(map.get("kty")).generatePublic(spec);
		} catch (NoSuchAlgorithmException e) {
			throw new BandiException(e);
		} catch (InvalidKeySpecException e) {
			throw new BandiException(e);
		}
	}
}
