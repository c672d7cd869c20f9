/*
 * Checks that the whole password matches a regular expression passed as the first argument. When
 * it does not, it throws the configured error code.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.nio.CharBuffer;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * 정규식 패턴 일치 여부를 검사하는 규칙이다.
 */
public class PatternValidator extends AbstractValidator {

    /**
     * This is the default code. The two-argument constructor replaces it, so different pattern
     * rules can report different codes.
     */
    ValidatorErrorCode errorCode = ValidatorErrorCode.VALIDATOR_PATTERN_ERROR;

    public PatternValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public PatternValidator(String nameMsgeId, ValidatorErrorCode errorCode) {
        this.nameMsgId = nameMsgeId;
        this.errorCode = errorCode;
    }

    public String getName() {
        return "PATTERN";
    }

    protected boolean checkPattern(CharSequence value, String pattern) {
        // Pattern.matches compiles the regex on each call and requires the entire input to match,
        // so "[a-z]+" rejects "abc1". Subclasses can override this test.
        return Pattern.matches(pattern, value);
    }

    public boolean check(char[] value, String pattern, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        // CharBuffer.wrap presents the array as a CharSequence without building a String.
        if (!checkPattern(CharBuffer.wrap(value), pattern)) {
            throw new ValidateBandiException(getNameMsgId(), errorCode);
        }

        return true;
    }
}
