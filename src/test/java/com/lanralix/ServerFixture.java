package com.lanralix;

import com.lanralix.common.client.ClientApiManager;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import stubs.authserver.AuthServer;

/**
 * One server stand-in per test run, on a free 127.0.0.1 port, and the client settings for it.
 */
public final class ServerFixture {

	public static final AuthServer SERVER = start();

	private ServerFixture() {
	}

	private static AuthServer start() {
		try {
			AuthServer server = new AuthServer(AuthServer.load(new File("stubs/authserver.properties")));
			server.start(0);
			return server;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	public static Map<String, String> props() {
		Map<String, String> props = new HashMap<String, String>();
		props.put("server.url", "http://127.0.0.1:" + SERVER.getPort());
		props.put("client.id", "demo-client");
		props.put("client.secret", "demo-secret-7Qx");
		return props;
	}

	/** Starts the four managers once, with the default settings. */
	public static void initAll() {
		if (!ClientApiManager.common().isInit()) {
			ClientApiManager.init(props());
		}
	}

	/** The current code of a user's TOTP secret from the settings file. */
	public static String otpCode(String userId) {
		return AuthServer.totp(setting("user." + userId + ".otp"), System.currentTimeMillis() / 30000);
	}

	private static String setting(String key) {
		try {
			return AuthServer.load(new File("stubs/authserver.properties")).getProperty(key);
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A browser GET with the login cookie; returns where the server redirects to. */
	public static String browserGet(String url, String loginCookie) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setInstanceFollowRedirects(false);
			if (loginCookie != null) conn.setRequestProperty("Cookie", loginCookie);
			conn.getResponseCode();
			String location = conn.getHeaderField("Location");
			conn.disconnect();
			return location;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
