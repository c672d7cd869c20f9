/*
 * Higher-level token operations: issuing a token for a client with check values and a session id,
 * validating and refreshing against check values, expiring by token, token id or session, and
 * reading the payload with optional decryption.
 */
package com.lanralix.token;

import com.lanralix.common.constant.TokenResType;

import java.util.List;
import java.util.Map;

public interface TokenService {

	public String generateToken(Map<String, Object> header, Map<String, Object> payloadMap, String clientId, TokenResType resType,
								List<String> checkValues, String sid);

	public boolean validateToken(String token, List<String> checkValues, boolean isValidateClient);

	public String refreshToken(String token, List<String> checkValues, long expireDate);
	
	public void expireTokenById(String tokenId);
	
	public void expireToken(String token);
	
	public void expireLoginBySid(String sid);
	
	public void expireSid(String sid, TokenResType resType);
	
	public Map<String, Object> getPayload(String token);
	
	public Map<String, Object> getPayload(String token,boolean isDec);
}
