/*
 * Rejects passwords that hold an ascending run of consecutive ASCII letters or digits as long as
 * the configured count, such as "abc" or "123" for a count of 3.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class ContinueCountValidator extends AbstractValidator {

    public ContinueCountValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "CONTINUE_COUNT";
    }

    public boolean check(char[] value, String continueCount, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        // A null or non-numeric count makes Integer.parseInt throw NumberFormatException instead
        // of a ValidateBandiException.
        int intVal = Integer.parseInt(continueCount);
        if (intVal < 2) {
            // 2 미만의 설정값은 오류로 처리.
            throw new ValidateBandiException(
                    getNameMsgId(), ValidatorErrorCode.VALIDATOR_CHAR_CONTINUE_COUNT_ERROR, new String[]{continueCount});
        }

        int matchCount = 1;
        // Neither the space reset value nor its successor '!' is alphanumeric, so the first letter
        // or digit after a reset always starts a new run at 1.
        char preValue = ' ';
        for (char value_ : value) {
            if (!isEnglishNumber(value_)) {
                // 영숫자가 아니면 초기값 대입.
                matchCount = 1;
                preValue = ' ';
            } else {
                // 영숫자 인 경우.
                if (value_ == preValue + 1) {
                    // 연속 입력으로 판단.
                    matchCount++;
                } else {
                    matchCount = 1;
                }

                // 규칙에 위배된 경우.
                if (matchCount >= intVal) {
                    throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_CHAR_CONTINUE_COUNT_ERROR, new String[]{continueCount});
                }

                // Only letters and digits are remembered here. For a count of 3 and "xabc", the
                // runs go x=1, a=1, b=2, c=3, so c triggers the throw above.
                preValue = value_;
            }
        }

        return true;
    }
}
