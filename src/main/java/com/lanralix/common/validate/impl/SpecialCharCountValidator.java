/*
 * Counts characters taken from a caller-supplied special-character set and throws when fewer than
 * the required number appear. Among the string arguments, the count comes first and the set
 * second.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class SpecialCharCountValidator extends AbstractValidator {

    public SpecialCharCountValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "SPECIAL_CHAR_COUNT";
    }

    public boolean check(char[] value, String specialCharCount, String specialChars, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }
        // This check runs before the count, so a null set is rejected even when the minimum would
        // disable the rule.
        if (specialChars == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_ARGUMENT_IS_NULL);
        }

        int minCount = Integer.parseInt(specialCharCount);
        if (minCount < 1) {
        	return true;
        }
        
        int count = 0;
        for (char ch : value) {
            // For the set "!@#" and a minimum of 2, "a!b@" counts 2 and passes, while "a!b" counts
            // 1 and fails.
            if (specialChars.indexOf(ch) > -1) {
                count += 1;
            }
        }
        if (count < minCount) {
            throw new ValidateBandiException(
                    getNameMsgId(), ValidatorErrorCode.VALIDATOR_SPECIAL_CHAR_COUNT_ERROR, new String[]{specialCharCount});
        }

        return true;
    }
}
