/*
 * Runs a walk-through of the client API against a live server, with its settings taken from a
 * properties file named by the first argument. The file's entries are copied into a map and handed
 * to ClientApiManager.init, which must run before any of the common, otp, sso or oauth managers
 * are used. It then checks the server and the user, checks an OTP code, signs in and out through
 * SSO, and gets, checks and revokes an OAuth access token. The finally block tears the four
 * managers down even when a call fails.
 */
import com.lanralix.common.client.ClientApiManager;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.oauth.dto.OauthClientResponseDTO;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * The README example: starts the client managers from a properties file and calls the server.
 * Arguments: the properties file, then optionally the current OTP code of user alice.
 */
public class Example {

	public static void main(String[] args) throws Exception {
		Properties props = new Properties();
		// The first argument is required; without it args[0] throws before anything is started.
		try (InputStream is = new FileInputStream(args[0])) {
			props.load(is);
		}
		// init takes a String-to-String map, so each property is copied out of the Properties
		// object.
		Map<String, String> map = new HashMap<String, String>();
		for (String name : props.stringPropertyNames()) {
			map.put(name, props.getProperty(name));
		}

		ClientApiManager.init(map);
		try {
			System.out.println("server valid: " + ClientApiManager.common().isServerValid());

			ResponseDTO info = ClientApiManager.common().checkAndUserInfo("alice", "Alice#2024pw", null, null);
			System.out.println("check and user info: " + info.getDataMap());

			// When no second argument is given, the fixed code 000000 is sent instead.
			String otpCode = args.length > 1 ? args[1] : "000000";
			System.out.println("otp code " + otpCode + " valid: " + ClientApiManager.otp().varifyOtpCode(otpCode, "alice", null, null));
			System.out.println("otp pin: " + ClientApiManager.otp().otpPin("alice", null, null));

			// The id token from login feeds every later SSO call, and logout comes before isLogin
			// so the last line shows the state after logout.
			String idToken = ClientApiManager.sso().login("alice", "Alice#2024pw", null, null).getId_token();
			System.out.println("sso login id: " + ClientApiManager.sso().getLoginId(idToken)
					+ ", token valid: " + ClientApiManager.sso().validateToken(idToken));
			ClientApiManager.sso().logout(idToken, null, null);
			System.out.println("after logout, logged in: " + ClientApiManager.sso().isLogin(idToken, null, null));

			// Password grant with scope profile; the same access token is checked, revoked, then
			// checked again to show the change.
			OauthClientResponseDTO token = ClientApiManager.oauth().getAccessTokenByPw("alice", "Alice#2024pw", null, "profile", null, null, null);
			String accessToken = token.getAccess_token();
			System.out.println("oauth access token valid: " + ClientApiManager.oauth().validAccessToken(accessToken, null, null));
			ClientApiManager.oauth().expireAccessToken(accessToken, null, null);
			System.out.println("after revoke, valid: " + ClientApiManager.oauth().validAccessToken(accessToken, null, null));
		} finally {
			ClientApiManager.common().destory();
			ClientApiManager.otp().destory();
			ClientApiManager.sso().destory();
			ClientApiManager.oauth().destory();
		}
	}
}
