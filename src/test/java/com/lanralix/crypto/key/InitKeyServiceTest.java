/*
 * Checks the init-key services that turn a HEX-encoded client secret into a hash string and
 * recover it later. SecretInitKeyService binds the hash to an init value.
 * FixedSecretInitKeyService binds it to an info map and adds a MAC. IpBaseInitKeyService binds it
 * to this machine's IP and MAC address. Each hash is read back both directly and from a properties
 * file in a temporary directory, and the last test runs a property value through both
 * StringEncryptor implementations.
 */
package com.lanralix.crypto.key;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.NetUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.crypto.key.impl.FixedSecretInitKeyService;
import com.lanralix.crypto.key.impl.IpBaseInitKeyService;
import com.lanralix.crypto.key.impl.SecretInitKeyService;
import com.lanralix.crypto.service.BaseCryptoService;
import com.lanralix.crypto.service.impl.DefaultBandiCryptoService;
import com.lanralix.crypto.service.impl.BandiPropertyStringEncryptor;
import com.lanralix.crypto.service.impl.DefaultPropertyStringEncryptor;
import com.lanralix.crypto.service.impl.DefaultStringCryptoService;
import com.lanralix.crypto.service.impl.MagicJavaBaseCryptoService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;

import org.jasypt.encryption.StringEncryptor;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InitKeyServiceTest {

	/**
	 * The secret is handled as the HEX of its bytes, and that HEX string is what every decrypt
	 * call must return.
	 */
	private static final String SECRET_HEX = HexUtil.binaryToHex(StringByteUtil.getBytes("client secret"));

	private final BaseCryptoService base = new MagicJavaBaseCryptoService();

	@TempDir
	Path dir;

	/**
	 * Writes a single property line holding the hash under the key lanralix.yeksthash, so the
	 * decrypt(File) overloads have something to read.
	 */
	private File infoFile(String hash) throws Exception {
		File file = dir.resolve("client.properties").toFile();
		Files.write(file.toPath(), ("lanralix.yeksthash=" + hash + "\n").getBytes("UTF-8"));
		return file;
	}

	@Test
	void secretInitKeyServiceNeedsTheSameInitValue() throws Exception {
		// The encrypt argument joins a HEX key and the init value with "="; a new service built
		// with the same init value must recover the secret, and a different init value must throw.
		String keyHex = HexUtil.binaryToHex(base.getEncryptKey());
		String hash = new SecretInitKeyService(base, "serial-1").encrypt(SECRET_HEX, keyHex + "=serial-1");
		assertEquals(SECRET_HEX, new SecretInitKeyService(base, "serial-1").decrypt(hash));
		assertEquals(SECRET_HEX, new SecretInitKeyService(base, "serial-1").decrypt(infoFile(hash)));
		assertThrows(BandiException.class, () -> new SecretInitKeyService(base, "serial-2").decrypt(hash));
	}

	@Test
	void fixedSecretInitKeyServiceChecksItsMac() throws Exception {
		Map<String, String> info = new HashMap<String, String>();
		info.put("PID", "product-7");
		info.put("PIDF", "factor-3");
		FixedSecretInitKeyService service = new FixedSecretInitKeyService(base, info);
		// The info map given at construction supplies the binding, so no extra encrypt argument is
		// passed.
		String hash = service.encrypt(SECRET_HEX, null);
		assertEquals(SECRET_HEX, new FixedSecretInitKeyService(base, info).decrypt(infoFile(hash)));

		// The hash has two dot-separated parts. Changing the first character of the first part to
		// whichever of 'a' or 'b' it isn't always alters it, and the MAC check must then reject it
		// with VERIFY_MAC_INVALID.
		String[] parts = hash.split("[.]");
		String tampered = (parts[0].charAt(0) == 'a' ? "b" : "a") + parts[0].substring(1) + "." + parts[1];
		BandiException e = assertThrows(BandiException.class, () -> service.decrypt(tampered));
		assertEquals("VERIFY_MAC_INVALID", e.getMessage());

		// The map is changed after the first service was built, and a service built from the
		// changed factor value must fail on the old hash.
		info.put("PIDF", "factor-4");
		assertThrows(BandiException.class, () -> new FixedSecretInitKeyService(base, info).decrypt(hash));
	}

	@Test
	void ipBaseInitKeyServiceUsesThisMachinesIpAndMac() throws Exception {
		// Takes the first local IP and its MAC address; the encrypt argument is "ip=mac" with the
		// MAC in lower case.
		String ip = NetUtil.getLocalIpList().get(0);
		String mac = NetUtil.getMacAddress(ip);
		IpBaseInitKeyService service = new IpBaseInitKeyService(base);
		String hash = service.encrypt(SECRET_HEX, ip + "=" + mac.toLowerCase());
		assertEquals(SECRET_HEX, service.decrypt(hash));
		assertEquals(SECRET_HEX, service.decrypt(infoFile(hash)));
		// An explicit "ip=mac" pair that doesn't match the one used at encryption must throw.
		assertThrows(BandiException.class, () -> service.decrypt(hash, ip + "=00-00-00-00-00-01"));
	}

	@Test
	void propertyEncryptorsGiveTheMessageBack() {
		StringEncryptor encryptor = new DefaultPropertyStringEncryptor(new DefaultStringCryptoService(base));
		String enc = encryptor.encrypt("db-password");
		assertNotEquals("db-password", enc);
		assertEquals("db-password", encryptor.decrypt(enc));
		// A second encryptor built over the same provider can decrypt the first one's output, so
		// the result doesn't depend on a key held by one instance.
		assertEquals("db-password", new DefaultPropertyStringEncryptor(new DefaultStringCryptoService(base)).decrypt(enc));

		StringEncryptor bandi = new BandiPropertyStringEncryptor(new DefaultBandiCryptoService(base));
		assertEquals("db-password", bandi.decrypt(bandi.encrypt("db-password")));
	}
}
