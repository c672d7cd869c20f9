package com.lanralix.common.constant;

/**
 * 인코딩 타입
 */
public enum EncodeType {
	/** Base64 **/
	BASE64,
	/** Base64URL **/
	BASE64URL,
	/** Base62 **/
	BASE62,
	/** HEX **/
	HEX
}
