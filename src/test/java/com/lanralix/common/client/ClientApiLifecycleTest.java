/*
 * Tests the lifecycle of the client API managers when they are started with settings that differ
 * from the shared fixture. The settings cover a wrong client secret, a secret read from an
 * encrypted file, a destroy and re-init cycle, and HTTPS with different certificate checks. Each
 * test builds its settings from ServerFixture.props(), changes a few keys and calls init. The
 * @AfterEach hook destroys all four manager types, so no state carries over to the next test.
 */
package com.lanralix.common.client;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.ServerFixture;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.common.util.StringFileUtil;
import com.lanralix.crypto.key.impl.SecretInitKeyService;
import com.lanralix.crypto.service.impl.BouncyCastleBaseCryptoService;
import com.lanralix.crypto.service.impl.DefaultStringCryptoService;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.Timer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import stubs.authserver.AuthServer;

/**
 * Starts and stops the managers with other settings; each test leaves them stopped.
 */
class ClientApiLifecycleTest {

	/**
	 * JUnit gives each test a new temporary directory and deletes it afterwards, so the event log
	 * and the generated key files never collide between tests.
	 */
	@TempDir
	Path dir;

	@AfterEach
	void destroyAll() {
		// All four type constants are destroyed, not just COMMON, because
		// ClientApiManager.of(type) returns shared instances that any test could have started.
		for (String type : new String[] { ClientApiManager.COMMON, ClientApiManager.OTP, ClientApiManager.SSO, ClientApiManager.OAUTH }) {
			ClientApiManager.of(type).destory();
		}
	}

	@Test
	void wrongSecretLeavesServerInvalidAndLogsTheFailedSelfTestThenTheLogIsSent() {
		// The event log goes into the temporary directory, so the test can read it and later see
		// that it was consumed.
		String logPath = dir.resolve("event.log").toString();
		Map<String, String> props = ServerFixture.props();
		// A wrong client secret makes the start-up self-test fail, so the manager comes up with
		// the server marked invalid instead of throwing from init.
		props.put("client.secret", "wrong");
		props.put("event.log.path", logPath);
		ClientApiManager.common().init(props);
		assertFalse(ClientApiManager.common().isServerValid());
		// The failed validation is written to the event log file as an entry that begins with
		// "CLIENT_API_VALID:".
		assertTrue(StringFileUtil.read(logPath).startsWith("CLIENT_API_VALID:"));
		assertThrows(BandiException.class, () -> ClientApiManager.common().checkAndUserInfo("alice", "Alice#2024pw", null, null));
		// validateServer reports the failure as SERVER_INVALID and keeps the underlying error as
		// its cause.
		BandiException keys = assertThrows(BandiException.class, () -> ClientApiManager.common().validateServer());
		assertEquals("SERVER_INVALID", keys.getMessage());
		assertNotNull(keys.getCause());
		// The log text is captured before destroy so it can be matched against what the server
		// receives after the restart.
		String logged = StringFileUtil.read(logPath);
		ClientApiManager.common().destory();

		props = ServerFixture.props();
		props.put("event.log.path", logPath);
		// The second start uses the correct secret and a different crypto service. The expected
		// result is a valid server, the earlier log entry delivered to the server's audit logs,
		// and the log file gone, so read returns null.
		props.put("crypto.service", "BOUNCY_CASTLE");
		ClientApiManager.common().init(props);
		assertTrue(ClientApiManager.common().isServerValid());
		assertTrue(ServerFixture.SERVER.getAuditLogs().contains(logged));
		assertNull(StringFileUtil.read(logPath));
	}

	@Test
	void clientSecretFromEncryptedInfoFile() throws Exception {
		String initValue = "sn-0042";
		// The secret key is taken from a BouncyCastle service and hex-encoded; the encryption key
		// argument below joins this hex string and the init value with "=".
		String secretKeyHex = HexUtil.binaryToHex(new BouncyCastleBaseCryptoService().getEncryptKey());
		SecretInitKeyService initKeyService = new SecretInitKeyService(
				new DefaultStringCryptoService(new BouncyCastleBaseCryptoService()).getBaseCryptoService(), initValue);
		// The secret is turned into bytes, hex-encoded and then encrypted, and the result is
		// written as the only property in the info file.
		String hash = initKeyService.encrypt(HexUtil.binaryToHex(StringByteUtil.getBytes("demo-secret-7Qx")),
				secretKeyHex + "=" + initValue);
		File info = dir.resolve("client.properties").toFile();
		Files.write(info.toPath(), ("lanralix.yeksthash=" + hash + "\n").getBytes("UTF-8"));

		Map<String, String> props = ServerFixture.props();
		// Without client.secret, the manager must get the secret from the file at
		// client.info.path, using the same init value passed under client.sn.bdskisv.
		props.remove("client.secret");
		props.put("client.info.path", info.getPath());
		props.put("client.sn.bdskisv", initValue);
		ClientApiManager.common().init(props);
		assertTrue(ClientApiManager.common().isServerValid());
		assertEquals("demo-secret-7Qx", ClientApiManager.common().getClientSecret());
	}

	@Test
	void destroyStopsTheTimerAndInitRunsAgain() {
		ClientApiManager.common().init(ServerFixture.props());
		// The timer reference is kept so that, after destroy and a second init, the test can check
		// that a new Timer was created.
		Timer timer = ClientApiManager.common().selfTestScheduler;
		assertNotNull(timer);
		ClientApiManager.common().destory();
		assertFalse(ClientApiManager.common().isInit());

		ClientApiManager.common().init(ServerFixture.props());
		assertTrue(ClientApiManager.common().isApiValid());
		// A new scheduler is required because a cancelled java.util.Timer throws
		// IllegalStateException when a task is scheduled on it.
		assertNotSame(timer, ClientApiManager.common().selfTestScheduler);
		assertNotNull(ClientApiManager.common().selfTestScheduler);
	}

	@Test
	void httpsWithCertificateFileHostListOrNoVerificationAndPlainParameters() throws Exception {
		File keyStore = dir.resolve("server.p12").toFile();
		File cert = dir.resolve("server.pem").toFile();
		// The keytool of the running JDK is used, so the test needs no tool on the PATH.
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		run(keytool, "-genkeypair", "-alias", "server", "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=localhost",
				"-ext", "SAN=dns:server.example", "-validity", "2", "-storetype", "PKCS12", "-keystore", keyStore.getPath(),
				"-storepass", "changeit");
		// The certificate is exported as PEM, so the client can load it through
		// ssl.cert.file.path.
		run(keytool, "-exportcert", "-rfc", "-alias", "server", "-keystore", keyStore.getPath(), "-storepass", "changeit",
				"-file", cert.getPath());
		AuthServer https = new AuthServer(AuthServer.load(new File("stubs/authserver.properties")));
		// Port 0 lets the system choose a free port, and getPort returns it for the server URL.
		https.startHttps(0, keyStore, "changeit".toCharArray());
		try {
			Map<String, String> props = ServerFixture.props();
			props.put("server.url", "https://127.0.0.1:" + https.getPort());
			props.put("is.encrypt", "false");
			props.put("ssl.cert.file.path", cert.getPath());
			props.put("ssl.host.list", "127.0.0.1");
			ClientApiManager.common().init(props);
			assertFalse(ClientApiManager.common().useEncrypt());
			assertEquals("Alice Kim", ClientApiManager.common().checkAndUserInfo("alice", "Alice#2024pw", null, null).getString("user_name"));
			ClientApiManager.common().destory();

			// When only other.example is listed, the same certificate no longer matches the
			// connected host, and the server ends up invalid.
			props.put("ssl.host.list", "other.example");
			ClientApiManager.common().init(props);
			assertFalse(ClientApiManager.common().isServerValid());
			ClientApiManager.common().destory();

			props.remove("ssl.cert.file.path");
			// With no certificate file and verification switched off, the connection still works
			// and synchronizeUser succeeds.
			props.put("is.disable.ssl.verification", "true");
			props.put("is.excluded.cipher.suites", "true");
			ClientApiManager.common().init(props);
			assertTrue(ClientApiManager.common().synchronizeUser("alice", null, null));
		} finally {
			// The server is stopped in finally, so a failed assertion does not leave its port
			// open.
			https.stop();
		}
	}

	private static void run(String... command) throws Exception {
		// inheritIO shows keytool's output in the test log, and an exit code other than 0 fails
		// the test.
		Process process = new ProcessBuilder(command).inheritIO().start();
		assertEquals(0, process.waitFor());
	}
}
