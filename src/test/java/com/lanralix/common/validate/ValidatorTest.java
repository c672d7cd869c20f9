/*
 * Checks every password rule validator with one table of cases, plus some edge cases and how a
 * failure reaches the audit log. For each validator, a value that meets the rule must return true.
 * A value that breaks the rule must throw ValidateBandiException with the expected error code, the
 * validator's name message id and the expected message arguments. A null value must always fail
 * with VALIDATOR_VALUE_IS_NULL.
 */
package com.lanralix.common.validate;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanralix.common.auditlog.AuditLog;
import com.lanralix.common.auditlog.AuditLogContext;
import com.lanralix.common.constant.ValidatorErrorCode;
import com.lanralix.common.dto.RequestContext;
import com.lanralix.common.exception.ValidateBandiException;
import com.lanralix.common.validate.impl.AlphaNumSpecialCharValidator;
import com.lanralix.common.validate.impl.CharContainValidator;
import com.lanralix.common.validate.impl.CharNotContainValidator;
import com.lanralix.common.validate.impl.ContinueCountValidator;
import com.lanralix.common.validate.impl.FirstEnglishCountValidator;
import com.lanralix.common.validate.impl.LowerCaseCountValidator;
import com.lanralix.common.validate.impl.MaxLengthValidator;
import com.lanralix.common.validate.impl.MinLengthValidator;
import com.lanralix.common.validate.impl.NumberCountValidator;
import com.lanralix.common.validate.impl.PatternValidator;
import com.lanralix.common.validate.impl.RepeatCountValidator;
import com.lanralix.common.validate.impl.SpecialCharCountValidator;
import com.lanralix.common.validate.impl.UpperCaseCountValidator;

import java.util.stream.Stream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;

class ValidatorTest {

	/**
	 * Each row holds: the validator, the first rule argument, the second argument, a passing
	 * value, a failing value, the error code and the message arguments. For example, with min
	 * length 8, "abcd1234" has 8 chars and passes, while "abc1234" has 7 and fails.
	 */
	static Stream<Arguments> rules() {
		return Stream.of(
				Arguments.of(new MinLengthValidator("pw.min"), "8", null, "abcd1234", "abc1234", ValidatorErrorCode.VALIDATOR_MIN_LENGTH_ERROR, new String[] { "8" }),
				Arguments.of(new MaxLengthValidator("pw.max"), "5", null, "abcde", "abcdef", ValidatorErrorCode.VALIDATOR_MAX_LENGTH_ERROR, new String[] { "5" }),
				Arguments.of(new PatternValidator("pw.pattern"), "[a-z]+[0-9]+", null, "abc12", "12abc", ValidatorErrorCode.VALIDATOR_PATTERN_ERROR, null),
				Arguments.of(new UpperCaseCountValidator("pw.upper"), "2", null, "AbC", "Abc", ValidatorErrorCode.VALIDATOR_UPPER_CASE_COUNT_ERROR, new String[] { "2" }),
				Arguments.of(new LowerCaseCountValidator("pw.lower"), "2", null, "aBc", "aBC", ValidatorErrorCode.VALIDATOR_LOWER_CASE_COUNT_ERROR, new String[] { "2" }),
				Arguments.of(new NumberCountValidator("pw.number"), "2", null, "a1b2", "a1bc", ValidatorErrorCode.VALIDATOR_NUMBER_COUNT_ERROR, new String[] { "2" }),
				Arguments.of(new SpecialCharCountValidator("pw.special"), "1", "!@#", "pass!", "pass$", ValidatorErrorCode.VALIDATOR_SPECIAL_CHAR_COUNT_ERROR, new String[] { "1" }),
				Arguments.of(new RepeatCountValidator("pw.repeat"), "3", null, "aabbaa", "abbbc", ValidatorErrorCode.VALIDATOR_CHAR_REPEAT_COUNT_ERROR, new String[] { "3", "b" }),
				Arguments.of(new ContinueCountValidator("pw.continue"), "3", null, "ab-cd-12", "xabcx", ValidatorErrorCode.VALIDATOR_CHAR_CONTINUE_COUNT_ERROR, new String[] { "3" }),
				Arguments.of(new CharContainValidator("pw.contain"), "!?", null, "why?", "why", ValidatorErrorCode.VALIDATOR_CHAR_CONTAIN_ERROR, new String[] { "!?" }),
				Arguments.of(new CharNotContainValidator("pw.notcontain"), " '", null, "no-space", "has space", ValidatorErrorCode.VALIDATOR_CHAR_NOT_CONTAIN_ERROR, new String[] { " '" }),
				Arguments.of(new FirstEnglishCountValidator("pw.first"), "2", null, "ab123", "a1b23", ValidatorErrorCode.VALIDATOR_FIRST_ENGLISH_COUNT_ERROR, new String[] { "2" }),
				Arguments.of(new AlphaNumSpecialCharValidator("pw.alnum"), "!@", null, "Ab1!@", "Ab1#", ValidatorErrorCode.VALIDATOR_ALPHA_NUM_SPECIAL_CHAR_ERROR, new String[] { "!@" }));
	}

	@ParameterizedTest
	@MethodSource("rules")
	void passAndFail(AbstractValidator validator, String arg1, String arg2, String good, String bad,
			ValidatorErrorCode code, String[] args) {
		assertTrue(validator.check(good.toCharArray(), arg1, arg2));
		ValidateBandiException e = assertThrows(ValidateBandiException.class, () -> validator.check(bad.toCharArray(), arg1, arg2));
		assertSame(code, e.getErrorCode());
		assertEquals(validator.getNameMsgId(), e.getNameMsgId());
		assertArrayEquals(args, e.getMsgArgs());
		// A null value is rejected with its own code before any rule argument is checked.
		ValidateBandiException nullValue = assertThrows(ValidateBandiException.class, () -> validator.check(null, arg1, arg2));
		assertSame(ValidatorErrorCode.VALIDATOR_VALUE_IS_NULL, nullValue.getErrorCode());
	}

	@Test
	void ruleSettingsAndAuditOfAFailure() {
		// A required count of 0 accepts an empty value.
		assertTrue(new UpperCaseCountValidator("pw.upper").check("".toCharArray(), "0"));
		// With a continue limit of 1, even the one-char value "a" is rejected.
		assertSame(ValidatorErrorCode.VALIDATOR_CHAR_CONTINUE_COUNT_ERROR, assertThrows(ValidateBandiException.class,
				() -> new ContinueCountValidator("pw.continue").check("a".toCharArray(), "1")).getErrorCode());
		// Calling check without the rule argument fails with VALIDATOR_ARGUMENT_IS_NULL.
		assertSame(ValidatorErrorCode.VALIDATOR_ARGUMENT_IS_NULL, assertThrows(ValidateBandiException.class,
				() -> new CharContainValidator("pw.contain").check("a".toCharArray())).getErrorCode());
		// A rule of 3 leading letters still passes "a", which is shorter than the count.
		assertTrue(new FirstEnglishCountValidator("pw.first").check("a".toCharArray(), "3"));

		RequestContext.init();
		// The request context must be set up and have audit logging switched on before
		// AuditLogContext.add records anything. It is cleared in finally, so later tests start
		// without it.
		RequestContext.setUseAuditLog(true);
		try {
			ValidateBandiException e = assertThrows(ValidateBandiException.class,
					() -> new MinLengthValidator("pw.min").check("short".toCharArray(), "8"));
			AuditLogContext.add("PW_CHANGE", e);
			AuditLog log = RequestContext.getAuditLogList().get(0);
			assertEquals("pw.min", log.getNameMsgId());
			// The audit entry copies the validator's name id and arguments, and turns the error
			// code into the message key "error.validator.min.length.error".
			assertEquals("error.validator.min.length.error", log.getMsgCode());
			assertArrayEquals(new String[] { "8" }, log.getMsgArgs());
		} finally {
			RequestContext.clear();
		}
	}
}
