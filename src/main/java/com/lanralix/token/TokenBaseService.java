/*
 * Contract for decoding token header and payload, signing a payload, hashing check values and
 * verifying signatures.
 */
package com.lanralix.token;

import java.util.List;
import java.util.Map;

public interface TokenBaseService {
	Map<String, Object> getHeader(String token);
	Map<String, Object> getPayload(String token);
	String generate(Map<String, Object> payload,TokenSignInfo signInfo);
	String getCheckValue(List<String> chkValues);
	boolean validate(String token, TokenSignInfo signInfo);
	boolean validate(String token, TokenSignInfo signInfo,boolean isThrow);
}
