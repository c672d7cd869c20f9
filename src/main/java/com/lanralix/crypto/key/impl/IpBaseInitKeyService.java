/*
 * Encrypts hex input under a key and IV built from an ip=mac pair mixed with DefaultStaticKey, and
 * appends a digest of the ip so the string can later be decrypted on a host that has that ip.
 * decrypt(String) finds the local ip whose digest matches, asks NetUtil for its MAC and rebuilds
 * the pair; decrypt(String, String) takes the pair directly. Key material is rebuilt per call and
 * handed to ClrUtil.clear in finally.
 */
package com.lanralix.crypto.key.impl;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.NetUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.crypto.constant.BandiCryptoConst;
import com.lanralix.crypto.key.InitKeyService;
import com.lanralix.crypto.key.StaticKey;
import com.lanralix.crypto.service.BaseCryptoService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

public class IpBaseInitKeyService implements InitKeyService {

	private BaseCryptoService baseCryptoService;

	/**
	 * Algorithm id used in both directions; a non-null defaultAlg given to the first init
	 * overrides it.
	 */
	private String defaultAlg = BandiCryptoConst.C_ARIA_CBC_PKIC5;
	private boolean isInit = false;

	private String dm = "=";

	public IpBaseInitKeyService() {
	}

	public IpBaseInitKeyService(final BaseCryptoService baseCryptoService) {
		this(baseCryptoService, null);
	}

	public IpBaseInitKeyService(final BaseCryptoService baseCryptoService, String defaultAlg) {

		this.init(baseCryptoService, defaultAlg, null);
	}

	@Override
	public void init(BaseCryptoService baseCryptoService, String defaultAlg, String initValue) {
		// Only the first init takes effect; the one- and two-argument constructors already use it
		// up.
		if (this.isInit) return;

		this.baseCryptoService = baseCryptoService;
		if (defaultAlg != null) { this.defaultAlg = defaultAlg; }

		this.isInit = true;
	}

	@Override
	public String encrypt(final String srcStr, final String eckv) {
		StaticKey defaultKey = new DefaultStaticKey();

		byte[] key = null, iv = null, encBytes = null;

		try {
			// eckv must be the ip and MAC joined by dm; the MAC is upper-cased here and in
			// decrypt, so its letter case in eckv does not change the key.
			String[] values = eckv.split("[" + this.dm + "]");
			String ip = values[0].trim();
			String mac = values[1].trim().toUpperCase();

			key = this.getSss(ip, mac, defaultKey);
			iv = this.getDdd(ip, mac, defaultKey);

			encBytes = this.baseCryptoService.encrypt(HexUtil.hexToBinary(srcStr), key, iv, this.defaultAlg);

			// Appends a dot and the hex digest of the ip, which decrypt(String) matches against
			// local addresses to recover the ip.
			return HexUtil.binaryToHex(encBytes) + "." + this.getHashCode(ip);
		} finally {
			ClrUtil.clear(key);
			ClrUtil.clear(iv);
			ClrUtil.clear(encBytes);

			defaultKey.clear();
		}
	}

	@Override
	public String decrypt(final File file) {
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			Properties props = new Properties();
			props.load(is);

			String hashValue = props.getProperty("lanralix.yeksthash");

			return this.decrypt(hashValue);
		} catch (IOException e) {
			throw new BandiException(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception e) {
					;
				}
			}
		}
	}

	@Override
	public String decrypt(final String encStr) {

		// Splits the output of encrypt into cipher hex and ip digest; input without a dot makes
		// values[1] throw.
		String[] values = encStr.split("[.]");
		String encData = values[0].trim();
		String ipHash = values[1].trim();

		// Recovering the ip needs a local interface whose address digests to the stored value;
		// otherwise getIp throws.
		String ip = this.getIp(ipHash);
		String mac = NetUtil.getMacAddress(ip);

		// Rebuilds the ip=mac pair in the same form encrypt received, so both directions share one
		// derivation.
		return this.decrypt(encData, ip + this.dm + mac);
	}

	@Override
	public String decrypt(final String encStr, final String eckv) {
		StaticKey defaultKey = new DefaultStaticKey();

		byte[] key = null, iv = null, decrypted = null;
		try {
			// Accepts bare cipher hex or the full sealed string; only the part before the first
			// dot is decrypted.
			String[] values = encStr.split("[.]");
			String encData = values[0].trim();

			values = eckv.split("[" + this.dm + "]");
			String ip = values[0].trim();
			String mac = values[1].trim().toUpperCase();

			key = this.getSss(ip, mac, defaultKey);
			iv = this.getDdd(ip, mac, defaultKey);

			decrypted = this.baseCryptoService.decrypt(HexUtil.hexToBinary(encData), key, iv, this.defaultAlg);

			return HexUtil.binaryToHex(decrypted);
		} finally {
			defaultKey.clear();

			ClrUtil.clear(decrypted);

			ClrUtil.clear(key);
			ClrUtil.clear(iv);
		}
	}

	private String getHashCode(String value) {
		// Single digest of the ip bytes, hex encoded; used both to tag ciphertext and to search
		// local addresses.
		byte[] resultBytes = this.baseCryptoService.digestMsg(StringByteUtil.getBytes(value));

		return HexUtil.binaryToHex(resultBytes);
	}

	private String getIp(String ipHash) {
		List<String> ipList = NetUtil.getLocalIpList();

		String ip, hValue;
		// Walks the local addresses in list order and returns the first whose digest equals
		// ipHash.
		for (Iterator<String> iterator = ipList.iterator(); iterator.hasNext();) {
			ip = iterator.next();
			hValue = this.getHashCode(ip);

			if (ipHash.equals(hValue)) return ip;
		}

		// Reached when no local address matches, so the ciphertext cannot be tied to this host.
		throw new BandiException(CommonErrorCode.NULL_ERROR);
	}

	private byte[] getSss(String ip, String mac, StaticKey defaultKey) {
		// Drops the first two characters of the MAC and the first four of the ip before digesting;
		// a MAC shorter than two characters or an ip shorter than four throws
		// StringIndexOutOfBoundsException.
		String value = mac.substring(2) + ip.substring(4);
		byte[] digest = this.baseCryptoService.digestMsg(StringByteUtil.getBytes(value));

		// Key length follows the static key, 32 bytes, so the digest must be at least that long
		// for the second copy.
		int length = defaultKey.getValue().length;

		// first 16 bytes from the static key, the rest from the digest
		byte[] result = new byte[length];
		System.arraycopy(defaultKey.getValue(), 0, result, 0, 16);
		// Copies from offset 16 of the digest, not 0, so digest bytes 16..31 land at positions
		// 16..31 of the result.
		System.arraycopy(digest, 16, result, 16, length - 16);

		return result;
	}

	private byte[] getDdd(String ip, String mac, StaticKey defaultKey) {
		// Drops one MAC character and three ip characters, unlike getSss, so the IV input differs
		// from the key input.
		String value = mac.substring(1) + ip.substring(3);
		byte[] digest = this.baseCryptoService.digestMsg(StringByteUtil.getBytes(value));

		// Only the length of the static IV, 16 bytes, is used; every IV byte comes from the first
		// 16 digest bytes.
		int length = defaultKey.getIValue().length;
		byte[] result = new byte[length];
		System.arraycopy(digest, 0, result, 0, length);

		return result;
	}

}
