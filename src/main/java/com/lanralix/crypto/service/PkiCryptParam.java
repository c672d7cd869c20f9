/*
 * Gathers the inputs and outputs for the PKI calls of BandiCryptoService, namely encryptPKI,
 * decryptPKI, sign, signToBytes and verifySign. It holds the message in three forms, the encrypted
 * result, the keys as strings or as PublicKey/PrivateKey objects, and a signature as text or
 * bytes. It also carries three encode types and an algorithm name. Instances are made through the
 * nested Builder with every field optional and are read only through getters. clearBytes hands the
 * byte arrays to ClrUtil.clear when a caller is done with them.
 */
package com.lanralix.crypto.service;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.common.util.ClrUtil;

import java.security.PrivateKey;
import java.security.PublicKey;

public class PkiCryptParam {
	private EncodeType msgEncodeType;
	private EncodeType keyEncodeType;
	private EncodeType outEncodeType;
	private String algo; // 암호화 알고리즘

	// 원문
	private String msg;
	private String encodedMsg;
	private byte[] msgBytes;

	// 결과
	private String encryptedMsg;
	private byte[] encryptedMsgBytes;

	// 키
	private String publicKeyString;
	private String privateKeyString;
	private PublicKey publicKey;
	private PrivateKey privateKey;

	// 전자서명
	private String signedMsg;
	private byte[] signedBytes;

	/**
	 * Fields are copied by reference, so the key objects and byte arrays are shared with the
	 * builder that produced this object.
	 */
	private PkiCryptParam(Builder builder) {
		msgEncodeType = builder.msgEncodeType;
		keyEncodeType = builder.keyEncodeType;
		outEncodeType = builder.outEncodeType;
		algo = builder.algo;
		msg = builder.msg;
		encodedMsg = builder.encodedMsg;
		msgBytes = builder.msgBytes;
		encryptedMsg = builder.encryptedMsg;
		encryptedMsgBytes = builder.encryptedMsgBytes;
		publicKeyString = builder.publicKeyString;
		privateKeyString = builder.privateKeyString;
		publicKey = builder.publicKey;
		privateKey = builder.privateKey;
		signedMsg = builder.signedMsg;
		signedBytes = builder.signedBytes;
	}

	public static class Builder {
		private EncodeType msgEncodeType;
		private EncodeType keyEncodeType;
		private EncodeType outEncodeType;
		private String algo; // 암호화 알고리즘

		// 원문
		private String msg;
		private String encodedMsg;
		private byte[] msgBytes;

		// 결과
		private String encryptedMsg;
		private byte[] encryptedMsgBytes;

		// 키
		private String publicKeyString;
		private String privateKeyString;
		private PublicKey publicKey;
		private PrivateKey privateKey;

		// 전자서명
		private String signedMsg;
		private byte[] signedBytes;

		public Builder() {
		}

		/**
		 * Seeds a builder from an existing object so a caller can change a few fields and build a
		 * new one. Arrays and key objects stay shared with the source, so clearBytes on either
		 * object affects both.
		 */
		public Builder(PkiCryptParam cryptParam) {
			msgEncodeType = cryptParam.msgEncodeType;
			keyEncodeType = cryptParam.keyEncodeType;
			outEncodeType = cryptParam.outEncodeType;
			algo = cryptParam.algo;
			msg = cryptParam.msg;
			encodedMsg = cryptParam.encodedMsg;
			msgBytes = cryptParam.msgBytes;
			encryptedMsg = cryptParam.encryptedMsg;
			encryptedMsgBytes = cryptParam.encryptedMsgBytes;
			publicKeyString = cryptParam.publicKeyString;
			privateKeyString = cryptParam.privateKeyString;
			publicKey = cryptParam.publicKey;
			privateKey = cryptParam.privateKey;
			signedMsg = cryptParam.signedMsg;
			signedBytes = cryptParam.signedBytes;
		}

		/**
		 * Nothing is validated: an empty builder yields an object whose getters all return null.
		 */
		public PkiCryptParam build() {
			return new PkiCryptParam(this);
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

		public Builder publicKeyString(String publicKeyString) {
			this.publicKeyString = publicKeyString;
			return this;
		}

		public Builder privateKeyString(String privateKeyString) {
			this.privateKeyString = privateKeyString;
			return this;
		}

		public Builder publicKey(PublicKey publicKey) {
			this.publicKey = publicKey;
			return this;
		}

		public Builder privateKey(PrivateKey privateKey) {
			this.privateKey = privateKey;
			return this;
		}

		public Builder signedMsg(String signedMsg) {
			this.signedMsg = signedMsg;
			return this;
		}

		public Builder signedBytes(byte[] signedBytes) {
			this.signedBytes = signedBytes;
			return this;
		}
	}

	public static Builder builder() {
		return new Builder();
	}

	public static Builder builder(PkiCryptParam cryptParam) {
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
	 * Returns the stored array itself, not a copy.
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

	public String getPublicKeyString() {
		return publicKeyString;
	}

	public String getPrivateKeyString() {
		return privateKeyString;
	}

	public PublicKey getPublicKey() {
		return publicKey;
	}

	public PrivateKey getPrivateKey() {
		return privateKey;
	}

	public String getSignedMsg() {
		return signedMsg;
	}

	public byte[] getSignedBytes() {
		return signedBytes;
	}

	/**
	 * Passes encryptedMsgBytes, msgBytes and signedBytes to ClrUtil.clear. The key objects, the
	 * key strings and the other String fields are not passed to it. The method is named
	 * clearBytes, unlike clear in CryptParam and HashCryptParam, so callers must use this name
	 * here.
	 */
	public void clearBytes() {
		ClrUtil.clear(encryptedMsgBytes);
		ClrUtil.clear(msgBytes);
		ClrUtil.clear(signedBytes);
	}

}
