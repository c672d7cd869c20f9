/*
 * Base class for the password rules. The three shorter check overloads fill their missing
 * arguments with null and call the four-argument check, which each concrete rule must implement.
 * The character helpers give subclasses ASCII-only class tests.
 */
package com.lanralix.common.validate;

import java.util.Map;

public abstract class AbstractValidator implements Validator {

    /**
     * Set by each subclass constructor. It is passed as the first argument of every
     * ValidateBandiException that the rules throw.
     */
    protected String nameMsgId;

    /**
     * Exclusive bounds on either side of '0' and '9' limit this to ASCII digits.
     */
    protected boolean isNumber(char ch) {
        return '/' < ch && ch < ':';
    }

    protected boolean isEnglishLowerCase(char ch) {
        return '`' < ch && ch < '{';
    }

    protected boolean isEnglishUpperCase(char ch) {
        return '@' < ch && ch < '[';
    }

    protected boolean isEnglish(char ch) {
        return isEnglishLowerCase(ch) || isEnglishUpperCase(ch);
    }

    protected boolean isEnglishNumber(char ch) {
        return isEnglishLowerCase(ch) || isEnglishUpperCase(ch) || isNumber(ch);
    }

    protected String getNameMsgId() {
        return nameMsgId;
    }

    @Override
    public boolean check(char[] value) {
        // The cast selects the String overload, because a bare null would match both the String
        // and Map versions and fail to compile.
        return check(value, (String) null);
    }

    @Override
    public boolean check(char[] value, String argument) {
        return check(value, argument, null);
    }

    @Override
    public boolean check(char[] value, String argument1, String argument2) {
        return check(value, argument1, argument2, null);
    }

    @Override
    public boolean check(char[] value, Map<String, String> otherArgs) {
        return check(value, null, null, otherArgs);
    }
}
