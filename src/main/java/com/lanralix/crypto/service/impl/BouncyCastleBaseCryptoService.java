/*
 * Base crypto service that registers the BouncyCastle provider and supplies its name to the shared
 * logic in AbstractJavaBaseCryptoService. Registration happens in the static initializer when the
 * class loads and again in init, each guarded by a lookup by name. The capability flags report
 * SEED, ARIA, AES and RSA signing as available for every algo. SecureRandom instances come from
 * the algorithm resolved for the "SECURE_RANDOM" entry, and selfTest always returns true. Key
 * objects are wiped; parameter specs and key specs are left as they are.
 */
package com.lanralix.crypto.service.impl;

import com.lanralix.common.util.ClrUtil;
import com.lanralix.crypto.exception.BandiCryptoException;
import com.lanralix.crypto.service.AbstractJavaBaseCryptoService;

import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Map;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * BouncyCastle provider 를 기본 provider로 사용하는 서비스<br/>
 * 
 * isSeed(), isAria(), isAES(), isSignRSA(String algo) 모두 지원<br/>
 */
public class BouncyCastleBaseCryptoService extends AbstractJavaBaseCryptoService {
	
	protected static final String PROVIDER_NAME = BouncyCastleProvider.PROVIDER_NAME;
	
	/*
	 * -----------------------------------------------------------------
	 * Constructors
	 * - 생성자
	 * -----------------------------------------------------------------
	 */
	static {
		// Sets the JVM-wide "crypto.policy" security property to "unlimited" before the provider
		// is added. This lifts JCE key-length limits on runtimes that honour the property, and the
		// change affects every user of the JVM, not just this service.
		Security.setProperty("crypto.policy", "unlimited");
		// The check by name stops class loading and later init calls from adding a second
		// BouncyCastle instance.
		if (null == Security.getProvider(BouncyCastleProvider.PROVIDER_NAME)) {
			Security.addProvider(new BouncyCastleProvider());
		}
	}
	
	public BouncyCastleBaseCryptoService() {
	}
	
	public BouncyCastleBaseCryptoService(Map<String, String> algoMap) {
		super(algoMap);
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
		Security.setProperty("crypto.policy", "unlimited");
		if (null == Security.getProvider(PROVIDER_NAME)) {
			Security.addProvider(new BouncyCastleProvider());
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
		return true;
	}
	
	
	@Override
	protected boolean isSignRSA(String algo) {
		return true;
	}
	
	
	@Override
	protected SecureRandom getSecureRandom(String algo, String provider) {
		// The lookup uses the algorithm name alone, so the SecureRandom comes from the first
		// registered provider that offers that name, which need not be BouncyCastle.
		String algorithm = getAlgorithm("SECURE_RANDOM", algo);
		
		try {
			SecureRandom secureRandom = SecureRandom.getInstance(algorithm);
			return secureRandom;
		} catch (NoSuchAlgorithmException e) {
			// A missing algorithm is rethrown as the unchecked BandiCryptoException, so callers
			// have no checked exception to handle.
			throw new BandiCryptoException(e);
		}
	}
	
	@Override
	public boolean selfTest() {
		return true;
	}
	
	
	
	@Override
	public void clear(Key key) {
		if (null == key) { return; }
		try {
			// Any exception from wiping is swallowed, so clearing a key never fails the caller.
			ClrUtil.clear(key);
		} catch (Exception e) {
			// do nothing
		}
	}
	
	
	@Override
	public void clear(AlgorithmParameterSpec parameterSpec) {
		if (null == parameterSpec) { return; }
		// do nothing
	}
	
	
	@Override
	public void clear(KeySpec keySpec) {
		if (null == keySpec) { return; }
		// do nothing
	}
}
