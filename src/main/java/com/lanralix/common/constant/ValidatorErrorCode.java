package com.lanralix.common.constant;

/**
 * 문자열 체크 Validator 시 사용하는 오류 코드
 */
public enum ValidatorErrorCode implements ErrorCode {

    /**
     * 문자열 체크 대상값이 null인 경우 오류 코드
     */
    VALIDATOR_VALUE_IS_NULL("error.validator.value.is.null"),
    /**
     * Validator를 구성하는 기준값 null인 경우 오류 코드
     */
    VALIDATOR_ARGUMENT_IS_NULL("error.validator.argument.is.null"),

    /**
     * MaxLengthError 발생 시 오류 코드
     */
    VALIDATOR_MAX_LENGTH_ERROR("error.validator.max.length.error"),

    /**
     * MinLengthError 발생 시 오류 코드
     */
    VALIDATOR_MIN_LENGTH_ERROR("error.validator.min.length.error"),

    /**
     * PatternError 발생 시 오류 코드
     */
    VALIDATOR_PATTERN_ERROR("error.validator.pattern.error"),

    /**
     * 대문자 최소 개수 오류
     */
    VALIDATOR_UPPER_CASE_COUNT_ERROR("error.validator.upper.case.count.error"),

    /**
     * 소문자 최소 개수 오류
     */
    VALIDATOR_LOWER_CASE_COUNT_ERROR("error.validator.lower.case.count.error"),

    /**
     * 문자 반복 개수 오류
     */
    VALIDATOR_CHAR_REPEAT_COUNT_ERROR("error.validator.char.repeat.count.error"),

    /**
     * 연속된 문자 개수 오류
     */
    VALIDATOR_CHAR_CONTINUE_COUNT_ERROR("error.validator.char.continue.count.error"),

    /**
     * 문자 사용하면 안됨
     */
    VALIDATOR_CHAR_CONTAIN_ERROR("error.validator.char.contain.error"),

    /**
     * ID Gen Rules Error
     */
    VALIDATOR_ID_GEN_RULES_ERROR("error.validator.id.gen.rules.error"),

    /**
     * 첫글자 영어 개수 에러
     */
    VALIDATOR_FIRST_ENGLISH_COUNT_ERROR("error.validator.first.english.count.error"),

    /**
     * 문자 사용해야함
     */
    VALIDATOR_CHAR_NOT_CONTAIN_ERROR("error.validator.char.not.contain.error"),

    /**
     * 특수문자 최소 개수
     */
    VALIDATOR_SPECIAL_CHAR_COUNT_ERROR("error.validator.special.char.count.error"),

    /**
     * 알파벳 + 숫자 + 특수문자 조합 오류
     */
    VALIDATOR_ALPHA_NUM_SPECIAL_CHAR_ERROR("error.validator.alpha.num.special.char.error"),

    /**
     * 숫자 최소 개수 오류
     */
    VALIDATOR_NUMBER_COUNT_ERROR("error.validator.number.count.error"),

    /**
     * The lone semicolon after the trailing comma lets new constants be appended above without
     * editing the previous line.
     */
    ;

    private String msgCode;

    ValidatorErrorCode(String msgCode){
        this.msgCode = msgCode;
    }

    @Override
    public String getCode() {
        // The code is the constant name, so renaming a constant changes its code while its msgCode
        // stays the same.
        return name();
    }

    @Override
    public String getMsgCode() {
        return msgCode;
    }

    @Override
    public boolean isEqual(String code) {
        // The comparison is exact and case-sensitive. A null argument gives false rather than an
        // exception.
        return this.getCode().equals(code);
    }

    @Override
    public boolean isEqual(ErrorCode errorCode) {
        // A null errorCode throws NullPointerException here. A code from a different ErrorCode
        // enum matches if its string is equal.
        return isEqual(errorCode.getCode());
    }
}
