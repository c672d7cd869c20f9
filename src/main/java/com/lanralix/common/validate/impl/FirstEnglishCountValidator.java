/*
 * Requires the first N characters of the password to be ASCII letters, where N is parsed from the
 * first argument. A null value or null argument throws first.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class FirstEnglishCountValidator extends AbstractValidator {

    public FirstEnglishCountValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "FIRST_ENGLISH_COUNT";
    }

    public boolean check(char[] value, String optionalArgument1, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        if (optionalArgument1 == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_ARGUMENT_IS_NULL);
        }

        int checkCount = Integer.parseInt(optionalArgument1);
        // Clamping keeps short passwords from being read past their end. With N=5, "ab" checks
        // only two characters and passes. A negative N checks none.
        if (checkCount > value.length) {
            checkCount = value.length;
        }

        // For N=3, "ab1x" fails at index 2 on '1'.
        for (int i = 0; i < checkCount; i++) {
            if (!(isEnglish(value[i]))) {
                throw new ValidateBandiException(
                        getNameMsgId(), ValidatorErrorCode.VALIDATOR_FIRST_ENGLISH_COUNT_ERROR, new String[]{optionalArgument1});
            }
        }

        return true;
    }
}
