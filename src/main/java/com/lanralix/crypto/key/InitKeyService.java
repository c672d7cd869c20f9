package com.lanralix.crypto.key;

import com.lanralix.crypto.service.BaseCryptoService;

import java.io.File;

/**
 * Encrypted output has the form "data.suffix". The shown implementations apply only the first init
 * call.
 */
public interface InitKeyService {

	public void init(BaseCryptoService baseCryptoService, String defaultAlg, String initValue);

	/**
	 * @param srcStr
	 * @param eckv
	 * @return
	 */
	public String encrypt(String srcStr, String eckv);

	/**
	 * @param encStr
	 * @return
	 */
	public String decrypt(String encStr);

	/**
	 * @param encStr
	 * @param eckv
	 * @return
	 */
	public String decrypt(String encStr, String eckv);

	/**
	 * @param file
	 * @return
	 */
	public String decrypt(File file);

}
