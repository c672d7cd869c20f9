/*
 * Runs one set of checks against three BaseCryptoService implementations: MagicJava, BouncyCastle,
 * and the default service set up with a map of algorithm names. Each must pass its self-test and
 * then complete round trips and rejections. These cover AES with an IV, digests, MAC, signatures,
 * and wrapping the symmetric key with the RSA key pair, including a named padding variant.
 */
package com.lanralix.crypto;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.common.util.StringByteUtil;
import com.lanralix.crypto.exception.BandiCryptoException;
import com.lanralix.crypto.service.BaseCryptoService;
import com.lanralix.crypto.service.impl.BouncyCastleBaseCryptoService;
import com.lanralix.crypto.service.impl.DefaultBaseCryptoService;
import com.lanralix.crypto.service.impl.MagicJavaBaseCryptoService;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.MethodSource;

class BaseCryptoServiceTest {

	static Stream<BaseCryptoService> services() {
		// The default service is set up through the keys KEY, CIPHER and SIGN, with the algorithm
		// names it accepts.
		Map<String, String> jdkAlgos = new HashMap<String, String>();
		jdkAlgos.put("KEY", "AES_256");
		jdkAlgos.put("CIPHER", "AES_CBC_PKIC5");
		jdkAlgos.put("SIGN", "RS256");
		return Stream.of(new MagicJavaBaseCryptoService(), new BouncyCastleBaseCryptoService(),
				new DefaultBaseCryptoService(jdkAlgos));
	}

	private static byte[] bytes(String s) {
		return StringByteUtil.getBytes(s);
	}

	@ParameterizedTest
	@MethodSource("services")
	void symmetricDigestMacSignAndAsymmetric(BaseCryptoService service) {
		assertTrue(service.selfTest());

		byte[] key = service.getEncryptKey();
		// The key is expected to be 32 bytes (256 bits) for every implementation.
		assertEquals(32, key.length);
		byte[] iv = service.getRandom(16);
		// Copies of the key and IV are passed, so the originals stay intact for later calls
		// whatever the service does with its array arguments.
		byte[] enc = service.encrypt(bytes("message"), key.clone(), iv.clone());
		assertEquals("message", StringByteUtil.getString(service.decrypt(enc, key.clone(), iv.clone())));
		byte[] otherKey = service.getEncryptKey();
		// Decrypting with a newly generated key must throw, not return unreadable bytes.
		assertThrows(BandiCryptoException.class, () -> service.decrypt(enc, otherKey, iv.clone()));

		// The default digest is 64 bytes. The SHA256 digest must be the same for the same input
		// each time.
		assertEquals(64, service.digestMsg(bytes("abc")).length);
		assertArrayEquals(service.digestMsg(bytes("abc"), "SHA256"), service.digestMsg(bytes("abc"), "SHA256"));

		byte[] mac = service.getMACHash(bytes("data"), key.clone());
		assertTrue(service.verifyMac(bytes("data"), key.clone(), mac));
		assertFalse(service.verifyMac(bytes("date"), key.clone(), mac));

		KeyPair keyPair = service.generateKeyPair();
		byte[] signature = service.sign(bytes("signed"), keyPair.getPrivate());
		assertTrue(service.verifySign(signature, bytes("signed"), keyPair.getPublic()));
		assertFalse(service.verifySign(signature, bytes("signeD"), keyPair.getPublic()));
		// A signature only verifies against the public key of the pair that made it.
		assertFalse(service.verifySign(signature, bytes("signed"), service.generateKeyPair().getPublic()));

		byte[] wrapped = service.encryptAsymKey(key.clone(), keyPair.getPublic());
		assertArrayEquals(key, service.decryptAsymKey(wrapped, keyPair.getPrivate()));
		// This overload takes encoded key bytes and a padding name, and it must round-trip the
		// same 32-byte key.
		byte[] pkcs1 = service.encryptAsymKey(key.clone(), keyPair.getPublic().getEncoded(), "RSA_CBC_PKIC1");
		assertArrayEquals(key, service.decryptAsymKey(pkcs1, keyPair.getPrivate().getEncoded(), "RSA_CBC_PKIC1"));
	}

	@Test
	void ecKeyPair() {
		// An EC key pair is requested by name, and only from the BouncyCastle service.
		assertEquals("EC", new BouncyCastleBaseCryptoService().generateKeyPair("EC").getPublic().getAlgorithm());
	}
}
