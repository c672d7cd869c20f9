package com.lanralix.common.constant;

/**
 * 사용자 상태에 대한 정보
 */
public enum UserStatusType {
    /** 초기사용자 */
    INIT,

    /** 비밀번호 변경 대상 사용자 */
    CHANGE_PW,

    /** 활성 사용자 */
    ACTIVE,

    /** 반려 사용자 */
    REJECT,

    /** 휴면 사용자 */
    SLEEPER,

    /** 탈퇴 사용자 */
    OUT

}
