/*
 * Carries the inputs and outputs of one symmetric-cipher or MAC request, as taken by the
 * CryptParam methods of BandiCryptoService. It holds the message, the encrypted result and the key
 * and IV, each as a String and as a byte array, plus three encode types and an algorithm name.
 * Instances are made only through the nested Builder, either fresh or seeded from an existing
 * object, and are read through getters with no setters. clear() hands the byte arrays to
 * ClrUtil.clear once a caller is done with them.
 */
package com.lanralix.crypto.service;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.common.util.ClrUtil;

public class CryptParam {
	/**
	 * The three encode types are stored exactly as given, so an unset one stays null; nothing in
	 * this class picks a default.
	 */
	private EncodeType msgEncodeType;
	private EncodeType keyEncodeType;
	private EncodeType outEncodeType;
	private String algo; // 암호화 알고리즘 (ex, AES)

	// 원문
	private String msg;
	private String encodedMsg;
	private byte[] msgBytes;

	// 결과
	private String encryptedMsg;
	private byte[] encryptedMsgBytes;

	// 키
	private String keyString;
	private String ivString; // 초기값(벡터값, iv)

	private byte[] keyBytes;
	private byte[] ivBytes;

	/**
	 * Each field is copied by reference, so a byte array set on the builder is the very array this
	 * object holds; writing into it through either side shows in both.
	 */
	private CryptParam(Builder builder) {
		msgEncodeType = builder.msgEncodeType;
		keyEncodeType = builder.keyEncodeType;
		outEncodeType = builder.outEncodeType;
		algo = builder.algo;
		msg = builder.msg;
		encodedMsg = builder.encodedMsg;
		msgBytes = builder.msgBytes;
		encryptedMsg = builder.encryptedMsg;
		encryptedMsgBytes = builder.encryptedMsgBytes;
		keyString = builder.keyString;
		ivString = builder.ivString;
		keyBytes = builder.keyBytes;
		ivBytes = builder.ivBytes;
	}

	public static class Builder {
		private EncodeType msgEncodeType;
		private EncodeType keyEncodeType;
		private EncodeType outEncodeType;
		private String algo; // 암호화 알고리즘 (ex, AES)

		// 원문
		private String msg;
		private String encodedMsg;
		private byte[] msgBytes;

		// 결과
		private String encryptedMsg;
		private byte[] encryptedMsgBytes;

		// 키
		private String keyString;
		private String ivString; // 초기값(벡터값, iv)

		private byte[] keyBytes;
		private byte[] ivBytes;

		public Builder() {
		}

		/**
		 * Seeds a builder from an existing object so a caller can change a few fields and build a
		 * new one. The arrays stay shared with the source, so calling clear() on either object
		 * affects both.
		 */
		public Builder(CryptParam cryptParam) {
			msgEncodeType = cryptParam.msgEncodeType;
			keyEncodeType = cryptParam.keyEncodeType;
			outEncodeType = cryptParam.outEncodeType;
			algo = cryptParam.algo;
			msg = cryptParam.msg;
			encodedMsg = cryptParam.encodedMsg;
			msgBytes = cryptParam.msgBytes;
			encryptedMsg = cryptParam.encryptedMsg;
			encryptedMsgBytes = cryptParam.encryptedMsgBytes;
			keyString = cryptParam.keyString;
			ivString = cryptParam.ivString;
			keyBytes = cryptParam.keyBytes;
			ivBytes = cryptParam.ivBytes;
		}
		
		/**
		 * No field is checked: building with nothing set yields an object whose every getter
		 * returns null.
		 */
		public CryptParam build() {
			return new CryptParam(this);
		}
		
		public Builder msgEncodeType(EncodeType msgEncodeType) {
			this.msgEncodeType = msgEncodeType;
			return this;
		}
		public Builder keyEncodeType(EncodeType keyEncodeType) {
			this.keyEncodeType = keyEncodeType;
			return this;
		}
		public Builder outEncodeType(EncodeType outEncodeType) {
			this.outEncodeType = outEncodeType;
			return this;
		}
		public Builder algo(String algo) {
			this.algo = algo;
			return this;
		}
		public Builder encryptedMsg(String encryptedMsg) {
			this.encryptedMsg = encryptedMsg;
			return this;
		}
		public Builder encryptedMsgBytes(byte[] encryptedMsgBytes) {
			this.encryptedMsgBytes = encryptedMsgBytes;
			return this;
		}
		public Builder msg(String msg) {
			this.msg = msg;
			return this;
		}
		public Builder encodedMsg(String encodedMsg) {
			this.encodedMsg = encodedMsg;
			return this;
		}
		public Builder msgBytes(byte[] msgBytes) {
			this.msgBytes = msgBytes;
			return this;
		}
		
		public Builder keyString(String keyString) {
			this.keyString = keyString;
			return this;
		}
		
		public Builder ivString(String ivString) {
			this.ivString = ivString;
			return this;
		}
		
		public Builder keyBytes(byte[] keyBytes) {
			this.keyBytes = keyBytes;
			return this;
		}
		
		public Builder ivBytes(byte[] ivBytes) {
			this.ivBytes = ivBytes;
			return this;
		}
	}

	public static Builder builder() {
		return new Builder();
	}

	public static Builder builder(CryptParam cryptParam) {
		return new Builder(cryptParam);
	}

	public EncodeType getMsgEncodeType() {
		return msgEncodeType;
	}

	public EncodeType getKeyEncodeType() {
		return keyEncodeType;
	}

	public EncodeType getOutEncodeType() {
		return outEncodeType;
	}

	public String getAlgo() {
		return algo;
	}

	public String getEncryptedMsg() {
		return encryptedMsg;
	}

	/**
	 * Returns the stored array itself, not a copy, so a caller's writes go straight into this
	 * object.
	 */
	public byte[] getEncryptedMsgBytes() {
		return encryptedMsgBytes;
	}

	public String getMsg() {
		return msg;
	}

	public String getEncodedMsg() {
		return encodedMsg;
	}

	public byte[] getMsgBytes() {
		return msgBytes;
	}

	public String getKeyString() {
		return keyString;
	}

	public String getIvString() {
		return ivString;
	}

	public byte[] getKeyBytes() {
		return keyBytes;
	}

	public byte[] getIvBytes() {
		return ivBytes;
	}

	/**
	 * Only the four byte-array fields go to ClrUtil.clear. The String fields, such as msg,
	 * keyString and ivString, and the encode types are left unchanged. Any builder or other
	 * CryptParam sharing these arrays sees the same effect.
	 */
	public void clear() {
		ClrUtil.clear(encryptedMsgBytes);
		ClrUtil.clear(msgBytes);
		ClrUtil.clear(keyBytes);
		ClrUtil.clear(ivBytes);
	}

}
