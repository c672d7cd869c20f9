/*
 * Holds one hash request for getHashCode or getHashCodeToBytes: the algorithm name, the output
 * encoding and the message as a String, a byte array or an InputStream. It is built only through
 * its nested Builder and has no setters.
 */
package com.lanralix.crypto.service;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.common.util.ClrUtil;

import java.io.InputStream;

public class HashCryptParam {
	private EncodeType outEncodeType;
	private String algo; // 해시 알고리즘

	// 원문
	private String msg;
	private byte[] msgBytes;

	/**
	 * The stream is stored as given; this class neither reads nor closes it.
	 */
	private InputStream inputStream;

	private HashCryptParam(Builder builder) {
		outEncodeType = builder.outEncodeType;
		algo = builder.algo;
		msg = builder.msg;
		msgBytes = builder.msgBytes;
		inputStream = builder.inputStream;
	}

	public static class Builder {
		private EncodeType outEncodeType;
		private String algo; // 해시 알고리즘

		// 원문
		private String msg;
		private byte[] msgBytes;

		private InputStream inputStream;

		public Builder() {
		}

		/**
		 * The copy shares msgBytes and the stream object with the source, so clearing or consuming
		 * either affects both.
		 */
		public Builder(HashCryptParam cryptParam) {
			outEncodeType = cryptParam.outEncodeType;
			algo = cryptParam.algo;
			msg = cryptParam.msg;
			msgBytes = cryptParam.msgBytes;
			inputStream = cryptParam.inputStream;
		}

		public HashCryptParam build() {
			return new HashCryptParam(this);
		}

		public Builder outEncodeType(EncodeType outEncodeType) {
			this.outEncodeType = outEncodeType;
			return this;
		}

		public Builder algo(String algo) {
			this.algo = algo;
			return this;
		}

		public Builder msg(String msg) {
			this.msg = msg;
			return this;
		}

		public Builder msgBytes(byte[] msgBytes) {
			this.msgBytes = msgBytes;
			return this;
		}
		
		/**
		 * The setter keeps the capitalized name InputStream, so callers write
		 * builder.InputStream(stream).
		 */
		public Builder InputStream(InputStream inputStream) {
			this.inputStream = inputStream;
			return this;
		}
	}

	public static Builder builder() {
		return new Builder();
	}

	public static Builder builder(HashCryptParam hashCryptParam) {
		return new Builder(hashCryptParam);
	}

	public EncodeType getOutEncodeType() {
		return outEncodeType;
	}

	public String getAlgo() {
		return algo;
	}

	public String getMsg() {
		return msg;
	}

	public byte[] getMsgBytes() {
		return msgBytes;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	/**
	 * Only msgBytes goes to ClrUtil.clear; msg and inputStream are left untouched.
	 */
	public void clear() {
		ClrUtil.clear(msgBytes);
	}
}
