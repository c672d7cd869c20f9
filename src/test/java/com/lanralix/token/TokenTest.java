/*
 * Tests signed tokens built by TokenGen and checked by TokenCheck through DefaultTokenBaseService,
 * with some claims encrypted under a data key by the string crypto service. The fields share one
 * crypto service, one token service and one RSA key pair. token() signs with the full pair and
 * sets plain claims, encrypted claims and a check value. check() verifies with the public half
 * only and supplies the same data key, client id and check value. Other tests cover HMAC tokens,
 * tampering, the client, expiry and check-value errors, JWK lists and the map token store.
 */
package com.lanralix.token;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.common.constant.TokenAlgType;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.JwkUtil;
import com.lanralix.crypto.service.StringCryptoService;
import com.lanralix.crypto.service.impl.DefaultStringCryptoService;
import com.lanralix.crypto.service.impl.MagicJavaBaseCryptoService;
import com.lanralix.token.impl.DefaultTokenBaseService;
import com.lanralix.token.impl.MapTokenStore;

import java.security.KeyPair;
import java.security.PublicKey;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.crypto.spec.SecretKeySpec;

import org.junit.jupiter.api.Test;

class TokenTest {

	private final StringCryptoService crypto = new DefaultStringCryptoService(new MagicJavaBaseCryptoService());
	private final TokenBaseService tokenService = new DefaultTokenBaseService(crypto);
	private final KeyPair keyPair = crypto.generateKeyPair();

	/**
	 * Sets both a plain userId and an encrypted encUserId; the checks below expect getUserId to
	 * return the encrypted one after decryption. The two-value check value is bound into the
	 * token.
	 */
	private String token(TokenAlgType alg, long exp) {
		return TokenGen.builder(tokenService, new TokenSignInfo(alg, keyPair, "kid-1")).stringCryptoService(crypto)
				.dataKey("client-secret").jti("jti-1").sid("sid-9").exp(exp).userId("plain-sub").encUserId("alice")
				.encValue("dept", "R&D").payload("client_id", "demo-client").checkValue(new String[] { "10.0.0.1", "agent" })
				.build().getToken();
	}

	private TokenCheck.Builder check(String token, TokenAlgType alg) {
		// The key pair has no private key, which shows that verification needs only the public
		// half.
		return TokenCheck.builder(tokenService, new TokenSignInfo(alg, new KeyPair(keyPair.getPublic(), null)))
				.stringCryptoService(crypto).dataKey("client-secret").clientId("demo-client").token(token)
				.checkValue(new String[] { "10.0.0.1", "agent" });
	}

	@Test
	void generateThenCheckWithEncryptedClaims() {
		// exp is in seconds: the current milliseconds divided by 1000, plus 60, so the token is
		// valid for one minute.
		long exp = System.currentTimeMillis() / 1000 + 60;
		for (TokenAlgType alg : new TokenAlgType[] { TokenAlgType.RS256, TokenAlgType.PS256 }) {
			String token = token(alg, exp);
			assertEquals(alg.name(), tokenService.getHeader(token).get("alg"));
			// The raw payload has no bds:userId claim, so the user id isn't readable from it in
			// clear.
			assertFalse(tokenService.getPayload(token).containsKey("bds:userId"));

			TokenCheck check = check(token, alg).build();
			assertTrue(check.validate(true));
			assertEquals("alice", check.getUserId());
			assertEquals("R&D", check.getPayloadMap().get("dept"));
			assertEquals("sid-9", check.getSid());
			assertEquals("jti-1", check.getJti());
			assertEquals(exp, check.getExp());
		}

		String token = token(TokenAlgType.RS256, exp);
		TokenCheck plainFirst = check(token, TokenAlgType.RS256).build();
		// Reading the map with both flags false gives no bds:userId claim, while getUserId still
		// returns the decrypted value.
		assertFalse(plainFirst.getPayloadMap(false, false).containsKey("bds:userId"));
		assertEquals("alice", plainFirst.getUserId());
		TokenCheck validateAfterPlain = check(token, TokenAlgType.RS256).build();
		// Reading the plain map first must not stop a later validate or the decrypted map from
		// working.
		validateAfterPlain.getPayloadMap(false, false);
		assertTrue(validateAfterPlain.validate(true));
		assertEquals("R&D", validateAfterPlain.getPayloadMap().get("dept"));
	}

	@Test
	void secretKeyPlainAndEncryptedOnlyTokens() {
		// HS256 uses a random HMAC key. The token has no check value, so that check is turned off
		// when reading it.
		TokenSignInfo hs = new TokenSignInfo(TokenAlgType.HS256, new SecretKeySpec(crypto.getBaseCryptoService().getEncryptKey(), "HmacSHA256"));
		String plain = TokenGen.builder(tokenService, hs).userId("bob").build().getToken();
		assertTrue(tokenService.validate(plain, hs, true));
		assertEquals("bob", TokenCheck.builder(tokenService, hs).token(plain).isCheckChkhs(false).build().getUserId());
		TokenSignInfo otherKey = new TokenSignInfo(TokenAlgType.HS256, new SecretKeySpec(crypto.getBaseCryptoService().getEncryptKey(), "HmacSHA256"));
		// A different random HMAC key must fail, and a string with no dot isn't a token at all.
		assertFalse(tokenService.validate(plain, otherKey));
		assertFalse(tokenService.validate("no-dot", hs));

		String encryptedOnly = TokenGen.builder(tokenService, new TokenSignInfo(TokenAlgType.RS256, keyPair)).stringCryptoService(crypto)
				.dataKey("client-secret").encUserId("alice").build().getToken();
		// The token has only an encrypted user id, with no client id and no check value, so both
		// checks are turned off.
		assertEquals("alice", check(encryptedOnly, TokenAlgType.RS256).clientId(null).isCheckChkhs(false).build().getUserId());
	}

	@Test
	void signatureClientIdExpiryAndCheckValueRules() {
		String token = token(TokenAlgType.PS256, System.currentTimeMillis() / 1000 + 60);
		String[] parts = token.split("[.]");
		// Joins the header and signature of one token with the payload of another that has a later
		// exp, so the signature must fail.
		String tampered = parts[0] + "." + token(TokenAlgType.PS256, System.currentTimeMillis() / 1000 + 3600).split("[.]")[1] + "." + parts[2];
		assertFalse(check(tampered, TokenAlgType.PS256).build().validate());
		// validate() only answers false, while validate(true) throws TOKEN_SIGN_INVALID. Checking
		// a PS256 token as RS256 also fails.
		assertEquals("TOKEN_SIGN_INVALID", assertThrows(BandiException.class, () -> check(tampered, TokenAlgType.PS256).build().validate(true)).getMessage());
		assertFalse(check(token, TokenAlgType.RS256).build().validate());

		// A different client id gives CLIENT_INVALID, and an exp one second in the past gives
		// TOKEN_EXPIRED.
		assertEquals("CLIENT_INVALID", assertThrows(BandiException.class,
				() -> check(token, TokenAlgType.PS256).clientId("other").build().validate(true)).getMessage());
		assertEquals("TOKEN_EXPIRED", assertThrows(BandiException.class,
				() -> check(token(TokenAlgType.PS256, System.currentTimeMillis() / 1000 - 1), TokenAlgType.PS256).build().validate(true)).getMessage());
		// Changing the first check value gives TOKEN_INVALID. With the check value check off, even
		// a one-value array is accepted.
		assertEquals("TOKEN_INVALID", assertThrows(BandiException.class,
				() -> check(token, TokenAlgType.PS256).checkValue(new String[] { "10.0.0.2", "agent" }).build().validate(true)).getMessage());
		assertTrue(check(token, TokenAlgType.PS256).checkValue(new String[] { "other" }).isCheckChkhs(false).build().validate(true));
	}

	@Test
	void jwkListRoundTripAndKeyReading() {
		KeyPair other = crypto.generateKeyPair();
		// The first key carries kid, use and alg and the second only a kid; after parsing, the
		// keys keep their order and the second has no use.
		JwkToken jwk = JwkToken.builder().addKey(keyPair.getPublic(), "kid-1", "sig", "PS256").addKey(other.getPublic(), "kid-2").build();
		JwkToken parsed = JwkToken.builder().token(jwk.getToken()).build();
		List<PublicKey> keys = parsed.getKeyList();
		assertEquals(Arrays.asList(keyPair.getPublic(), other.getPublic()), keys);
		assertEquals("kid-1", parsed.getKid(keys.get(0)));
		assertEquals("PS256", parsed.getAlg(keys.get(0)));
		assertNull(parsed.getUse(keys.get(1)));

		Map<String, String> first = jwk.getJwkList().get(0);
		// Each JWK entry is a map of strings that JwkUtil can turn back into the same RSA public
		// key.
		assertEquals(keyPair.getPublic(), JwkUtil.toRSAPublicKey(first));
	}

	@Test
	void mapTokenStoreKeepsTokensById() {
		TokenStore store = new MapTokenStore();
		store.set("jti-1", "token-1");
		// The test reads back only the "jti-1" entry after this call.
		store.set(null, "ignored");
		assertEquals("token-1", store.get("jti-1"));
		store.remove("jti-1");
		assertNull(store.get("jti-1"));
	}
}
