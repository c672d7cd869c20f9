/*
 * Tests the message envelope. MsgEncrypt encrypts a parameter map with a data key, wraps that key
 * with the server's public key, and adds a MAC and a key hash. MsgDecrypt unwraps the key with the
 * private key, checks the key hash and MAC, and rejects messages older than its valid time. The
 * tests also sign a licence string and check that verification fails after tampering.
 */
package com.lanralix.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.common.exception.BandiException;
import com.lanralix.crypto.msg.MsgDecrypt;
import com.lanralix.crypto.msg.MsgEncrypt;
import com.lanralix.crypto.service.StringCryptoService;
import com.lanralix.crypto.service.impl.DefaultStringCryptoService;
import com.lanralix.crypto.service.impl.MagicJavaBaseCryptoService;
import com.lanralix.crypto.license.DefaultLicenseSign;

import java.security.KeyPair;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class MsgCryptoTest {

	private final StringCryptoService crypto = new DefaultStringCryptoService(new MagicJavaBaseCryptoService());
	/**
	 * Created once per test instance, so each test has its own server key pair.
	 */
	private final KeyPair serverKeys = crypto.generateKeyPair();

	/**
	 * The generation time is passed under "tgentme", so tests can build messages that look old.
	 */
	private Map<String, String> encrypt(byte[] dataKey, long genTime) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("user_id", "alice");
		params.put("tgentme", String.valueOf(genTime));
		return MsgEncrypt.builder(crypto).paramStringMap(params).publicKey(serverKeys.getPublic()).kid("k1")
				.dataKey(dataKey).build().encrypt();
	}

	/**
	 * The server side receives the wrapped key, its hash, the encrypted data and the MAC, read
	 * from the fields that encrypt produced.
	 */
	private MsgDecrypt.Builder serverSide(Map<String, String> enc) {
		return MsgDecrypt.builder(crypto).privateKey(serverKeys.getPrivate()).encDataKey(enc.get("encsymka"))
				.encDataKeyHash(enc.get("encsymkash")).encData(enc.get("enc_d_a")).encDataMac(enc.get("enc_d_a_m"));
	}

	@Test
	void serverUnwrapsTheDataKeyAndTheClientDecryptsWithIt() {
		byte[] dataKey = crypto.getBaseCryptoService().getEncryptKey();
		Map<String, String> enc = encrypt(dataKey, System.currentTimeMillis());
		// The kid given to the builder comes back under "rserkid".
		assertEquals("k1", enc.get("rserkid"));

		MsgDecrypt server = serverSide(enc).build();
		assertEquals("alice", server.decrypt().get("user_id"));
		// After the server unwraps the data key, the key and the encrypted data alone are enough
		// to decrypt, without a MAC.
		assertEquals("alice", MsgDecrypt.builder(crypto).dataKey(server.getDataKey()).encData(enc.get("enc_d_a")).build()
				.decryptToStringMap().get("user_id"));
		assertEquals("alice", MsgDecrypt.builder(crypto).dataKey(dataKey).encData(enc.get("enc_d_a"))
				.encDataMac(enc.get("enc_d_a_m")).build().decrypt().get("user_id"));
	}

	@Test
	void macKeyHashAndAgeChecksRefuseBadInput() {
		byte[] dataKey = crypto.getBaseCryptoService().getEncryptKey();
		Map<String, String> enc = encrypt(dataKey, System.currentTimeMillis());

		BandiException mac = assertThrows(BandiException.class,
				() -> serverSide(enc).encDataMac(encrypt(dataKey, 1L).get("enc_d_a_m")).build().decrypt());
		assertEquals("VERIFY_MAC_INVALID", mac.getMessage());

		BandiException hash = assertThrows(BandiException.class,
				() -> serverSide(enc).encDataKeyHash(crypto.getHashCode("other")).build());
		assertEquals("HASH_CODE_NOT_EQUAL", hash.getMessage());

		// A message 121 seconds old fails with HTTP_CALL_TIME_OUT, while the same message with
		// dataValidTime(0) is accepted.
		Map<String, String> old = encrypt(dataKey, System.currentTimeMillis() - 121000L);
		BandiException age = assertThrows(BandiException.class, () -> serverSide(old).build().decrypt());
		assertEquals("HTTP_CALL_TIME_OUT", age.getMessage());
		assertEquals("alice", serverSide(old).dataValidTime(0).build().decrypt().get("user_id"));
	}

	@Test
	void licenceSignThenVerify() {
		KeyPair keyPair = crypto.generateKeyPair();
		// The licence is made of three parts joined by dots. It verifies both with and without the
		// key pair passed to the constructor.
		String licence = new DefaultLicenseSign(crypto, keyPair).sign("{\"client\":\"demo\",\"until\":\"2027-12-31\"}");
		assertTrue(new DefaultLicenseSign(crypto).verify(licence));
		assertTrue(new DefaultLicenseSign(crypto, keyPair).verify(licence));

		String[] parts = licence.split("[.]");
		// The payload in the first part is replaced and the other two parts are kept, so the
		// signature no longer matches.
		String changed = com.lanralix.common.util.Base64Util.encodeUrlToString("{\"client\":\"demo\",\"until\":\"2099-12-31\"}")
				+ "." + parts[1] + "." + parts[2];
		assertFalse(new DefaultLicenseSign(crypto).verify(changed));
		// A licence does not verify against a different key pair.
		assertFalse(new DefaultLicenseSign(crypto, crypto.generateKeyPair()).verify(licence));
		// Text without dots returns false instead of throwing.
		assertFalse(new DefaultLicenseSign(crypto).verify("no-dots"));
	}
}
