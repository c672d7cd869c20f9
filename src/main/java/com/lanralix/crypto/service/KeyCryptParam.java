/*
 * Names the algorithm and output encoding for a getEncryptKey request. Whichever one the chosen
 * constructor omits stays null, and clear() does nothing.
 */
package com.lanralix.crypto.service;

import com.lanralix.common.constant.EncodeType;

public class KeyCryptParam {
	private EncodeType outEncodeType;
	private String algo; // 암호화 알고리즘 (ex, AES)

	public KeyCryptParam() {

	}

	public KeyCryptParam(String algo) {
		this.algo = algo;
	}

	public KeyCryptParam(EncodeType outEncodeType) {
		this.outEncodeType = outEncodeType;
	}
	
	public KeyCryptParam(String algo, EncodeType outEncodeType) {
		this.algo = algo;
		this.outEncodeType = outEncodeType;
	}	

	public EncodeType getOutEncodeType() {
		return outEncodeType;
	}

	public String getAlgo() {
		return algo;
	}

	public void clear() {

	}
}
