/*
 * Rejects a password in which one character appears consecutively as many times as the configured
 * count. The exception carries the count and the repeated character.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class RepeatCountValidator extends AbstractValidator {

    public RepeatCountValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "REPEAT_COUNT";
    }

    public boolean check(char[] value, String repeatCount, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        // A count of 1 or less makes the first character fail, since the run counter starts at 1.
        int intVal = Integer.parseInt(repeatCount);

        int matchCount = 1;
        // Starting at -1, which no char equals, makes the first character the first of a run.
        int preValue = -1;
        for (char value_ : value) {
            if (value_ == preValue) {
                matchCount++;
            } else {
                matchCount = 1;
            }

            // For a count of 3, "abbb" gives runs of 1, 1, 2, 3 and throws at the third 'b'.
            // "abba" never goes above 2 and passes.
            if (matchCount >= intVal) {
                throw new ValidateBandiException(
                        getNameMsgId(), ValidatorErrorCode.VALIDATOR_CHAR_REPEAT_COUNT_ERROR, new String[]{repeatCount, String.valueOf(value_)});
            }

            preValue = value_;
        }

        return true;
    }
}
