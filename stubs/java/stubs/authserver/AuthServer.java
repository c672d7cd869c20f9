/*
 * STAND-IN: a plain stand-in for the authentication server that the client API managers talk to.
 * It is not that server: it keeps clients and users from one small settings file in memory, has
 * no persistence and no admin pages, and speaks the client code's side of the protocol with this
 * project's own crypto and token classes. It listens on 127.0.0.1 only.
 */
package stubs.authserver;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.constant.EncodeType;
import com.lanralix.common.constant.ErrorCode;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.DateUtil;
import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.common.util.TypeCastUtil;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.crypto.msg.MsgDecrypt;
import com.lanralix.crypto.msg.MsgEncrypt;
import com.lanralix.crypto.service.CryptParam;
import com.lanralix.crypto.service.HashCryptParam;
import com.lanralix.crypto.service.StringCryptoService;
import com.lanralix.crypto.service.impl.BouncyCastleBaseCryptoService;
import com.lanralix.crypto.service.impl.DefaultStringCryptoService;
import com.lanralix.token.JwkToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * The authentication-server stand-in. Start: {@code AuthServer <port> [settings] [keystore.p12 password]}.
 */
public class AuthServer {

	/** A request: its form (or query) parameters, decrypted when they came encrypted. */
	public static final class Call {
		final Map<String, String> params;
		final HttpExchange exchange;
		byte[] dataKey;

		Call(Map<String, String> params, HttpExchange exchange) {
			this.params = params;
			this.exchange = exchange;
		}

		String get(String key) {
			String value = params.get(key);
			return (value == null || value.isEmpty()) ? null : value;
		}

		String cookie(String name) {
			for (String header : exchange.getRequestHeaders().getOrDefault("Cookie", Collections.<String>emptyList())) {
				for (String pair : header.split(";")) {
					String[] nv = pair.trim().split("=", 2);
					if (nv.length == 2 && nv[0].equals(name)) return nv[1];
				}
			}
			return null;
		}

		void setCookie(String value) {
			exchange.getResponseHeaders().add("Set-Cookie", value);
		}
	}

	/** An endpoint: returns the answer's data map, a raw JSON string, or a {@link Redirect}. */
	interface Route {
		Object handle(Call call);
	}

	/** A browser redirect answer. */
	static final class Redirect {
		final String location;

		Redirect(String location) {
			this.location = location;
		}
	}

	final StringCryptoService crypto = new DefaultStringCryptoService(new BouncyCastleBaseCryptoService());
	final Properties settings;
	final KeyPair encKeys;
	final KeyPair sigKeys;
	final String encKid;
	final String sigKid;
	final String sigAlg = "PS256";
	final String ssoCookieName = "bandisnclgnso";
	final Map<String, String> passwords = new ConcurrentHashMap<String, String>();
	final List<String> auditLogs = Collections.synchronizedList(new ArrayList<String>());
	final Map<String, Route> routes = new HashMap<String, Route>();
	private HttpServer server;

	public AuthServer(Properties settings) {
		this.settings = settings;
		this.encKeys = crypto.generateKeyPair();
		this.sigKeys = crypto.generateKeyPair();
		this.encKid = "enc-" + crypto.getRandomString(8);
		this.sigKid = "sig-" + crypto.getRandomString(8);
		for (String name : settings.stringPropertyNames()) {
			if (name.startsWith("user.") && name.endsWith(".pw")) {
				passwords.put(name.substring(5, name.length() - 3), settings.getProperty(name));
			}
		}
		routes.put("/api/public/key", this::publicKey);
		routes.put("/api/valid/server", this::validServer);
		routes.put("/api/server/alive", call -> new HashMap<String, Object>());
		routes.put("/api/public/jwks", call -> "{\"keys\":" + JsonUtil.getObjectToString(
				JwkToken.builder().addKey(sigKeys.getPublic(), sigKid, "sig", sigAlg).build().getJwkList()) + "}");
		routes.put("/api/audit/log", this::auditLog);
		routes.put("/api/check/userinfo", call -> {
			checkClient(call);
			return userInfo(checkUser(call));
		});
		routes.put("/api/sync/userinfo", call -> {
			checkClient(call);
			return userInfo(knownUser(call.get("user_id")));
		});
		routes.put("/api/otp/code/verify", this::otpVerify);
		routes.put("/api/otp/pin", this::otpPin);
		new OauthApi(this, new SsoApi(this));
	}

	public static void main(String[] args) throws Exception {
		Properties settings = load(new File(args.length > 1 ? args[1] : "stubs/authserver.properties"));
		AuthServer authServer = new AuthServer(settings);
		int port = Integer.parseInt(args[0]);
		if (args.length > 3) {
			authServer.startHttps(port, new File(args[2]), args[3].toCharArray());
		} else {
			authServer.start(port);
		}
		System.out.println("auth server stand-in on 127.0.0.1:" + authServer.getPort());
	}

	public static Properties load(File file) throws IOException {
		Properties properties = new Properties();
		InputStream is = new FileInputStream(file);
		try {
			properties.load(is);
		} finally {
			is.close();
		}
		return properties;
	}

	/** Starts plain HTTP on 127.0.0.1 (port 0: a free one). */
	public void start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		run();
	}

	/** Starts HTTPS on 127.0.0.1 with the key in a PKCS12 keystore. */
	public void startHttps(int port, File keyStoreFile, char[] password) throws IOException, GeneralSecurityException {
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		InputStream is = new FileInputStream(keyStoreFile);
		try {
			keyStore.load(is, password);
		} finally {
			is.close();
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(keyStore, password);
		SSLContext sslContext = SSLContext.getInstance("TLS");
		sslContext.init(kmf.getKeyManagers(), null, null);
		HttpsServer httpsServer = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		httpsServer.setHttpsConfigurator(new HttpsConfigurator(sslContext));
		server = httpsServer;
		run();
	}

	private void run() {
		server.createContext("/", this::exchange);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** The audit log lines the clients have sent. */
	public List<String> getAuditLogs() {
		return auditLogs;
	}

	// ----------------------------------------------------------------- protocol

	private void exchange(HttpExchange exchange) throws IOException {
		try {
			String query = exchange.getRequestURI().getRawQuery();
			Map<String, String> params = parseForm(query == null ? "" : query);
			params.putAll(parseForm(StringByteUtil.getString(readAll(exchange.getRequestBody()))));
			Route route = routes.get(exchange.getRequestURI().getPath());
			if (route == null) {
				send(exchange, 404, "{\"success\":false,\"error\":\"HTTP_FILE_NOT_FOUND\"}");
				return;
			}
			Call call = new Call(params, exchange);
			try {
				if (params.containsKey("enc_d_a")) {
					decrypt(call);
				}
				Object answer = route.handle(call);
				if (answer instanceof Redirect) {
					exchange.getResponseHeaders().set("Location", ((Redirect) answer).location);
					send(exchange, 302, "");
				} else if (answer instanceof String) {
					send(exchange, 200, (String) answer);
				} else {
					@SuppressWarnings("unchecked")
					Map<String, Object> data = (Map<String, Object>) answer;
					// A plain answer also carries its data at the top level, where the SSO and
					// OAuth clients read the raw body; an encrypted one carries only dataMap.
					Map<String, Object> body = new HashMap<String, Object>();
					if (call.dataKey == null) body.putAll(data);
					body.put("success", true);
					body.put("dataMap", encrypt(call, data));
					send(exchange, 200, JsonUtil.getObjectToString(body));
				}
			} catch (BandiException e) {
				send(exchange, 400, JsonUtil.getObjectToString(new ResponseDTO(e.getMessage(), "stand-in: " + e.getMessage())));
			}
		} catch (RuntimeException e) {
			send(exchange, 500, JsonUtil.getObjectToString(new ResponseDTO(CommonErrorCode.SERVER_ERROR.getCode(), String.valueOf(e))));
		}
	}

	/** Unwraps the data key with the encryption private key, checks the MAC and age, decrypts. */
	private void decrypt(Call call) {
		String kid = call.get("rserkid");
		if (kid != null && !kid.equals(encKid)) {
			throw new BandiException(CommonErrorCode.SERVER_KEY_NOT_FOUND);
		}
		MsgDecrypt msgDecrypt = MsgDecrypt.builder(crypto).privateKey(encKeys.getPrivate())
				.encDataKey(call.get("encsymka")).encDataKeyHash(call.get("encsymkash"))
				.encData(call.get("enc_d_a")).encDataMac(call.get("enc_d_a_m")).build();
		for (Map.Entry<String, Object> entry : msgDecrypt.decrypt().entrySet()) {
			call.params.put(entry.getKey(), TypeCastUtil.getString(entry.getValue()));
		}
		call.dataKey = msgDecrypt.getDataKey();
	}

	/** An answer to an encrypted request goes back encrypted under the same data key. */
	private Map<String, Object> encrypt(Call call, Map<String, Object> data) {
		if (call.dataKey == null) return data;
		data.put("tgentme", String.valueOf(DateUtil.currentTime()));
		Map<String, String> encrypted = MsgEncrypt.builder(crypto).paramMap(data).dataKey(call.dataKey).isEncKey(false)
				.build().encrypt();
		return new HashMap<String, Object>(encrypted);
	}

	private static Map<String, String> parseForm(String form) throws IOException {
		Map<String, String> params = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			if (pair.isEmpty()) continue;
			String[] nv = pair.split("=", 2);
			params.put(URLDecoder.decode(nv[0], "UTF-8"), nv.length < 2 ? "" : URLDecoder.decode(nv[1], "UTF-8"));
		}
		return params;
	}

	private static byte[] readAll(InputStream is) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int read;
		while ((read = is.read(buffer)) != -1) {
			bos.write(buffer, 0, read);
		}
		return bos.toByteArray();
	}

	private static void send(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = StringByteUtil.getBytes(body);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		OutputStream os = exchange.getResponseBody();
		os.write(bytes);
		os.close();
	}

	// ----------------------------------------------------------------- checks

	static BandiException error(ErrorCode code) {
		return new BandiException(code);
	}

	String clientSecret(String clientId) {
		if (clientId == null) throw error(CommonErrorCode.CLIENT_ID_IS_EMPTY);
		String secret = settings.getProperty("client." + clientId + ".secret");
		if (secret == null) throw error(CommonErrorCode.CLIENT_NOT_EXISTED);
		return secret;
	}

	/** The client id must be known and the client secret must match. */
	String checkClient(Call call) {
		String clientId = call.get("client_id");
		if (!clientSecret(clientId).equals(call.get("client_secret"))) throw error(CommonErrorCode.CLIENT_INVALID);
		return clientId;
	}

	String knownUser(String userId) {
		if (userId == null) throw error(CommonErrorCode.USER_ID_IS_EMPTY);
		if (!passwords.containsKey(userId)) throw error(CommonErrorCode.USER_NOT_FOUND);
		return userId;
	}

	/** A password sent plain (pw) or encrypted under the hash of the client id (pw_enc). */
	String password(Call call, String plainName, String encName) {
		if (call.get(encName) == null) return call.get(plainName);
		byte[] key = crypto.getBandiCryptoService().getHashCodeToBytes(HashCryptParam.builder().msg(call.get("client_id")).build());
		return crypto.getBandiCryptoService().decrypt(CryptParam.builder().encryptedMsg(call.get(encName))
				.msgEncodeType(EncodeType.BASE64URL).keyBytes(key).build());
	}

	/** The user must exist and the password must match. */
	String checkUser(Call call) {
		String userId = knownUser(call.get("user_id"));
		String password = password(call, "pw", "pw_enc");
		if (password == null) throw error(CommonErrorCode.USER_PASSWORD_IS_EMPTY);
		if (!password.equals(passwords.get(userId))) throw error(CommonErrorCode.USER_PASSWORD_INCORRECT);
		return userId;
	}

	Map<String, Object> userInfo(String userId) {
		Map<String, Object> info = new HashMap<String, Object>();
		info.put("user_id", userId);
		info.put("user_name", settings.getProperty("user." + userId + ".name"));
		return info;
	}

	// ----------------------------------------------------------------- common endpoints

	private Object publicKey(Call call) {
		String clientRandom = call.get("p_cnt_rd");
		String serverRandom = crypto.getRandomString();
		String hashCode = crypto.getHashCode(clientSecret(call.get("client_id")) + clientRandom + serverRandom);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("p_svr_rd", serverRandom);
		data.put("rserpubk", crypto.encrypt(crypto.bytesToString(encKeys.getPublic().getEncoded()), hashCode));
		data.put("rt_rserkid", encKid);
		data.put("rsersink", crypto.encrypt(crypto.bytesToString(sigKeys.getPublic().getEncoded()), hashCode));
		data.put("rt_rsersinkid", sigKid);
		data.put("rt_rsersinkalg", sigAlg);
		return data;
	}

	/** Decrypts the challenge and signs it with the encryption key pair the client sent under. */
	private Object validServer(Call call) {
		checkClient(call);
		byte[] challenge = crypto.decrypt(crypto.stringToBytes(call.get("encsmda")), call.dataKey, null, null);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("s_s_d", crypto.sign(StringByteUtil.getString(challenge), encKeys.getPrivate()));
		data.put("rt_cki_dn", settings.getProperty("cookie.domain", "localhost"));
		data.put("rt_cki_ph", "/");
		data.put("sso_ck_name", ssoCookieName);
		return data;
	}

	private Object auditLog(Call call) {
		checkClient(call);
		auditLogs.add(call.get("adt_log"));
		return new HashMap<String, Object>();
	}

	private Object otpVerify(Call call) {
		checkClient(call);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("valid", otpValid(knownUser(call.get("user_id")), call.get("otp_code")));
		return data;
	}

	private Object otpPin(Call call) {
		checkClient(call);
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("otp_pin", settings.getProperty("user." + knownUser(call.get("user_id")) + ".pin"));
		return data;
	}

	/** The code is right for this 30-second step or the one before or after it. */
	boolean otpValid(String userId, String code) {
		String secret = settings.getProperty("user." + userId + ".otp");
		long step = DateUtil.currentSecond() / 30;
		for (long s = step - 1; s <= step + 1; s++) {
			if (secret != null && totp(secret, s).equals(code)) return true;
		}
		return false;
	}

	/** RFC 6238 TOTP: HMAC-SHA1 over the time step, six digits. */
	public static String totp(String secretHex, long timeStep) {
		try {
			Mac mac = Mac.getInstance("HmacSHA1");
			mac.init(new SecretKeySpec(HexUtil.hexToBinary(secretHex), "HmacSHA1"));
			byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(timeStep).array());
			int o = h[h.length - 1] & 0x0f;
			int bin = ((h[o] & 0x7f) << 24) | ((h[o + 1] & 0xff) << 16) | ((h[o + 2] & 0xff) << 8) | (h[o + 3] & 0xff);
			return String.format("%06d", bin % 1000000);
		} catch (GeneralSecurityException e) {
			throw new IllegalStateException(e);
		}
	}
}
