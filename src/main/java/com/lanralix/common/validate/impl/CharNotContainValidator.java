/*
 * Throws when the password contains any character from the exclusion string and passes otherwise.
 * A null value or null exclusion string is rejected up front.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class CharNotContainValidator extends AbstractValidator {

    public CharNotContainValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "CHAR_NOT_CONTAIN";
    }

    public boolean check(char[] value, String exceptChars, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        if (exceptChars == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_ARGUMENT_IS_NULL);
        }

        // Starts true, so an empty exclusion string or an empty password always passes.
        boolean checkOK = true;

        int argCount = exceptChars.length();
        for (int i = 0; i < argCount; i++) {
            char ch = exceptChars.charAt(i);
            // Each excluded character is searched for across the whole password. For "ab c" with
            // exceptChars " ", the space matches and checkOK turns false.
            for (char value_ : value) {
                if (ch == value_) {
                    checkOK = false;
                    break;
                }
            }
            // A single hit decides the result, so the outer loop stops too.
            if (!checkOK) {
                break;
            }
        }

        if (!checkOK) {
            throw new ValidateBandiException(
                    getNameMsgId(), ValidatorErrorCode.VALIDATOR_CHAR_NOT_CONTAIN_ERROR, new String[]{exceptChars});
        }

        return true;
    }
}
