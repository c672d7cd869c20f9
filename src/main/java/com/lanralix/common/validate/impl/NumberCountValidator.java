/*
 * Counts ASCII digits in the password and throws when there are fewer than the configured minimum.
 * Otherwise it returns true.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class NumberCountValidator extends AbstractValidator {

    public NumberCountValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "NUMBER_COUNT";
    }

    public boolean check(char[] value, String numberCount, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        int minCount = Integer.parseInt(numberCount);
        // A minimum of zero or less turns the rule off before any scan.
        if (minCount < 1) {
        	return true;
        }
        
        int count = 0;
        for (char ch : value) {
            // Only '0' to '9' count, through the inherited range test, so other Unicode digits are
            // ignored.
            if (isNumber(ch)) {
                count += 1;
            }
        }
        // For a minimum of 2, "abc1" has one digit and fails, while "a1b2" passes.
        if (count < minCount) {
            throw new ValidateBandiException(
                    getNameMsgId(), ValidatorErrorCode.VALIDATOR_NUMBER_COUNT_ERROR, new String[]{numberCount});
        }

        return true;
    }
}
