/*
 * Base crypto service bound to the provider registered as "MJC". The provider is installed when
 * the class loads and again in init if no provider of that name exists. Key specs, secret keys and
 * IVs are built from the provider's own classes, some library algorithm names are mapped to the
 * provider's names, and selfTest runs the provider's self-test. The capability flags report SEED
 * and ARIA as available, AES as not, and RSA signing only for "PS256". Key, parameter and key-spec
 * objects are cleared through the provider's Zeroize, and failures are rethrown as
 * BandiCryptoException.
 */
package com.lanralix.crypto.service.impl;

import com.lanralix.common.util.ClrUtil;
import com.lanralix.crypto.exception.BandiCryptoException;
import com.lanralix.crypto.service.AbstractJavaBaseCryptoService;
import com.dreamsecurity.kcmv.jce.provider.MJCIvParameterSpec;
import com.dreamsecurity.kcmv.jce.provider.MJCPKCS8EncodedKeySpec;
import com.dreamsecurity.kcmv.jce.provider.MJCSecretKey;
import com.dreamsecurity.kcmv.jce.provider.MJCX509EncodedKeySpec;
import com.dreamsecurity.kcmv.jce.provider.MagicJCryptoProvider;
import com.dreamsecurity.kcmv.jce.provider.Zeroize;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Map;

/**
 * MJC Provider 를 기본 provider로 사용하는 서비스 <br>
 * 키, IV 객체는 MJC Provider 전용 클래스를 사용하고 clear 시 Zeroize 로 초기화 <br>
 */
public class MagicJavaBaseCryptoService extends AbstractJavaBaseCryptoService {
	
	protected static final String PROVIDER_NAME = "MJC";
	
	/*
	 * -----------------------------------------------------------------
	 * Constructors
	 * - 생성자
	 * -----------------------------------------------------------------
	 */
	static {
		// The check by name stops the provider being installed twice when both class loading and
		// init run.
		if (null == Security.getProvider(PROVIDER_NAME)) {
			MagicJCryptoProvider.installProvider(false, true);
		}
	}
	
	public MagicJavaBaseCryptoService() {
		// Passes a null map, which the next constructor treats as having no "SECURE_RANDOM" entry.
		this(null);
	}
	
	public MagicJavaBaseCryptoService(Map<String, String> algoMap) {
		super(algoMap);
		// SECURE_RANDOM 설정이 없으면 기본값 지정
		if (null == algoMap || !algoMap.containsKey("SECURE_RANDOM")) {
			// This runs after super(algoMap), so a caller-supplied "SECURE_RANDOM" entry is left
			// alone. Only a missing entry, including when the map is null, gets "SHA256".
			putDefaultAlgo("SECURE_RANDOM", "SHA256");
		}
	}
	
	
	/*
	 * -----------------------------------------------------------------
	 * Public Methods
	 * -----------------------------------------------------------------
	 */
	@Override
	protected String getProviderName() {
		return PROVIDER_NAME;
	}
	
	@Override
	public void init() {
		if (null == Security.getProvider(PROVIDER_NAME)) {
			MagicJCryptoProvider.installProvider(false, true);
		}
	}
	
	@Override
	protected boolean isSeed() {
		return true;
	}
	
	@Override
	protected boolean isAria() {
		return true;
	}
	
	@Override
	protected boolean isAES() {
		return false;
	}
	
	@Override
	protected boolean isSignRSA(String algo) {
		// Only the exact string "PS256" enables RSA signing; any other value, null included,
		// returns false.
		if ("PS256".equals(algo)) {
			return true;
		}
		return false;
	}
	
	
	@Override
	protected KeySpec getKeySpec(String type, byte[] b, String algo) {
		// "X509" and "PKCS8" become the provider's encoded key specs. "SECRET" becomes a provider
		// secret key built from a copy of b, so the caller can wipe its own array without touching
		// the key. Any other type goes to the parent.
		if ("X509".equals(type)) {
			return new MJCX509EncodedKeySpec(b);
		} else if ("PKCS8".equals(type)) {
			return new MJCPKCS8EncodedKeySpec(b);
		} else if ("SECRET".equals(type)) {
			return new MJCSecretKey(b.clone(), algo);
		}
		return super.getKeySpec(type, b, algo);
	}
	
	
	@Override
	protected AlgorithmParameterSpec getIVParameter(byte[] ivBytes) {
		if (null == ivBytes) { return null; }
		try {
			AlgorithmParameterSpec ivSpec = null;
			// IV는 앞 16바이트만 사용
			if (ivBytes.length > 16) {
				byte[] ivTempBytes = new byte[16];
				System.arraycopy(ivBytes, 0, ivTempBytes, 0, 16);
				ivSpec = (AlgorithmParameterSpec) new MJCIvParameterSpec(ivTempBytes);
				ClrUtil.clear(ivTempBytes);
			} else {
				ivSpec = (AlgorithmParameterSpec) new MJCIvParameterSpec(ivBytes);
			}
			return ivSpec;
		} finally {
			// Whenever ivBytes is not null, it is passed to ClrUtil.clear, even if building the
			// spec throws. Callers must treat the array as consumed.
			ClrUtil.clear(ivBytes);
		}
	}
	
	
	@Override
	protected String getSecureRandomAlgorithm(String algo) {
		// Whatever algo is given, the provider is asked for "SHA256DRBG".
		return "SHA256DRBG";
	}
	
	
	
	
	
	@Override
	protected String getMessageDigestAlgorithm(String algo) {
		// Each branch returns the same text it matched, so the result always equals algo, null
		// included.
		if ("SHA512".equals(algo)) { return "SHA512"; }
		else if ("SHA256".equals(algo)) { return "SHA256"; }
		else if ("SHA1".equals(algo)) { return "SHA1"; }
		return algo;
	}
	
	
	@Override
	protected String getAsyncChiperAlgorithm(String algo) {
		// Three library names are translated into the provider's RSA transformation strings. Any
		// other value, null included, is returned unchanged, so a provider transformation can be
		// passed in directly.
		if ("RSA_CBC_PKIC1".equals(algo)) { return "RSA/ECB/PKCSV1_5"; }
		else if ("RSA_CBC_OAEP_SHA1".equals(algo)) { return "RSA/NONE/OAEPWithSHA1andMGF1Padding"; }
		else if ("RSA_CBC_OAEP_SHA256".equals(algo)) { return "RSA/NONE/OAEPWithSHA256andMGF1Padding"; }
		return algo;
	}
	
	
	
	@Override
	public boolean selfTest() {
		try {
			return MagicJCryptoProvider.selfTest(true);
		} catch (SecurityException e) {
			// A SecurityException from the provider's self-test becomes a BandiCryptoException;
			// otherwise the provider's boolean result is returned.
			throw new BandiCryptoException(e);
		}
	}
	
	
	
	@Override
	public void clear(Key key) {
		if (null == key) { return; }
		try {
			Zeroize.zeroize(key);
		} catch (InvalidKeyException e) {
			// Unlike the BouncyCastle and default services, a wiping failure here reaches the
			// caller as BandiCryptoException.
			throw new BandiCryptoException(e);
		}
	}
	
	
	@Override
	public void clear(AlgorithmParameterSpec parameterSpec) {
		if (null == parameterSpec) { return; }
		try {
			Zeroize.zeroize(parameterSpec);
		} catch (IllegalArgumentException e) {
			throw new BandiCryptoException(e);
		}
	}
	
	
	@Override
	public void clear(KeySpec keySpec) {
		if (null == keySpec) { return; }
		try {
			Zeroize.zeroize(keySpec);
		} catch (IllegalArgumentException e) {
			throw new BandiCryptoException(e);
		}
	}
}
