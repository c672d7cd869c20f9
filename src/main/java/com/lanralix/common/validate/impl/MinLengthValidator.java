/*
 * Rejects a password shorter than the parsed minimum, counting UTF-16 chars. The limit string is
 * passed back in the exception for the message.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class MinLengthValidator extends AbstractValidator {

    public MinLengthValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "MIN_LENGTH";
    }

    public boolean check(char[] value, String length, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        int limitValue = Integer.parseInt(length);

        // Equal length passes, so a minimum of 8 accepts 8 chars and rejects 7. A minimum of zero
        // or less accepts any array, even an empty one.
        if (value.length < limitValue) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_MIN_LENGTH_ERROR, new String[]{length});
        }

        return true;
    }
}
