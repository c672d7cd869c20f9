/*
 * Enumerates the second-factor kinds; OTP is the only constant.
 */
package com.lanralix.common.constant;

public enum TwoFactorType {
    /**
     * 일회성 비밀번호
     */
    OTP
    ;

}
