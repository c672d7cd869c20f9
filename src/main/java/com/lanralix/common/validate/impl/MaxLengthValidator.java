/*
 * Rejects a password whose char count exceeds the parsed limit. Length is measured in UTF-16
 * chars, so a character outside the Basic Multilingual Plane counts as two.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

/**
 * 최대 길이 검사하는 규칙이다.
 * @see Validator#check(char[]) 해당 object 처리 메서드
 */
public class MaxLengthValidator extends AbstractValidator {

    public MaxLengthValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "MAX_LENGTH";
    }

    public boolean check(char[] value, String length, String optionalArgument2, Map<String, String> optionalArguments) {
        // This parse runs before the null check, so a bad limit throws NumberFormatException even
        // when value is null.
        int nl = Integer.parseInt(length);

        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        // A password exactly at the limit passes: a limit of 8 allows 8 chars and rejects 9.
        if (value.length > nl) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_MAX_LENGTH_ERROR, new String[]{length});
        }

        return true;
    }
}
