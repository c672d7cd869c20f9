/*
 * Counts ASCII lowercase letters and throws when there are fewer than the configured minimum. The
 * exception carries the original count string for the message.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class LowerCaseCountValidator extends AbstractValidator {

    public LowerCaseCountValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "LOWER_CASE_COUNT";
    }

    public boolean check(char[] value, String lowerCaseCount, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        // A null or non-numeric count makes Integer.parseInt throw NumberFormatException.
        int minCount = Integer.parseInt(lowerCaseCount);
        // A minimum of zero or less disables the rule, so the password is never scanned.
        if (minCount < 1) {
        	return true;
        }

        int count = 0;
        for (char ch : value) {
            if (isEnglishLowerCase(ch)) {
                count += 1;
            }
        }
        // For a minimum of 2, "aBC1" has one lowercase letter and fails.
        if (count < minCount) {
            throw new ValidateBandiException(
                    getNameMsgId(), ValidatorErrorCode.VALIDATOR_LOWER_CASE_COUNT_ERROR, new String[]{lowerCaseCount});
        }

        return true;
    }
}
