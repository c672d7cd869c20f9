package com.lanralix.common.exception;

import com.lanralix.common.constant.ErrorCode;

/**
 * 비밀번호 규칙 등 검증 실패 에러 클래스
 * <p>
 * nameMsgId 는 실패한 검증기의 이름 메시지 ID 이다.
 * </p>
 */
public class ValidateBandiException extends BandiException {

	/** serialVersionUID */
	private static final long serialVersionUID = 1L;

	public ValidateBandiException(String nameMsgId, ErrorCode errorCode) {
		this(nameMsgId, errorCode, null);
	}

	public ValidateBandiException(String nameMsgId, ErrorCode errorCode, String[] msgArgs) {
		super(errorCode, msgArgs);
		setNameMsgId(nameMsgId);
	}
}
