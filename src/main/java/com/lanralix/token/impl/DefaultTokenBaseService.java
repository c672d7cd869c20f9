package com.lanralix.token.impl;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.Base64Util;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.crypto.service.StringCryptoService;
import com.lanralix.token.TokenBaseService;
import com.lanralix.token.TokenSignInfo;
import com.lanralix.token.constant.TokenConst;

import java.security.Key;
import java.security.MessageDigest;
import java.security.PublicKey;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultTokenBaseService implements TokenBaseService {
	
	private final Logger logger = LoggerFactory.getLogger(this.getClass());
	
	/**
	 * The single crypto backend for signing, verifying, MAC and hashing. Generate and validate
	 * must use a service configured the same way, or signatures will not match.
	 */
	protected StringCryptoService stringCryptoService;

	public DefaultTokenBaseService(StringCryptoService stringCryptoService) {
		this.stringCryptoService = stringCryptoService;
	}	
	
	/**
	 * The header always carries typ "JWT" and the algorithm enum name, for example "HS256". A kid
	 * entry is added only when a key id is set.
	 */
	protected Map<String, Object> getHeadMap(TokenSignInfo signInfo) {
		Map<String, Object> headerMap = new HashMap<String, Object>();
		headerMap.put(TokenConst.JWT_TYP, "JWT");
		headerMap.put(TokenConst.JWT_ALG, signInfo.getAlgType().name());
		if(signInfo.getKid() != null) {
			headerMap.put(TokenConst.JWK_KID, signInfo.getKid());
		}
		
		return headerMap;
	}
	
	/**
	 * The map is serialized to JSON first and the JSON text is then base64url-encoded, so the
	 * map's key order depends on how JsonUtil writes it.
	 */
	protected String toBase64Url(Map<String, Object> map) {
		String jsonStr = JsonUtil.getObjectToString(map);
		return Base64Util.encodeUrlToString(jsonStr);
	}	

	@Override
	public Map<String, Object> getHeader(String token) {
		if(token == null ) {
			String[] msgArgs = {"Token"};
			throw new BandiException(CommonErrorCode.NULL_ERROR, msgArgs);
		}
		
		// The header is the text before the first '.'. For "h.p.s" this yields "h".
		int firstIndex = token.indexOf('.');
		String header64Url = token.substring(0, firstIndex);
		String header = Base64Util.decodeToString(header64Url);
				
		return JsonUtil.getStringToObjectMap(header);
	}

	@Override
	public Map<String, Object> getPayload(String token) {
		if(token == null ) {
			String[] msgArgs = {"Token"};
			throw new BandiException(CommonErrorCode.NULL_ERROR, msgArgs);
		}
		
		// For "h.p.s", firstIndex and lastIndex surround "p", which is decoded and parsed as the
		// claim map.
		int firstIndex = token.indexOf('.');
		int lastIndex  = token.lastIndexOf('.');
		
		String payload64Url = token.substring(firstIndex + 1, lastIndex);
		String payload = Base64Util.decodeToString(payload64Url);
		
		return JsonUtil.getStringToObjectMap(payload);
	}
	
	@Override
	public String generate(Map<String, Object> map, TokenSignInfo signInfo ) {
		
		Map<String, Object> headerMap= getHeadMap(signInfo);
		String head64Str = toBase64Url(headerMap);
		String payload64Str = toBase64Url(map);
		// The signing input is exactly head64 + "." + payload64. validate() rebuilds it as
		// everything before the last '.', so the separator and order here must match that split.
		// RS* and PS* sign with the private key, HS* take an HMAC with the secret key.
		String sign64Url = signInfo.isRSA() ? this.stringCryptoService.sign(head64Str + "." + payload64Str,
				                                    signInfo.getKeyPair().getPrivate(),
				                                    signInfo.getAlgType().name())
				: getMac(head64Str + "." + payload64Str, signInfo);
		
		return  head64Str + "." + payload64Str + "." + sign64Url;
	}
	
	@Override
	public boolean validate(String token, TokenSignInfo signInfo) {
		// Uses isThrow false, so every failure is logged and reported as false instead of thrown.
		return validate(token,  signInfo, false);
	}
	
	@Override
	public boolean validate(String token, TokenSignInfo signInfo, boolean isThrow) {
		// Each precondition failure builds a NULL_ERROR naming what was missing. isThrow then
		// decides whether it is thrown or logged, with false returned.
		if(signInfo == null ) {
			String[] msgArgs = {"TokenSignInfo"};
			BandiException be = new BandiException(CommonErrorCode.NULL_ERROR, msgArgs);
			
			if(isThrow) {
				throw be;
			}
			
			logger.error("[LANRALIX_LOG] token error", be);
			return false;
		}
		
		if(token == null ) {
			String[] msgArgs = {"Token"};
			BandiException be = new BandiException(CommonErrorCode.NULL_ERROR, msgArgs);
			
			if(isThrow) {
				throw be;
			}
			
			logger.error("[LANRALIX_LOG] token error", be);
			return false;
		}
		
		Key key = signInfo.isRSA() ? signInfo.getKeyPair().getPublic() : signInfo.getSecretKey();
		if(key == null ) {
			String[] msgArgs = {signInfo.isRSA() ? "PublicKey" : "SecretKey"};
			BandiException be = new BandiException(CommonErrorCode.NULL_ERROR, msgArgs);
			
			if(isThrow) {
				throw be;
			}
			
			logger.error("[LANRALIX_LOG] token error", be);
			return false;
		}
		
				
		// Splitting at the last '.' gives message "h.p" and signature "s" for "h.p.s". A token
		// without '.' has no message.
		int lastIndex  = token.lastIndexOf('.');
		String message = lastIndex < 0 ? null : token.substring(0, lastIndex);
		String signedStr = token.substring(lastIndex + 1);
		
		if(message == null ) {
			String[] msgArgs = {"Message"};
			BandiException be = new BandiException(CommonErrorCode.NULL_ERROR, msgArgs);
			
			if(isThrow) {
				throw be;
			}
			
			logger.error("[LANRALIX_LOG] token error", be);
			return false;
		}
		
		if(signedStr == null ) {
			String[] msgArgs = {"Signed String"};
			BandiException be = new BandiException(CommonErrorCode.NULL_ERROR, msgArgs);
			
			if(isThrow) {
				throw be;
			}
			logger.error("[LANRALIX_LOG] token error", be);
			return false;
		}
		
		
		try {
			// For HS*, the MAC is recomputed over "h.p" and compared byte by byte with the given
			// signature text through MessageDigest.isEqual.
			boolean isValid = signInfo.isRSA() ? this.stringCryptoService.verifySign(message, signedStr, (PublicKey) key, signInfo.getAlgType().name())
					: MessageDigest.isEqual(StringByteUtil.getBytes(getMac(message, signInfo)), StringByteUtil.getBytes(signedStr));
			// An invalid signature is turned into TOKEN_SIGN_INVALID, so it takes the same
			// throw-or-log path as a BandiException raised inside verifySign.
			if(!isValid) {
				throw new BandiException(CommonErrorCode.TOKEN_SIGN_INVALID);
			}
			return isValid;
		
		}catch(BandiException be) {
			
			if(isThrow) {
				throw be;
			}
			logger.error("[LANRALIX_LOG] token error", be);
			
		}
		
		// Reached only after a caught BandiException when isThrow is false.
		return false;
	}
	
	/**
	 * The HMAC of an HS* algorithm, e.g. HS256 uses SHA256, encoded like a signature.
	 */
	protected String getMac(String message, TokenSignInfo signInfo) {
		// getMAC takes the key as a string, so the encoded secret key bytes go through
		// bytesToString first. generate and validate both call this method, so the encoding is the
		// same on both sides.
		return this.stringCryptoService.getMAC(message, this.stringCryptoService.bytesToString(signInfo.getSecretKey().getEncoded()),
				"SHA" + signInfo.getAlgType().name().substring(2));
	}
	
	@Override
	public String getCheckValue(List<String> valueList) {
		// The accumulator starts as null, and string concatenation turns it into the text "null".
		// For ["a", "b"] the hashed input is "null:a:b", so any change here changes every stored
		// check value.
		String chechkValue = null;
		
		for(String value : valueList) {
			chechkValue = chechkValue + ":" + value;
		}
		
		return this.stringCryptoService.getHashCode(chechkValue);
	}
	
}
