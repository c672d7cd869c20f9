/*
 * Exercises the string crypto service over a base crypto provider. It covers symmetric round trips
 * over each provider, HEX key and IV encryption, passphrase-based script encryption, hashing and
 * random values, and the static-key wrap of a key string. It also covers RSA keys passed as
 * strings or objects for wrapping, signing and MAC checks. All key material comes from the
 * service's own generators. Most tests share one field service, while the round trips build a new
 * service around the provider they are given.
 */
package com.lanralix.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.crypto.exception.BandiCryptoException;
import com.lanralix.crypto.service.BaseCryptoService;
import com.lanralix.crypto.service.StringCryptoService;
import com.lanralix.crypto.service.impl.BouncyCastleBaseCryptoService;
import com.lanralix.crypto.service.impl.DefaultStringCryptoService;
import com.lanralix.crypto.service.impl.MagicJavaBaseCryptoService;

import java.security.KeyPair;

import org.junit.jupiter.api.Test;

class StringCryptoTest {

	/**
	 * Used by every test except the two round trips, which build their own service over the
	 * provider being tested.
	 */
	private final StringCryptoService service = new DefaultStringCryptoService(new MagicJavaBaseCryptoService());

	/**
	 * Encrypts and decrypts with a key generated by the same service, so the round trip needs no
	 * fixed key; the mixed Korean and ASCII text makes it cover non-ASCII characters as well as
	 * plain ones.
	 */
	private void roundTrip(BaseCryptoService base) {
		StringCryptoService service = new DefaultStringCryptoService(base);
		String key = service.getEncryptKey();
		String enc = service.encrypt("안녕 hello", key);
		assertNotEquals("안녕 hello", enc);
		assertEquals("안녕 hello", service.decrypt(enc, key));
	}

	@Test
	void roundTripOverMagicJavaStandIn() {
		roundTrip(new MagicJavaBaseCryptoService());
	}

	@Test
	void roundTripOverBouncyCastle() {
		roundTrip(new BouncyCastleBaseCryptoService());
	}

	@Test
	void encryptWithKeyAndIvStringsInHexAndAWrongKeyFails() {
		String key = service.getEncryptKey(EncodeType.HEX);
		String iv = service.getRandomString(16, EncodeType.HEX);
		String enc = service.encrypt("text", key, iv, EncodeType.HEX);
		// The encode type governs the ciphertext as well as the key and IV, so the output must be
		// lower-case HEX only.
		assertTrue(enc.matches("[0-9a-f]+"));
		assertEquals("text", service.decrypt(enc, key, iv, EncodeType.HEX));
		// Leaving out the IV must give a different ciphertext for the same text and key, which
		// shows the IV takes part in encryption.
		assertNotEquals(enc, service.encrypt("text", key, null, EncodeType.HEX));
		// A freshly generated key differs from the one used to encrypt, and decrypting with it
		// must throw rather than return other text.
		assertThrows(BandiCryptoException.class, () -> service.decrypt(enc, service.getEncryptKey(EncodeType.HEX), iv, EncodeType.HEX));
	}

	@Test
	void scriptEncryptionHashesRandomsAndStaticKey() {
		// Script text round trips only under the same passphrase; any other passphrase must throw.
		String script = service.encryptScript("for the browser", "passphrase");
		assertEquals("for the browser", service.decryptScript(script, "passphrase"));
		assertThrows(BandiCryptoException.class, () -> service.decryptScript(script, "other"));

		// The hash is repeatable and changes with one character; SHA256 in HEX is 64 characters
		// because its 32 digest bytes take two hex digits each.
		assertEquals(service.getHashCode("abc"), service.getHashCode("abc"));
		assertNotEquals(service.getHashCode("abc"), service.getHashCode("abd"));
		assertEquals(64, service.getHashCode("abc", "SHA256", EncodeType.HEX).length());
		assertNotEquals(service.getRandomString(), service.getRandomString());
		// The random numeric and alphanumeric results are turned into Strings, so the length and
		// character set can be matched exactly.
		assertTrue(new String(service.getRandomNumeric(12)).matches("[0-9]{12}"));
		assertTrue(new String(service.getRandomAlphaNum(20)).matches("[0-9A-Za-z]{20}"));

		// encryptBySkey and decryptBySkey take no key argument, so this checks that a generated
		// key string survives the service's own static-key wrap.
		String keyString = service.getEncryptKey();
		assertEquals(keyString, service.decryptBySkey(service.encryptBySkey(keyString)));
	}

	@Test
	void keyStringsRsaSignAndMac() {
		// The key pair is turned into strings with bytesToString and rebuilt from them, and the
		// rebuilt public key must equal the generated one.
		KeyPair generated = service.generateKeyPair();
		String publicKey = service.bytesToString(generated.getPublic().getEncoded());
		String privateKey = service.bytesToString(generated.getPrivate().getEncoded());
		KeyPair keyPair = service.generateKeyPair(publicKey, privateKey);
		assertEquals(generated.getPublic(), keyPair.getPublic());

		// Asymmetric wrapping must give the value back whether the keys are passed as strings or
		// as key objects.
		assertEquals("wrapped", service.decryptAsymKey(service.encryptAsymKey("wrapped", publicKey), privateKey));
		assertEquals("wrapped", service.decryptAsymKey(service.encryptAsymKey("wrapped", keyPair.getPublic()), keyPair.getPrivate()));

		String signature = service.sign("signed text", privateKey);
		assertTrue(service.verifySign("signed text", signature, publicKey));
		// Adding a single character to the signed text must make verification fail.
		assertFalse(service.verifySign("signed text!", signature, publicKey));
		// The algorithm name is part of the check: an RS256 signature fails under PS256 even with
		// the matching public key.
		String rs256 = service.sign("signed text", keyPair.getPrivate(), "RS256");
		assertTrue(service.verifySign("signed text", rs256, keyPair.getPublic(), "RS256"));
		assertFalse(service.verifySign("signed text", rs256, keyPair.getPublic(), "PS256"));

		// A generated key also serves as the MAC key; changing one letter of the payload, or using
		// a different key, must fail verification.
		String macKey = service.getEncryptKey();
		String mac = service.getMAC("payload", macKey);
		assertTrue(service.verifyMac("payload", macKey, mac));
		assertFalse(service.verifyMac("payloaD", macKey, mac));
		assertFalse(service.verifyMac("payload", service.getEncryptKey(), mac));
	}
}
