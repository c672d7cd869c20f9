package com.lanralix.crypto;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.lanralix.crypto.service.BaseCryptoService;
import com.lanralix.crypto.service.StringCryptoService;
import com.lanralix.crypto.service.impl.BouncyCastleBaseCryptoService;
import com.lanralix.crypto.service.impl.DefaultStringCryptoService;
import com.lanralix.crypto.service.impl.MagicJavaBaseCryptoService;

import org.junit.jupiter.api.Test;

class StringCryptoTest {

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
}
