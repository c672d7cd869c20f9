/*
 * Provides a crypto facade that turns string, encoded or byte inputs into byte arrays, hands them
 * to a BaseCryptoService for hashing, symmetric and public-key encryption, signing and MAC work,
 * and encodes the results back to text. Each operation has a ...ToBytes worker that picks the
 * input source, derives key and IV bytes and wipes its temporary arrays with ClrUtil. A String
 * wrapper calls the worker and then encodes the result, or decodes it as text for the decrypt
 * variants. The default encoding and the StaticKey are shared by every call on the instance.
 */
package com.lanralix.crypto.service;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.common.util.Base64Util;
import com.lanralix.common.util.ByteUtil;
import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.crypto.key.StaticKey;
import com.lanralix.crypto.key.impl.DefaultStaticKey;

import java.security.Key;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

public class AbstractBandiCryptoService implements BandiCryptoService {
	/**
	 * Used whenever a caller passes a null encoding; BASE64URL unless the constructor receives a
	 * non-null type.
	 */
	private EncodeType defaultEncodeType = EncodeType.BASE64URL;
	protected BaseCryptoService baseCryptoService;
	/**
	 * Supplies the key and IV bytes for the ...BySkey methods; the shorter constructors install a
	 * DefaultStaticKey.
	 */
	protected StaticKey staticKey;

	public AbstractBandiCryptoService(BaseCryptoService baseCryptoService) {
		// A null encoding keeps the BASE64URL default, because the full constructor only overrides
		// it when the argument is non-null.
		this(baseCryptoService, null);
	}

	public AbstractBandiCryptoService(BaseCryptoService baseCryptoService, EncodeType encodeType) {
		this(baseCryptoService, encodeType, new DefaultStaticKey());
	}

	public AbstractBandiCryptoService(BaseCryptoService baseCryptoService, EncodeType encodeType, StaticKey stcKey) {
		if (encodeType != null) {
			this.defaultEncodeType = encodeType;
		}
		this.baseCryptoService = baseCryptoService;
		this.staticKey = stcKey;
	}

	@Override
	public String encodeToString(byte[] bytes) {
		return encodeToString(bytes, this.defaultEncodeType);
	}

	@Override
	public String encodeToString(byte[] bytes, EncodeType encoding) {
		// Any encoding other than HEX or BASE64URL, including null, falls through to standard
		// Base64.
		if (EncodeType.HEX == encoding) {
			return HexUtil.binaryToHex(bytes);
		}
		if (EncodeType.BASE64URL == encoding) {
			return Base64Util.encodeUrlToString(bytes);
		}
		return Base64Util.encodeToString(bytes);
	}

	@Override
	public byte[] decodeToBytes(String str) {
		return decodeToBytes(str, this.defaultEncodeType);
	}

	@Override
	public byte[] decodeToBytes(String str, EncodeType encoding) {
		// Mirrors encodeToString: HEX is handled on its own, and every other type, including null,
		// is decoded by Base64Util.decode.
		if (EncodeType.HEX == encoding) {
			return HexUtil.hexToBinary(str);
		}
		if (EncodeType.BASE64URL == encoding) {
			return Base64Util.decode(str);
		}
		return Base64Util.decode(str);
	}

	@Override
	public EncodeType getDefaultEncodeType() {
		return defaultEncodeType;
	}

	public byte[] getBytes(String source) {
		return StringByteUtil.getBytes(source);
	}

	/**
	 * Reverses getBytes for decrypted output; null or empty input gives null rather than an empty
	 * string.
	 */
	public String getString(byte[] sourceBytes) {
		if (sourceBytes == null || sourceBytes.length < 1) {
			return null;
		}
		String result = StringByteUtil.getString(sourceBytes);
		// The caller's array is wiped after decoding, so the plaintext bytes do not outlive the
		// returned String.
		ClrUtil.clear(sourceBytes);
		return result;
	}

	@Override
	public StaticKey getStaticKey() {
		return staticKey;
	}

	@Override
	public BaseCryptoService getBaseCryptoService() {
		return baseCryptoService;
	}

	/**
	 * Resolves a per-call encoding override, so a null field on a parameter object means the
	 * instance default.
	 */
	protected EncodeType getEncodeType(EncodeType encodeType) {
		if (encodeType == null) {
			return this.defaultEncodeType;
		}
		return encodeType;
	}

	/**
	 * Decodes a textual key, cuts it down to at most 32 bytes, and wipes the intermediate decoded
	 * array, returning only the trimmed copy.
	 */
	protected byte[] getEncryptKeyByte(String encKeyStr, EncodeType encoding) {
		byte[] keyBytes = decodeToBytes(encKeyStr, encoding);
		byte[] resultBytes = getEncryptKeyByte(keyBytes);
		ClrUtil.clear(keyBytes);
		return resultBytes;
	}

	/**
	 * Keeps the first 32 bytes of a longer key, for example bytes 0 to 31 of a 48-byte input, and
	 * clones shorter keys unchanged. A copy is always returned, so callers may clear it without
	 * touching the source.
	 */
	protected byte[] getEncryptKeyByte(byte[] sourceByte) {
		byte[] keyBytes = null;
		if (sourceByte.length > 32) {
			keyBytes = new byte[32];
			System.arraycopy(sourceByte, 0, keyBytes, 0, 32);
		} else {
			keyBytes = sourceByte.clone();
		}
		return keyBytes;
	}

	/**
	 * A null IV string leaves ivBytes null, so the byte overload derives the IV from the key;
	 * clearing the null array afterwards is left to ClrUtil.
	 */
	protected byte[] getEncryptIvByte(byte[] keyBytes, String encHkeyStr, EncodeType encoding) {
		byte[] ivBytes = null;
		if (encHkeyStr != null) {
			ivBytes = decodeToBytes(encHkeyStr, encoding);
		}

		byte[] resultBytes = getEncryptIvByte(keyBytes, ivBytes);
		ClrUtil.clear(ivBytes);
		return resultBytes;
	}

	/**
	 * An explicit IV longer than 16 bytes keeps its last 16 bytes, so a 20-byte value keeps bytes
	 * 4 to 19; shorter values are cloned unchanged.
	 */
	protected byte[] getEncryptIvByte(byte[] keyBytes, byte[] sourceIvBytes) {

		byte[] ivBytes = null;
		if (sourceIvBytes != null) {
			if (sourceIvBytes.length > 16) {
				ivBytes = new byte[16];

				int start = sourceIvBytes.length - 16;
				System.arraycopy(sourceIvBytes, start, ivBytes, 0, 16);
			} else {
				ivBytes = sourceIvBytes.clone();
			}
		} else {
			// Without an explicit IV, the last 16 key bytes become the IV, so a 32-byte key gives
			// bytes 16 to 31. A key shorter than 16 bytes makes the start index negative, and
			// arraycopy then throws.
			ivBytes = new byte[16];
			int start = keyBytes.length - 16;
			System.arraycopy(keyBytes, start, ivBytes, 0, 16);
		}
		return ivBytes;
	}

	/**
	 * Shared by the String wrappers: null or empty results map to null, and the raw result array
	 * is wiped once it has been encoded.
	 */
	protected String encodeByte(byte[] resultBytes, EncodeType encodeType) {
		if (resultBytes == null || resultBytes.length < 1) {
			return null;
		}

		EncodeType resultEncodeType = getEncodeType(encodeType);
		String result = encodeToString(resultBytes, resultEncodeType);
		ClrUtil.clear(resultBytes);
		return result;
	}

	// 기초 난수 생성
	@Override
	public String getRandom(int length) {
		return getRandom(length, null);
	}

	@Override
	public String getRandom(int length, EncodeType encodeType) {
		// A non-positive length is replaced by 16 random bytes before encoding.
		byte[] resultBytes = getRandomToBytes(length < 1 ? 16 : length);

		EncodeType encoding = getEncodeType(encodeType);
		String result = encodeToString(resultBytes, encoding);
		ClrUtil.clear(resultBytes);
		return result;
	}

	@Override
	public byte[] getRandomToBytes(int length) {
		return this.baseCryptoService.getRandom(length);
	}

	// 1. 숫자 난수 생성
	@Override
	public char[] getRandomNumeric(int length) {

		String limitChar = "0123456789";
		return getRandomLimitChars(length, limitChar);
	}

	// 2. 영자 난수 생성
	@Override
	public char[] getRandomAlpha(int length) {

		String limitChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		return getRandomLimitChars(length, limitChar);
	}

	// 3. 숫자 및 영자 난수 생성
	@Override
	public char[] getRandomAlphaNum(int length) {

		String limitChar = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
		return getRandomLimitChars(length, limitChar);
	}

	// 4. limitChar로 넣은 문자열에서 난수 생성
	@Override
	public char[] getRandomLimitChars(int length, String limitChar) {
		// toCharArray returns a new array, so wiping it later leaves the caller's String
		// untouched. An empty alphabet makes nextInt(0) throw.
		char[] ch = limitChar.toCharArray();

		// As with getRandom, a length below 1 becomes 16 characters.
		if (length < 1) {
			length = 16;
		}
		char[] c = new char[length];
		SecureRandom random = new SecureRandom();

		for (int i = 0; i < length; i++) {
			// Each position is drawn independently and uniformly from the alphabet with
			// SecureRandom, so characters may repeat.
			c[i] = ch[random.nextInt(ch.length)];
		}

		ClrUtil.clear(ch);
		return c;
	}

	@Override
	public String getHashCode(HashCryptParam param) {
		byte[] resultBytes = getHashCodeToBytes(param);
		return this.encodeByte(resultBytes, param.getOutEncodeType());
	}

	@Override
	public byte[] getHashCodeToBytes(HashCryptParam param) {
		// Input precedence is stream, then msg, then msgBytes; a stream is digested directly, and
		// nothing is wiped on that path.
		if (param.getInputStream() != null) {
			return this.baseCryptoService.digestMsg(param.getInputStream(), param.getAlgo());
		}

		byte[] msgBytes = null;
		if (param.getMsg() != null) {
			msgBytes = getBytes(param.getMsg());
		} else {
			// The caller's array is cloned so that the finally block wipes only the local copy.
			// With no stream, msg or msgBytes set, this call throws a NullPointerException.
			msgBytes = param.getMsgBytes().clone();
		}

		try {
			return this.baseCryptoService.digestMsg(msgBytes, param.getAlgo());
		} finally {
			ClrUtil.clear(msgBytes);
		}
	}

	// 암호화 키 값 생성
	@Override
	public String getEncryptKey(KeyCryptParam param) {
		byte[] resultBytes = getEncryptKeyToBytes(param);
		return this.encodeByte(resultBytes, param.getOutEncodeType());
	}

	@Override
	public byte[] getEncryptKeyToBytes(KeyCryptParam param) {
		// Only the algorithm name is read from the parameter; key generation itself is done by the
		// base service.
		return this.baseCryptoService.getEncryptKey(param.getAlgo());
	}

	@Override
	public String encryptScript(CryptParam param) {

		byte[] resultBytes = encryptScriptToBytes(param);
		return this.encodeByte(resultBytes, param.getOutEncodeType());
	}

	@Override
	public byte[] encryptScriptToBytes(CryptParam param) {
		byte[] keyBytes = null;

		HashCryptParam hashParam = null;
		CryptParam sKeyParam = null;
		try {

			// The script key is the SHA256 digest of the caller's key string, written as hex, so
			// the same passphrase always gives the same key.
			hashParam = HashCryptParam.builder().msg(param.getKeyString()).algo("SHA256")
					.outEncodeType(EncodeType.HEX).build();
			String keyString = getHashCode(hashParam);

			// The hex digest text is then read as Base64. With standard decoding, 64 hex
			// characters give 48 bytes, which encryptToBytes trims to the first 32. When no IV
			// string is present, those 32 bytes also give the IV, bytes 16 to 31. The copied
			// parameter keeps the caller's message and IV fields.
			sKeyParam = CryptParam.builder(param).keyString(keyString).keyEncodeType(EncodeType.BASE64)
					.algo("AES_CBC_PKIC5").build();

			return encryptToBytes(sKeyParam);
		} finally {
			ClrUtil.clear(keyBytes);

			// The derived hash and the copied parameter hold key material, so both are cleared
			// even when encryption throws.
			if (hashParam != null) {
				hashParam.clear();
			}

			if (sKeyParam != null) {
				sKeyParam.clear();
			}
		}
	}

	@Override
	public String decryptScript(CryptParam param) {
		byte[] resultBytes = decryptScriptToBytes(param);

		// Without an output encoding, the decrypted bytes are returned as text; with one, they are
		// encoded instead.
		if (param.getOutEncodeType() != null) {
			return this.encodeByte(resultBytes, param.getOutEncodeType());
		}
		return getString(resultBytes);
	}

	@Override
	public byte[] decryptScriptToBytes(CryptParam param) {
		byte[] keyBytes = null;

		HashCryptParam hashParam = null;
		CryptParam sKeyParam = null;

		try {

			// The key derivation must match encryptScriptToBytes exactly, with the same digest,
			// hex output, Base64 key reading and algorithm name, or the ciphertext cannot be
			// decrypted.
			hashParam = HashCryptParam.builder().msg(param.getKeyString()).algo("SHA256")
					.outEncodeType(EncodeType.HEX).build();
			String keyString = getHashCode(hashParam);

			sKeyParam = CryptParam.builder(param).keyString(keyString).algo("AES_CBC_PKIC5")
					.keyEncodeType(EncodeType.BASE64).build();

			return decryptToBytes(sKeyParam);
		} finally {
			ClrUtil.clear(keyBytes);
			if (hashParam != null) {
				hashParam.clear();
			}
			if (sKeyParam != null) {
				sKeyParam.clear();
			}
		}
	}

	@Override
	public String encryptBySkey(CryptParam param) {
		byte[] resultBytes = encryptBySkeyToBytes(param);
		return this.encodeByte(resultBytes, param.getOutEncodeType());
	}

	@Override
	public byte[] encryptBySkeyToBytes(CryptParam param) {
		// The key and IV come from the shared StaticKey, and any key or IV fields the caller set
		// are replaced.
		byte[] keyBytes = this.staticKey.getValue();
		byte[] ivBytes = this.staticKey.getIValue();
		CryptParam sKeyParam = null;

		try {
			// keyString is forced to null so that encryptToBytes takes the byte branch and uses
			// these static bytes.
			sKeyParam = CryptParam.builder(param).keyString(null).keyBytes(keyBytes).ivBytes(ivBytes).build();
			return encryptToBytes(sKeyParam);
		} finally {
			// The arrays obtained from the StaticKey are wiped after use, whether encryption
			// succeeds or throws.
			ClrUtil.clear(keyBytes);
			ClrUtil.clear(ivBytes);
			sKeyParam.clear();
		}
	}

	@Override
	public String decryptBySkey(CryptParam param) {
		byte[] resultBytes = decryptBySkeyToBytes(param);

		if (param.getOutEncodeType() != null) {
			return this.encodeByte(resultBytes, param.getOutEncodeType());
		}

		return getString(resultBytes);

	}

	@Override
	public byte[] decryptBySkeyToBytes(CryptParam param) {
		// Uses the same StaticKey pair as encryptBySkeyToBytes, so data from one instance decrypts
		// with any instance holding the same static key.
		byte[] keyBytes = this.staticKey.getValue();
		byte[] ivBytes = this.staticKey.getIValue();
		CryptParam sKeyParam = null;

		try {

			// The same override as encryption: the string key is cleared so the static bytes drive
			// decryptToBytes.
			sKeyParam = CryptParam.builder(param).keyString(null).keyBytes(keyBytes).ivBytes(ivBytes).build();

			return decryptToBytes(sKeyParam);
		} finally {
			ClrUtil.clear(keyBytes);
			ClrUtil.clear(ivBytes);
			sKeyParam.clear();
		}

	}

	@Override
	public String encrypt(CryptParam param) {
		byte[] resultBytes = encryptToBytes(param);
		return this.encodeByte(resultBytes, param.getOutEncodeType());
	}

	@Override
	public byte[] encryptToBytes(CryptParam param) {
		// With no plaintext in any form, the method returns null, and the String wrapper then also
		// yields null.
		if (param.getMsg() == null && param.getEncodedMsg() == null && param.getMsgBytes() == null) {
			return null;
		}

		byte[] msgBytes = null;
		// 1. enc message 전처리
		if (param.getMsg() != null) {
			msgBytes = getBytes(param.getMsg());
		} else if (param.getEncodedMsg() != null) {

			EncodeType encodeType = getEncodeType(param.getMsgEncodeType());
			msgBytes = decodeToBytes(param.getEncodedMsg(), encodeType);
		} else {
			msgBytes = param.getMsgBytes().clone();
		}

		byte[] keyBytes = null;
		byte[] ivBytes = null;
		// A key string wins over keyBytes, and the key and IV strings are both decoded with
		// keyEncodeType. Either way the key is trimmed to 32 bytes, and the IV comes from the IV
		// input or the key's last 16 bytes.
		if (param.getKeyString() != null) {

			EncodeType encodeType = getEncodeType(param.getKeyEncodeType());
			// 2. enc key 전처리
			keyBytes = getEncryptKeyByte(param.getKeyString(), encodeType);

			// 3. enc iv 전처리
			ivBytes = getEncryptIvByte(keyBytes, param.getIvString(), encodeType);
		} else {
			// keyBytes must be non-null here, because the trimming helper reads its length.
			keyBytes = getEncryptKeyByte(param.getKeyBytes());
			ivBytes = getEncryptIvByte(keyBytes, param.getIvBytes());
		}

		try {
			return this.baseCryptoService.encrypt(msgBytes, keyBytes, ivBytes, param.getAlgo());
		} finally {
			// The key, IV and message arrays are copies made above, so wiping them here leaves the
			// caller's data untouched.
			ClrUtil.clear(keyBytes);
			ClrUtil.clear(ivBytes);
			ClrUtil.clear(msgBytes);
		}

	}

	@Override
	public String decrypt(CryptParam param) {
		byte[] resultBytes = decryptToBytes(param);

		if (param.getOutEncodeType() != null) {
			return this.encodeByte(resultBytes, param.getOutEncodeType());
		}
		return getString(resultBytes);
	}

	@Override
	public byte[] decryptToBytes(CryptParam param) {
		// Ciphertext precedence is the encoded string, decoded with msgEncodeType, then a clone of
		// encryptedMsgBytes; with neither present, the result is null.
		if (param.getEncryptedMsg() == null && param.getEncryptedMsgBytes() == null) {
			return null;
		}

		byte[] encryptedMsgBytes = null;
		// 1. enc message 전처리
		if (param.getEncryptedMsg() != null) {
			EncodeType encodeType = getEncodeType(param.getMsgEncodeType());
			encryptedMsgBytes = decodeToBytes(param.getEncryptedMsg(), encodeType);
		} else {
			encryptedMsgBytes = param.getEncryptedMsgBytes().clone();
		}

		byte[] keyBytes = null;
		byte[] ivBytes = null;

		// The key and IV are derived exactly as in encryptToBytes, which a ciphertext needs in
		// order to round-trip.
		if (param.getKeyString() != null) {
			EncodeType encodeType = getEncodeType(param.getKeyEncodeType());
			// 2. enc key 전처리
			keyBytes = getEncryptKeyByte(param.getKeyString(), encodeType);
			// 3. enc iv 전처리
			ivBytes = getEncryptIvByte(keyBytes, param.getIvString(), encodeType);
		} else {
			keyBytes = getEncryptKeyByte(param.getKeyBytes());
			ivBytes = getEncryptIvByte(keyBytes, param.getIvBytes());
		}

		try {
			return this.baseCryptoService.decrypt(encryptedMsgBytes, keyBytes, ivBytes, param.getAlgo());

		} finally {
			ClrUtil.clear(keyBytes);
			ClrUtil.clear(ivBytes);
			ClrUtil.clear(encryptedMsgBytes);
		}
	}

	@Override
	public KeyPair generateKeyPair() {
		return this.baseCryptoService.generateKeyPair();
	}

	@Override
	public KeyPair generateKeyPair(String publicKeyStr, String privateKeyStr) {
		return generateKeyPair(publicKeyStr, privateKeyStr, null);
	}

	@Override
	public KeyPair generateKeyPair(String publicKeyStr, String privateKeyStr, EncodeType encoding) {

		// Both key strings share one encoding, and a null string stays null, so a pair can be
		// rebuilt from only a public or only a private key.
		EncodeType inEncodeType = getEncodeType(encoding);

		byte[] publicBytes = null;
		if (publicKeyStr != null) {
			publicBytes = decodeToBytes(publicKeyStr, inEncodeType);
		}

		byte[] privateBytes = null;
		if (privateKeyStr != null) {
			privateBytes = decodeToBytes(privateKeyStr, inEncodeType);
		}

		return this.baseCryptoService.generateKeyPair(publicBytes, privateBytes);
	}

	// PKI 암복호화
	@Override
	public String encryptPKI(PkiCryptParam param) {
		byte[] resultBytes = encryptPKIToBytes(param);
		return this.encodeByte(resultBytes, param.getOutEncodeType());
	}

	@Override
	public byte[] encryptPKIToBytes(PkiCryptParam param) {
		// The plaintext source follows the same precedence as encryptToBytes: msg, then
		// encodedMsg, then msgBytes.
		if (param.getMsg() == null && param.getEncodedMsg() == null && param.getMsgBytes() == null) {
			return null;
		}
		byte[] msgBytes = null;
		// 1. enc message 전처리
		if (param.getMsg() != null) {
			msgBytes = getBytes(param.getMsg());
		} else if (param.getEncodedMsg() != null) {
			EncodeType encodeType = getEncodeType(param.getMsgEncodeType());
			msgBytes = decodeToBytes(param.getEncodedMsg(), encodeType);
		} else {
			msgBytes = param.getMsgBytes().clone();
		}

		byte[] publicBytes = null;
		PublicKey publicKey = null;
		// A public key string is decoded with keyEncodeType and rebuilt through generateKeyPair
		// with no private part. Otherwise the PublicKey object on the parameter is used.
		if (param.getPublicKeyString() != null) {
			// 1. 공개키(문자열)의 문자 디코딩함수 선택
			EncodeType encodeType = getEncodeType(param.getKeyEncodeType());
			// 2. 공개키(문자열) 디코딩
			publicBytes = decodeToBytes(param.getPublicKeyString(), encodeType);
			// 3. 공개키(바이트)로 KeyPair 객체 생성 -> private, public 키로 구분
			KeyPair keyPair = this.baseCryptoService.generateKeyPair(publicBytes, null);
			// 4. public 공개키를 객체에 집어 넣는다 (암호화 할때 public키로 해서 하는거고, 복호화 할때 private키로 해서 복호화 하는거)
			publicKey = keyPair.getPublic();
		} else {
			publicKey = param.getPublicKey();
		}

		try {
			return this.baseCryptoService.encryptAsymKey(msgBytes, publicKey, param.getAlgo());
		} finally {
			// Only the decoded key bytes and the message copy are wiped; the PublicKey object is
			// left as it is.
			ClrUtil.clear(publicBytes);
			ClrUtil.clear(msgBytes);
		}
	}

	@Override
	public String decryptPKI(PkiCryptParam param) {
		byte[] resultBytes = decryptPKIToBytes(param);

		if (param.getOutEncodeType() != null) {
			return this.encodeByte(resultBytes, param.getOutEncodeType());
		}

		return getString(resultBytes);
	}

	@Override
	public byte[] decryptPKIToBytes(PkiCryptParam param) {
		if (param.getEncryptedMsg() == null && param.getEncryptedMsgBytes() == null) {
			return null;
		}

		byte[] encryptedMsgBytes = null;
		// 1. enc message 전처리
		if (param.getEncryptedMsg() != null) {
			EncodeType encodeType = getEncodeType(param.getMsgEncodeType());
			encryptedMsgBytes = decodeToBytes(param.getEncryptedMsg(), encodeType);
		} else {
			encryptedMsgBytes = param.getEncryptedMsgBytes().clone();
		}

		byte[] privateBytes = null;
		PrivateKey privateKey = null;
		// The private key is rebuilt from its string through generateKeyPair with a null public
		// part, or taken from the parameter object.
		if (param.getPrivateKeyString() != null) {
			// 1. 개인키(문자열)의 문자 디코딩함수 선택
			EncodeType encodeType = getEncodeType(param.getKeyEncodeType());
			// 2. 개인키(문자열) 디코딩
			privateBytes = decodeToBytes(param.getPrivateKeyString(), encodeType);
			// 3. 개인키(바이트)로 KeyPair 객체 생성 -> private, public 키로 구분
			KeyPair keyPair = this.baseCryptoService.generateKeyPair(null, privateBytes);
			// 4. private 개인키를 객체에 집어 넣는다 (암호화 할때 public키로 해서 하는거고, 복호화 할때 private키로 해서 복호화 하는거)
			privateKey = keyPair.getPrivate();
		} else {
			privateKey = param.getPrivateKey();
		}

		try {
			return this.baseCryptoService.decryptAsymKey(encryptedMsgBytes, privateKey, param.getAlgo());

		} finally {
			ClrUtil.clear(privateBytes);
			ClrUtil.clear(encryptedMsgBytes);
		}
	}

	// 전자서명
	@Override
	public String sign(PkiCryptParam param) {
		byte[] resultBytes = signToBytes(param);
		return this.encodeByte(resultBytes, param.getOutEncodeType());
	}

	@Override
	public byte[] signToBytes(PkiCryptParam param) {
		// Signing needs a message in one of the three forms; without one, no signature is made and
		// null is returned.
		if (param.getMsg() == null && param.getEncodedMsg() == null && param.getMsgBytes() == null) {
			return null;
		}
		byte[] msgBytes = null;
		// 1. enc message 전처리
		if (param.getMsg() != null) {
			msgBytes = getBytes(param.getMsg());
		} else if (param.getEncodedMsg() != null) {
			EncodeType encodeType = getEncodeType(param.getMsgEncodeType());
			msgBytes = decodeToBytes(param.getEncodedMsg(), encodeType);
		} else {
			msgBytes = param.getMsgBytes().clone();
		}

		byte[] privateBytes = null;
		PrivateKey privateKey = null;
		// The private key is resolved just as in decryptPKIToBytes: the string form wins over the
		// PrivateKey object.
		if (param.getPrivateKeyString() != null) {
			// 1. 개인키(문자열)의 문자 디코딩함수 선택
			EncodeType encodeType = getEncodeType(param.getKeyEncodeType());
			// 2. 개인키(문자열) 디코딩
			privateBytes = decodeToBytes(param.getPrivateKeyString(), encodeType);
			// 3. 개인키(바이트)로 KeyPair 객체 생성 -> private, public 키로 구분
			KeyPair keyPair = this.baseCryptoService.generateKeyPair(null, privateBytes);
			// 4. private 개인키를 객체에 집어 넣는다 (암호화 할때 public키로 해서 하는거고, 복호화 할때 private키로 해서 복호화 하는거)
			privateKey = keyPair.getPrivate();
		} else {
			privateKey = param.getPrivateKey();
		}

		try {
			return this.baseCryptoService.sign(msgBytes, privateKey, param.getAlgo());

		} finally {
			ClrUtil.clear(privateBytes);
			ClrUtil.clear(msgBytes);
		}
	}

	@Override
	public boolean verifySign(PkiCryptParam param) {
		// 1. 본문과 서명된 값의 바이트 배열이 없을 경우 false
		if (param.getMsg() == null && param.getEncodedMsg() == null && param.getMsgBytes() == null) {

			return false;
		}

		// A signature is also required; either missing input gives false rather than an exception.
		if (param.getSignedMsg() == null && param.getSignedBytes() == null) {
			return false;
		}

		byte[] msgBytes = null;
		// 2. enc message 전처리
		if (param.getMsg() != null) {
			msgBytes = getBytes(param.getMsg());
		} else if (param.getEncodedMsg() != null) {
			EncodeType encodeType = getEncodeType(param.getMsgEncodeType());
			msgBytes = decodeToBytes(param.getEncodedMsg(), encodeType);
		} else {
			msgBytes = param.getMsgBytes().clone();
		}

		byte[] signedBytes = null;
		// 3. 서명 처리한 본문
		if (param.getSignedMsg() != null) {
			// The signature string is decoded with msgEncodeType, so the message and its signature
			// must use the same text encoding.
			EncodeType encodeType = getEncodeType(param.getMsgEncodeType());
			signedBytes = decodeToBytes(param.getSignedMsg(), encodeType);
		} else {
			signedBytes = param.getSignedBytes().clone();
		}

		byte[] publicBytes = null;
		PublicKey publicKey = null;
		if (param.getPublicKeyString() != null) {
			// 1. 공개키(문자열)의 문자 디코딩함수 선택
			EncodeType encodeType = getEncodeType(param.getKeyEncodeType());
			// 2. 공개키(문자열) 디코딩
			publicBytes = decodeToBytes(param.getPublicKeyString(), encodeType);
			// 3. 공개키(바이트)로 KeyPair 객체 생성 -> private, public 키로 구분
			KeyPair keyPair = this.baseCryptoService.generateKeyPair(publicBytes, null);
			// 4. public 공개키를 객체에 집어 넣는다 (암호화 할때 public키로 해서 하는거고, 복호화 할때 private키로 해서 복호화 하는거)
			publicKey = keyPair.getPublic();
		} else {
			publicKey = param.getPublicKey();
		}

		try {
			// The base service receives the signature first and then the message, together with
			// the public key and algorithm.
			return this.baseCryptoService.verifySign(signedBytes, msgBytes, publicKey, param.getAlgo());

		} finally {
			ClrUtil.clear(publicBytes);
			ClrUtil.clear(msgBytes);
			ClrUtil.clear(signedBytes);
		}
	}

	// 메시지 인증
	@Override
	public String getMAC(CryptParam param) {
		byte[] resultBytes = getMACToBytes(param);
		return this.encodeByte(resultBytes, param.getOutEncodeType());
	}

	@Override
	public byte[] getMACToBytes(CryptParam param) {
		if (param.getMsg() == null && param.getEncodedMsg() == null && param.getMsgBytes() == null) {
			return null;
		}

		// A MAC needs both a message and a key; if either is missing, the result is null.
		if (param.getKeyString() == null && param.getKeyBytes() == null) {
			return null;
		}
		byte[] msgBytes = null;
		if (param.getMsg() != null) {
			msgBytes = getBytes(param.getMsg());
		} else if (param.getEncodedMsg() != null) {
			EncodeType encodeType = getEncodeType(param.getMsgEncodeType());
			msgBytes = decodeToBytes(param.getEncodedMsg(), encodeType);
		} else {
			msgBytes = param.getMsgBytes().clone();
		}

		byte[] keyBytes = null;
		// Unlike the cipher path, the MAC key is used whole, with no 32-byte trimming and no IV.
		if (param.getKeyString() != null) {
			EncodeType encodeType = getEncodeType(param.getKeyEncodeType());
			keyBytes = decodeToBytes(param.getKeyString(), encodeType);
		} else {
			keyBytes = param.getKeyBytes().clone();
		}

		try {
			return this.baseCryptoService.getMACHash(msgBytes, keyBytes, param.getAlgo());

		} finally {
			ClrUtil.clear(keyBytes);
			ClrUtil.clear(msgBytes);
		}
	}

	@Override
	public boolean verifyMac(CryptParam param) {
		// Recomputes the MAC from the message and key fields, then compares it with the expected
		// MAC carried in encryptedMsg or encryptedMsgBytes.
		byte[] resultBytes = getMACToBytes(param);

		byte[] encryptedMsgBytes = null;
		if (param.getEncryptedMsg() != null) {
			// The expected MAC string is decoded with msgEncodeType; without either form, the
			// clone call throws.
			EncodeType encodeType = getEncodeType(param.getMsgEncodeType());
			encryptedMsgBytes = decodeToBytes(param.getEncryptedMsg(), encodeType);
		} else {
			encryptedMsgBytes = param.getEncryptedMsgBytes().clone();
		}

		try {
			return ByteUtil.equals(resultBytes, encryptedMsgBytes);
		} finally {
			// Both the recomputed and the expected MAC arrays are local copies, so wiping them
			// affects nothing the caller holds.
			ClrUtil.clear(resultBytes);
			ClrUtil.clear(encryptedMsgBytes);
		}
	}

	@Override
	public void clear(Key key) {
		this.baseCryptoService.clear(key);
	}

	@Override
	public void clear(AlgorithmParameterSpec parameterSpec) {
		this.baseCryptoService.clear(parameterSpec);
	}

	@Override
	public void clear(KeySpec keySpec) {
		this.baseCryptoService.clear(keySpec);
	}

	@Override
	public void destory() {
		// Clears the shared static key used by every ...BySkey method, so call it only when the
		// instance is no longer used for those calls.
		if (this.staticKey != null) {
			this.staticKey.clear();
		}
	}
}
