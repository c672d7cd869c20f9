/*
 * Counts ASCII uppercase letters and throws when there are fewer than the configured minimum. A
 * minimum below 1 switches the rule off.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class UpperCaseCountValidator extends AbstractValidator {

    public UpperCaseCountValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "UPPER_CASE_COUNT";
    }

    public boolean check(char[] value, String upperCaseCount, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        // A null or non-numeric count makes Integer.parseInt throw NumberFormatException.
        int minCount = Integer.parseInt(upperCaseCount);
        if (minCount < 1) {
        	return true;
        }
        
        int count = 0;
        for (char ch : value) {
            // Only 'A' to 'Z' count, so accented or other non-ASCII capitals do not.
            if (isEnglishUpperCase(ch)) {
                count += 1;
            }
        }
        // For a minimum of 2, "Abc1" has one capital and fails, while "ABc" passes.
        if (count < minCount) {
            throw new ValidateBandiException(
                    getNameMsgId(), ValidatorErrorCode.VALIDATOR_UPPER_CASE_COUNT_ERROR, new String[]{upperCaseCount});
        }

        return true;
    }
}
