package com.lanralix.common.util;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.Charset;

public class Utf8Code {
	private static final Charset CHARSET = Charset.forName("UTF-8");
	
	private Utf8Code() {
	}
	
	/**
	 * UTF-8 인코딩<br>
	 * 변환에 사용한 내부 byte buffer는 정리함
	 * @param characters
	 * @return
	 */
	public static byte[] encode(CharSequence characters) {
		try {
			CharBuffer inputBuf = CharBuffer.wrap(characters);
			ByteBuffer outByteBuf = CHARSET.newEncoder().encode(inputBuf);
			// The encoder's backing array can be longer than the encoded output, so only the bytes
			// up to limit are copied.
			byte[] encoded = new byte[outByteBuf.limit()]; // limit만큼만 배열에 복사
			System.arraycopy(outByteBuf.array(), 0, encoded, 0, outByteBuf.limit());
			ClrUtil.clear(outByteBuf.array()); // byte buffer 정리
			outByteBuf = null;
			return encoded;
			
		} catch( CharacterCodingException e ) {
			// The encoder reports unmappable input, such as a lone surrogate, instead of replacing
			// it.
			throw new IllegalArgumentException("Encoding failed", e);
		}
	}
	
	/**
	 * UTF-8 디코딩<br>
	 * 변환에 사용한 내부 char buffer는 정리함
	 * @param bytes
	 * @return
	 */
	public static String decode(byte[] bytes) {
		try {
			ByteBuffer inBuf = ByteBuffer.wrap(bytes);
			// Invalid UTF-8 byte sequences throw here instead of becoming U+FFFD.
			CharBuffer outCharBuf = CHARSET.newDecoder().decode(inBuf);
			String decoded = outCharBuf.toString();
			ClrUtil.clear(outCharBuf.array()); // char buffer 정리
			outCharBuf = null;
			return decoded;
			
		} catch( CharacterCodingException e ) {
			throw new IllegalArgumentException("Decoding failed", e);
		}
	}
}
