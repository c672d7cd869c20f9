package com.lanralix.crypto.key.impl;

import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.crypto.key.InitKeyService;
import com.lanralix.crypto.key.StaticKey;
import com.lanralix.crypto.service.BaseCryptoService;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Secret Init Key Service 구현 클래스
 */
public class SecretInitKeyService implements InitKeyService {
	private BaseCryptoService baseCryptoService;
	private String defaultAlg = "ARIA_CBC_PKIC5";
	private boolean isInit = false;
	private String iv;
	private String delimiter = "=";
	
	/**
	 * SecretInitKeyService 생성자
	 */
	public SecretInitKeyService() {
	}
	
	/**
	 * SecretInitKeyService 생성자
	 * @param baseCryptoService
	 */
	public SecretInitKeyService(final BaseCryptoService baseCryptoService) {
		this(baseCryptoService, null);
	}
	
	/**
	 * SecretInitKeyService 생성자
	 * @param baseCryptoService
	 * @param iv
	 */
	public SecretInitKeyService(final BaseCryptoService baseCryptoService, final String iv) {
		this(baseCryptoService, iv, null);
	}
	
	/**
	 * SecretInitKeyService 생성자
	 * @param baseCryptoService
	 * @param iv
	 * @param defaultAlg
	 */
	public SecretInitKeyService(final BaseCryptoService baseCryptoService, final String iv, final String defaultAlg) {
		this.init(baseCryptoService, defaultAlg, iv);
	}
	
	@Override
	public void init(final BaseCryptoService baseCryptoService, final String defaultAlg, final String initValue) {
		if(isInit) {
			return;
		}
		if(initValue != null) {
			this.iv = initValue;
		}
		this.baseCryptoService = baseCryptoService;
		if(defaultAlg != null) {
			this.defaultAlg = defaultAlg;
		}
		this.isInit = true;
	}

	// 암호문 앞 11자리 뒤에 고유키 후반부, ".", 고유키 앞 7자리, 암호문 나머지를 이어 붙인다.
	private String getSaveString(final String encStr, final String sk) {
		final String prefix = encStr.substring(0, 11);
		final String suffix = encStr.substring(11);
		final String skPrefix = sk.substring(0, 7);
		final String skSuffix = sk.substring(7);
		return prefix + skSuffix + "." + skPrefix + suffix;
	}
	
	/** 
	 * <pre>
	 * 주어진 내용으로 암호화 진행하여 저장용 문자열로 변환한다.
	 * sss : 실제 암호화를 위한 key값
	 * ddd : 초기화 백터값
	 * eckv : EncKey(encKey + delimiter + initVector)
	 * </pre>
	 */
	@Override
	public String encrypt(final String hexStr, final String eckv) {
		final StaticKey defaultKey = new DefaultStaticKey();
		byte[] sss = null, ddd = null, encBytes = null;
		try {
			String[] values = eckv.split("[" + delimiter + "]");
			String sk = values[0].trim();
			String iv = values[1].trim().toUpperCase();
			sss = getSss(sk, iv, defaultKey);
			ddd = getDdd(sk, iv, defaultKey);
			encBytes = baseCryptoService.encrypt(HexUtil.hexToBinary(hexStr), sss, ddd, this.defaultAlg);
			return getSaveString(HexUtil.binaryToHex(encBytes), sk);	
		} finally {
			ClrUtil.clear(sss);
			ClrUtil.clear(ddd);
			ClrUtil.clear(encBytes);
			defaultKey.clear();
		}
	}
	
	@Override
	public String decrypt(final File file) {
		InputStream is = null;
		try {
			is = new FileInputStream(file);
			final Properties props = new Properties();
			props.load(is);
			final String yeksthash = props.getProperty("lanralix.yeksthash");
			return decrypt(yeksthash);
		} catch(IOException e) {
			throw new BandiException(e);
		} finally {
			if(is != null) {
				try { is.close(); }catch(Exception e) {}
			}
		}
	}
	
	// getSaveString으로 만든 문자열을 "암호문.고유키" 형태로 되돌린다.
	private String getOrgString(final String encStr) {
		final String[] values = encStr.split("[.]");
		final String org1 = values[0].trim();
		final String org2 = values[1].trim();
		final String prefix = org1.substring(0, 11);
		final String org1Suffix = org1.substring(11);
		final String org2Prefix = org2.substring(0, 7);
		final String org2Suffix = org2.substring(7);
		return prefix + org2Suffix + "." + org2Prefix + org1Suffix;
	}
	
	@Override
	public String decrypt(final String encOrgStr) {
		final String orgStr = getOrgString(encOrgStr);
		final String[] values = orgStr.split("[.]");
		final String yekstatic = values[0].trim();
		final String sk = values[1].trim();
		return decrypt(yekstatic, sk + this.delimiter + this.iv);
	}
	
	/** 
	 * 주어진 내용으로 복호화를 진행한다.
	 * encStr : 암호화된 hex 문자열
	 * eckv : 고유키 + delimiter + 초기화 벡터
	 */
	@Override
	public String decrypt(final String encStr, final String eckv) {
		final StaticKey defaultKey = new DefaultStaticKey();
		byte[] sss = null, ddd = null, bb = null;
		try {
			final String yekstatic = encStr.trim();
			final String[] values = eckv.split("[" + this.delimiter + "]");
			final String sk = values[0].trim();
			final String iv = values[1].trim().toUpperCase();
			sss = getSss(sk, iv, defaultKey);
			ddd = getDdd(sk, iv, defaultKey);
			bb = baseCryptoService.decrypt(HexUtil.hexToBinary(yekstatic), sss, ddd, this.defaultAlg);
			return HexUtil.binaryToHex(bb);
		} finally {
			defaultKey.clear();
			ClrUtil.clear(bb);
			ClrUtil.clear(sss);
			ClrUtil.clear(ddd);
		}
	}
	
	/**
	 * getSss : 고유키를 이용하여 SSS 정보를 생성하는 함수
	 * @param sk : SK는 고유키(hex)
	 * @param iv : 초기화 백터값
	 * @param defaultKey : 기본 제공 Static Key
	 * @return
	 */
	private byte[] getSss(final String sk, final String iv, final StaticKey defaultKey) {
		return HexUtil.hexToBinary(sk);	// 이미 HEX로 만들어진 정보를 그대로 Key로 사용한다.
	}
	
	// 초기화 벡터와 기본 키의 IV를 이어 다이제스트한 뒤, 기본 키 IV 길이만큼 잘라 사용한다.
	private byte[] getDdd(final String sk, final String iv, final StaticKey defaultKey) {
		final String value = iv + HexUtil.binaryToHex(defaultKey.getIValue());
		final byte[] b = baseCryptoService.digestMsg(StringByteUtil.getBytes(value));
		final int length = defaultKey.getIValue().length;
		final byte[] bb = new byte[length];
		System.arraycopy(b, 0, bb, 0, length);
		return bb;
	}
	
}
