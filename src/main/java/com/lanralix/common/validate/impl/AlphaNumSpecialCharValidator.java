/*
 * Rejects a password that holds any character which is neither an ASCII letter or digit nor listed
 * in the allowed special-character string. An empty array passes.
 */
package com.lanralix.common.validate.impl;

import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.AbstractValidator;

import java.util.Map;

public class AlphaNumSpecialCharValidator extends AbstractValidator {

    public AlphaNumSpecialCharValidator(String nameMsgeId) {
        this.nameMsgId = nameMsgeId;
    }

    public String getName() {
        return "ALPHA_NUM_SPECIAL_CHAR";
    }

    public boolean check(char[] value, String specialChars, String optionalArgument2, Map<String, String> optionalArguments) {
        if (value == null) {
            throw new ValidateBandiException(getNameMsgId(), ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL);
        }

        int exceptCount = 0;
        for (char ch : value) {
            // These are the same ranges as isEnglishNumber, written inline, and only characters
            // outside them reach the special-character test.
            if (!(('/' < ch && ch < ':') || ('A' <= ch && ch <= 'Z') || ('a' <= ch && ch <= 'z'))) {
                // With no allowed set, every non-alphanumeric character counts, so "ab#" fails.
                // With "!@" given, "ab!" passes and "ab#" fails.
                if (specialChars == null) {
                    exceptCount++;
                } else if (specialChars.indexOf(ch) <= -1) {
                    exceptCount++;
                }
            }
        }
        if (exceptCount > 0) {
            throw new ValidateBandiException(
                    getNameMsgId(), ValidatorErrorCode.VALIDATOR_ALPHA_NUM_SPECIAL_CHAR_ERROR, new String[]{specialChars});
        }

        return true;
    }
}
