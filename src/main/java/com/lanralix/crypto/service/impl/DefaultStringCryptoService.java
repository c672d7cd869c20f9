package com.lanralix.crypto.service.impl;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.crypto.key.StaticKey;
import com.lanralix.crypto.key.impl.DefaultStaticKey;
import com.lanralix.crypto.service.AbstractStringCryptoService;
import com.lanralix.crypto.service.BaseCryptoService;

/**
 * 기본 {@link com.lanralix.crypto.service.StringCryptoService} 구현체 클래스
 * <p>사용자별 StringCryptoService의 구현체를 지정하지 않는 경우의 기본 구현 클래스</p>
 */
public class DefaultStringCryptoService extends AbstractStringCryptoService {
	
	
	/*
	 * -----------------------------------------------------------------
	 * Constructors
	 * - 생성자
	 * -----------------------------------------------------------------
	 */
	/** 기본 문자셋과 {@link DefaultStaticKey}를 사용하는 기본 생성자 */
	public DefaultStringCryptoService(BaseCryptoService baseCryptoService) {
		// A null encoding leaves the charset to the parent class default.
		this(baseCryptoService, null);
	}
	
	
	/** 사용자 지정 문자셋을 사용하는 {@link DefaultStaticKey} 기반의 {@link DefaultStringCryptoService} 생성자 */
	public DefaultStringCryptoService(BaseCryptoService baseCryptoService, EncodeType encoding) {
		// Each instance gets its own new DefaultStaticKey unless the caller supplies one through
		// the three-argument constructor.
		this(baseCryptoService, encoding, new DefaultStaticKey());
	}
	
	
	/** 사용자 지정 문자셋과 사용자 지정 {@link StaticKey}를 사용하는 동작하는 {@link DefaultStringCryptoService} 생성자 */
	public DefaultStringCryptoService(BaseCryptoService baseCryptoService, EncodeType encoding, StaticKey staticKey) {
		super(baseCryptoService, encoding, staticKey);
	}
	
}
