/*
 * Passes when the password holds at least one character from the argument string and throws
 * otherwise. A null value or null argument throws before any scanning.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class CharContainValidator extends AbstractValidator {

    public CharContainValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "CHAR_CONTAIN";
    }

    public boolean check(char[] value, String includeChars, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        if (includeChars == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_ARGUMENT_IS_NULL);
        }

        // An empty includeChars leaves this false, so every password then fails the rule.
        boolean checkOK = false;

        int argCount = includeChars.length();
        for (int i = 0; i < argCount; i++) {
            char ch = includeChars.charAt(i);
            // Each listed character is checked against the whole password. With includeChars "!#"
            // and password "ab#", '!' misses, '#' matches, and the search stops.
            for (char value_ : value) {
                if (ch == value_) {
                    checkOK = true;
                    break;
                }
            }
            // Ends the outer loop as well once a match is found, since one match is enough.
            if (checkOK) {
                break;
            }
        }

        if (!checkOK) {
            throw new ValidateBandiException(
                    getNameMsgId(), ValidatorErrorCode.VALIDATOR_CHAR_CONTAIN_ERROR, new String[]{includeChars});
        }

        return true;
    }
}
