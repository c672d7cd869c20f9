/*
 * Base crypto service that uses the JVM's default providers. getProviderName returns null, so the
 * shared logic in AbstractJavaBaseCryptoService is given no provider name, and init does nothing.
 * The capability flags report AES and RSA signing as usable and SEED and ARIA as not. selfTest
 * always returns true. Key objects are wiped through ClrUtil with any failure ignored, while
 * parameter specs and key specs are not cleared.
 */
package com.lanralix.crypto.service.impl;

import com.lanralix.common.util.ClrUtil;
import com.lanralix.crypto.service.AbstractJavaBaseCryptoService;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.Map;

/**
 * 기본 {@link AbstractJavaBaseCryptoService} 구현체 클래스
 * <p>별도 provider를 지정하지 않고 java.security 기본 provider의 암호 알고리즘을 사용한다<br/>
 * SEED, ARIA는 지원하지 않는다
 * </p>
 */
public class DefaultBaseCryptoService extends AbstractJavaBaseCryptoService {
	
	
	/*
	 * -----------------------------------------------------------------
	 * Constructors
	 * - 생성자
	 * -----------------------------------------------------------------
	 */
	public DefaultBaseCryptoService() {
		
	}
	
	
	public DefaultBaseCryptoService(Map<String, String> algoMap) {
		super(algoMap);
	}
	
	
	/*
	 * -----------------------------------------------------------------
	 * Public Methods
	 * -----------------------------------------------------------------
	 */
	@Override
	public void init() {
		
	}
	
	
	@Override
	protected String getProviderName() {
		return null;
	}

	
	@Override
	public boolean selfTest() {
		return true;
	}
	
	
	@Override
	public void clear(Key key) {
		if (null == key) { return; }
		try {
			// Exceptions from the wipe are swallowed so that clear never interrupts the caller's
			// cleanup.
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
	
	
	@Override
	protected boolean isSeed() {
		// Marks SEED as unavailable; the isAria override below does the same for ARIA.
		return false;
	}
	
	
	@Override
	protected boolean isAria() {
		return false;
	}
	
	
	@Override
	protected boolean isAES() {
		return true;
	}
	
	
	@Override
	protected boolean isSignRSA(String algo) {
		return true;
	}
}
