/*
 * Tests DefaultBandiCryptoService over MagicJavaBaseCryptoService through its parameter-object
 * API, where keys and messages are passed as encoded strings. The tests cover round trips and
 * failures for symmetric encryption, hashing, MAC, script encryption, and RSA-style encryption and
 * signing.
 */
package com.lanralix.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.crypto.exception.BandiCryptoException;
import com.lanralix.crypto.service.BandiCryptoService;
import com.lanralix.crypto.service.CryptParam;
import com.lanralix.crypto.service.HashCryptParam;
import com.lanralix.crypto.service.KeyCryptParam;
import com.lanralix.crypto.service.PkiCryptParam;
import com.lanralix.crypto.service.impl.DefaultBandiCryptoService;
import com.lanralix.crypto.service.impl.MagicJavaBaseCryptoService;

import java.security.KeyPair;

import org.junit.jupiter.api.Test;

class BandiCryptoServiceTest {

	/**
	 * JUnit creates a new test instance for each method, so each test gets its own service.
	 */
	private final BandiCryptoService service = new DefaultBandiCryptoService(new MagicJavaBaseCryptoService());

	@Test
	void symmetricHashAndMacByParameters() {
		// The key is returned as a hex string, so every later call must set keyEncodeType to HEX
		// for the key to be decoded the same way.
		String key = service.getEncryptKey(new KeyCryptParam(EncodeType.HEX));
		String enc = service.encrypt(CryptParam.builder().msg("parameter text").keyString(key).keyEncodeType(EncodeType.HEX).build());
		assertEquals("parameter text", service.decrypt(CryptParam.builder().encryptedMsg(enc).keyString(key).keyEncodeType(EncodeType.HEX).build()));
		String otherKey = service.getEncryptKey(new KeyCryptParam(EncodeType.HEX));
		// Decrypting with a different key throws instead of returning wrong text.
		assertThrows(BandiCryptoException.class,
				() -> service.decrypt(CryptParam.builder().encryptedMsg(enc).keyString(otherKey).keyEncodeType(EncodeType.HEX).build()));
		// A request that has a key but no message returns null and does not throw.
		assertNull(service.encrypt(CryptParam.builder().keyString(key).build()));

		String hash = service.getHashCode(HashCryptParam.builder().msg("abc").outEncodeType(EncodeType.HEX).build());
		// The default hash is 128 hex chars, which is 64 bytes. Naming SHA256 gives 64 hex chars,
		// which is 32 bytes.
		assertEquals(128, hash.length());
		assertEquals(64, service.getHashCode(HashCryptParam.builder().msg("abc").algo("SHA256").outEncodeType(EncodeType.HEX).build()).length());

		String mac = service.getMAC(CryptParam.builder().msg("mac me").keyString(key).keyEncodeType(EncodeType.HEX).build());
		assertTrue(service.verifyMac(CryptParam.builder().msg("mac me").encryptedMsg(mac).keyString(key).keyEncodeType(EncodeType.HEX).build()));
		// Changing one char of the message makes the MAC check return false.
		assertFalse(service.verifyMac(CryptParam.builder().msg("mac me!").encryptedMsg(mac).keyString(key).keyEncodeType(EncodeType.HEX).build()));

		// Script encryption takes a plain passphrase without a key encode type, and its result
		// must differ from the input.
		String script = service.encryptScript(CryptParam.builder().msg("script").keyString("pass").build());
		assertNotEquals("script", script);
		assertEquals("script", service.decryptScript(CryptParam.builder().encryptedMsg(script).keyString("pass").build()));
	}

	@Test
	void pkiEncryptDecryptSignAndVerify() {
		KeyPair keyPair = service.generateKeyPair();
		// Both keys are encoded to strings from their standard encoded forms, so they can be
		// passed as publicKeyString and privateKeyString.
		String publicKey = service.encodeToString(keyPair.getPublic().getEncoded());
		String privateKey = service.encodeToString(keyPair.getPrivate().getEncoded());

		String enc = service.encryptPKI(PkiCryptParam.builder().msg("for the owner").publicKeyString(publicKey).build());
		assertEquals("for the owner", service.decryptPKI(PkiCryptParam.builder().encryptedMsg(enc).privateKeyString(privateKey).build()));
		// Decryption gives the same result whether the private key is passed as a string or as a
		// key object.
		assertEquals("for the owner", service.decryptPKI(PkiCryptParam.builder().encryptedMsg(enc).privateKey(keyPair.getPrivate()).build()));

		String signed = service.sign(PkiCryptParam.builder().msg("statement").privateKeyString(privateKey).build());
		assertTrue(service.verifySign(PkiCryptParam.builder().msg("statement").signedMsg(signed).publicKeyString(publicKey).build()));
		assertFalse(service.verifySign(PkiCryptParam.builder().msg("statement?").signedMsg(signed).publicKey(keyPair.getPublic()).build()));
		// If no signed message is given, verifySign returns false instead of throwing.
		assertFalse(service.verifySign(PkiCryptParam.builder().msg("statement").publicKey(keyPair.getPublic()).build()));
	}
}
