/*
 * Derives a symmetric key, IV and MAC key from the PID and PIDF entries of infoMap by repeated
 * digesting, encrypts hex input with them and seals the result as cipher hex, a dot, then MAC hex;
 * decrypt checks that MAC before decrypting. init, which the argument-taking constructors also
 * run, sets baseCryptoService, and every derivation calls that service, so it must run before use.
 * decrypt(File) reads the sealed string from a properties file and passes it on.
 */
package com.lanralix.crypto.key.impl;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.crypto.constant.BandiCryptoConst;
import com.lanralix.crypto.key.InitKeyService;
import com.lanralix.crypto.key.StaticKey;
import com.lanralix.crypto.service.BaseCryptoService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class FixedSecretInitKeyService implements InitKeyService {

	protected BaseCryptoService baseCryptoService;

	/**
	 * Algorithm id passed to every encrypt and decrypt call; init replaces it only when given a
	 * non-null value, so null keeps the C_ARIA_CBC_PKIC5 default.
	 */
	protected String defaultAlg = BandiCryptoConst.C_ARIA_CBC_PKIC5;
	/**
	 * Set by the first init call; later calls return early, so the service and algorithm cannot be
	 * swapped afterwards.
	 */
	private boolean isInit = false;

	/**
	 * Source of the PID and PIDF entries behind the key, IV and MAC key; the three-argument
	 * constructor is the only place in this class that assigns it.
	 */
	protected Map<String, String> infoMap;

	private String dm = "=";

	public FixedSecretInitKeyService() {
	}

	/**
	 * @param baseCryptoService
	 */
	public FixedSecretInitKeyService(final BaseCryptoService baseCryptoService) {
		this(baseCryptoService, null);
	}

	public FixedSecretInitKeyService(final BaseCryptoService baseCryptoService, Map<String, String> infoMap) {
		this(baseCryptoService, infoMap, null);
	}

	public FixedSecretInitKeyService(final BaseCryptoService baseCryptoService, Map<String, String> infoMap,
		String defaultAlg) {

		this.infoMap = infoMap;
		// Runs init at construction, which uses up the one-time init, so a later init call on this
		// object has no effect.
		this.init(baseCryptoService, defaultAlg, null);
	}

	@Override
	public void init(BaseCryptoService baseCryptoService, String defaultAlg, String initValue) {
		if (this.isInit) return;

		this.baseCryptoService = baseCryptoService;
		if (defaultAlg != null) { this.defaultAlg = defaultAlg; }

		this.isInit = true;
	}

	protected String getDm() {
		return this.dm;
	}

	/**
	 * Feeds the bytes of value through baseCryptoService.digestMsg count times, each round
	 * digesting the previous output; count is clamped to 1..10, so 0 gives one round and 15 gives
	 * ten.
	 */
	protected byte[] digestMsg(String value, int count) {
		if (count < 1) { count = 1; }
		if (count > 10) { count = 10; }

		byte[] resultByte = StringByteUtil.getBytes(value);
		for (int i = 0; i < count; i++) {
			resultByte = this.baseCryptoService.digestMsg(resultByte);
		}

		return resultByte;
	}

	protected String getKeyValue() {
		// Key input is PID followed by PIDF; a missing entry joins as the text null under Java
		// string concatenation.
		return this.infoMap.get("PID") + this.infoMap.get("PIDF");
	}

	protected byte[] getKeyBytes() {
		return this.getKeyBytes(this.getKeyValue());
	}

	protected byte[] getKeyBytes(String value) {
		// Digests the key input three times before handing it with size 256 to getFixedEncryptKey;
		// the IV and MAC key use two rounds.
		return this.baseCryptoService.getFixedEncryptKey(256, this.digestMsg(value, 3));
	}

	public String getKey() {
		String value = this.getKeyValue();
		return getKey(value);
	}
	public String getKey(String value) {
		byte[] keyBytes = this.getKeyBytes(value);
		return HexUtil.binaryToHex(keyBytes);
	}

	protected String getIvValue() {
		return this.infoMap.get("PID");
	}

	protected byte[] getIvBytes() {

		return this.getIvBytes(this.getIvValue());
	}

	protected byte[] getIvBytes(String value) {
		// The IV digests PID alone twice and keeps the first 16 bytes, so the digest must be at
		// least 16 bytes long or arraycopy throws.
		byte[] resultBytes = this.digestMsg(value, 2);

		byte[] ivBytes = new byte[16];
		System.arraycopy(resultBytes, 0, ivBytes, 0, 16);

		return ivBytes;
	}

	public String getIv() {
		String value = this.getIvValue();

		return getIv(value);
	}

	public String getIv(String value) {
		byte[] ivBytes = this.getIvBytes(value);

		return HexUtil.binaryToHex(ivBytes);
	}

	protected String getMacKeyValue() {
		// Same two entries as the key but in reverse order, PIDF then PID, so the MAC key input
		// differs from the key input.
		return this.infoMap.get("PIDF") + this.infoMap.get("PID");
	}

	protected byte[] getMacKeyBytes() {
		return this.getMacKeyBytes(this.getMacKeyValue());
	}

	protected byte[] getMacKeyBytes(String value) {
		return this.baseCryptoService.getFixedEncryptKey(256, this.digestMsg(value, 2));
	}

	public String getMacKey() {
		String value = this.getMacKeyValue();
		return getMacKey(value);
	}

	public String getMacKey(String value) {
		byte[] resultBytes = this.getMacKeyBytes(value);

		return HexUtil.binaryToHex(resultBytes);
	}

	public String getMac(String source) {
		String macKey = this.getMacKey();

		return this.getMac(source, macKey);
	}

	public String getMac(String source, String key) {
		// Both source and key arrive as hex text and are decoded to bytes before the MAC is
		// computed; the MAC is returned as hex.
		byte[] resultBytes = this.baseCryptoService.getMACHash(HexUtil.hexToBinary(source), HexUtil.hexToBinary(key));

		return HexUtil.binaryToHex(resultBytes);
	}

	public boolean verifyMac(String source, String encMac) {

		// Recomputes the MAC key bytes directly rather than through hex, and lets
		// baseCryptoService compare them against the decoded expected MAC.
		return this.baseCryptoService.verifyMac(HexUtil.hexToBinary(source), this.getMacKeyBytes(),
			HexUtil.hexToBinary(encMac));
	}

	protected String getSaveString(String encStr, String hmac) {

		// Sealed format is cipher hex, a dot, then MAC hex; decrypt splits on that dot, which hex
		// text never contains.
		return encStr + "." + hmac;
	}

	@Override
	public String encrypt(String hexStr, String eckv) {
		StaticKey defaultKey = new DefaultStaticKey();

		byte[] key = null, iv = null, encBytes = null;
		try {
			key = this.getKeyBytes();
			iv = this.getIvBytes();

			// Input must be hex text; it is decoded, encrypted with the derived key and IV under
			// defaultAlg, and the ciphertext is encoded back to hex.
			encBytes = this.baseCryptoService.encrypt(HexUtil.hexToBinary(hexStr), key, iv, this.defaultAlg);

			String encStr = HexUtil.binaryToHex(encBytes);

			// The MAC covers the ciphertext, not the plaintext, so decrypt can check it before any
			// decryption.
			String hmacStr = this.getMac(encStr);

			return this.getSaveString(encStr, hmacStr);
		} finally {
			// Runs on success and on exception, so derived key, IV and ciphertext bytes reach
			// ClrUtil.clear either way.
			ClrUtil.clear(key);
			ClrUtil.clear(iv);
			ClrUtil.clear(encBytes);

			defaultKey.clear();
		}

	}

	@Override
	public String decrypt(final String encStr) {
		return this.decrypt(encStr, null);
	}

	@Override
	public String decrypt(final String encStr, final String eckv) {
		StaticKey defaultKey = new DefaultStaticKey();

		byte[] key = null, iv = null, decrypted = null;
		try {
			// The dot sits in a character class because a bare dot in a regex matches any
			// character; input without a dot leaves one element, and values[1] then throws
			// ArrayIndexOutOfBoundsException.
			String[] values = encStr.split("[.]");

			String encData = values[0].trim();
			String hmacValue = values[1].trim();

			boolean isMac = this.verifyMac(encData, hmacValue);

			// A mismatch stops here with VERIFY_MAC_INVALID, before any key or IV is derived.
			if (!isMac) { throw new BandiException(CommonErrorCode.VERIFY_MAC_INVALID); }

			key = this.getKeyBytes();
			iv = this.getIvBytes();

			decrypted = this.baseCryptoService.decrypt(HexUtil.hexToBinary(encData), key, iv, this.defaultAlg);

			// Plaintext is returned as hex, matching the hex input that encrypt takes.
			return HexUtil.binaryToHex(decrypted);
		} finally {
			defaultKey.clear();

			ClrUtil.clear(decrypted);

			ClrUtil.clear(key);
			ClrUtil.clear(iv);
		}
	}

	@Override
	public String decrypt(final File file) {
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			Properties props = new Properties();
			props.load(is);

			// The file must be in properties format with the sealed string under
			// lanralix.yeksthash; a missing property gives null, which fails in the split.
			String hashValue = props.getProperty("lanralix.yeksthash");

			return this.decrypt(hashValue);
		} catch (IOException e) {
			// Only I/O failures are wrapped here; exceptions from decrypt propagate unchanged.
			throw new BandiException(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					// A failure while closing is ignored so it cannot replace the result or the
					// exception already in flight.
					;
				}
			}
		}
	}
}
