/*
 * Tests the shared client API managers after ServerFixture.initAll() has started them against the
 * stub server. The tests cover the state of each manager, how type names resolve to instances,
 * login and user synchronisation, OTP code and PIN checks, server liveness, and a config filled
 * only through putProp.
 */
package com.lanralix.common.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.ServerFixture;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.exception.BandiException;
import com.lanralix.otp.client.OtpClientApiManager;

import java.util.Map;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ClientApiManagerTest {

	@BeforeEach
	void init() {
		// Runs before every test, so each one starts with all managers initialised.
		ServerFixture.initAll();
	}

	@Test
	void initBringsUpAllManagersAgainstTheServer() {
		for (String type : new String[] { ClientApiManager.COMMON, ClientApiManager.OTP, ClientApiManager.SSO, ClientApiManager.OAUTH }) {
			AbstractClientApiManager manager = ClientApiManager.of(type);
			assertTrue(manager.isInit());
			assertTrue(manager.isServerValid());
			assertTrue(manager.isApiValid());
			assertNotNull(manager.selfTestScheduler);
		}
		// Type names resolve to shared instances. "OTP" returns the OTP singleton, and lowercase
		// "sso" is accepted and returns the same object as common().
		assertSame(OtpClientApiManager.getInstance(), ClientApiManager.of("OTP"));
		assertSame(ClientApiManager.common(), ClientApiManager.of("sso"));
	}

	@Test
	void checkAndUserInfoAndSynchronizeUser() {
		ResponseDTO dto = ClientApiManager.common().checkAndUserInfo("alice", "Alice#2024pw", null, null);
		assertTrue(dto.isSuccess());
		assertEquals("Alice Kim", dto.getString("user_name"));

		// A wrong password throws and does not return a failed response; the message carries the
		// code USER_PASSWORD_INCORRECT.
		BandiException wrong = assertThrows(BandiException.class,
				() -> ClientApiManager.common().checkAndUserInfo("alice", "nope", null, null));
		assertEquals("USER_PASSWORD_INCORRECT", wrong.getMessage());

		assertTrue(ClientApiManager.common().synchronizeUser("bob", null, null));
		// An unknown user makes synchronizeUser throw instead of returning false.
		assertThrows(BandiException.class, () -> ClientApiManager.common().synchronizeUser("nobody", null, null));
	}

	@Test
	void otpCodeAndPin() {
		OtpClientApiManager otp = ClientApiManager.otp();
		assertTrue(otp.varifyOtpCode(ServerFixture.otpCode("alice"), "alice", null, null));
		// This picks a code that is certain to differ from the current one. If the fixture's code
		// happens to be "000000", "111111" is used instead.
		assertFalse(otp.varifyOtpCode("000000".equals(ServerFixture.otpCode("alice")) ? "111111" : "000000", "alice", null, null));
		// The longer overload throws USER_NOT_FOUND for an unknown user, while a wrong code for a
		// known user returns false.
		BandiException e = assertThrows(BandiException.class,
				() -> otp.varifyOtpCode("123456", "nobody", "WEB", "TOKEN", true, null, null));
		assertEquals("USER_NOT_FOUND", e.getMessage());
		assertEquals("4821", otp.otpPin("alice", null, null));
	}

	@Test
	void aliveServer() {
		// The test passes as long as aliveServer throws no exception.
		ClientApiManager.common().aliveServer();
	}

	@Test
	void configWithoutArgumentsTakesSettings() {
		// A config made with the no-argument constructor still returns values set through putProp.
		ApiConfig config = new ApiConfig();
		config.putProp("server.url", "http://127.0.0.1:1");
		assertEquals("http://127.0.0.1:1", config.getServerUrl());
	}
}
