package com.lanralix.common.validate;

import java.util.Map;

/**
 * Every shown implementation either returns true or throws ValidateBandiException carrying
 * nameMsgId and an error code; none returns false. Numeric settings arrive as strings and go
 * through Integer.parseInt, so a null or non-numeric setting throws NumberFormatException instead
 * of ValidateBandiException.
 */
public interface Validator {

    /**
     * 규칙의 고유 명칭을 반환한다.
     *
     * @return 이름
     */
    String getName();

    /**
     * 주어진 비밀번호가 이 규칙에 부합되는지 검사한다.
     *
     * @param value 비밀번호
     * @return 규칙에 부합되는지 여부. 조건이 true 일 떄 규칙에 부합된다고 판단한다.
     * @throws ValidateBandiException 규칙에 부합되지 않는 경우, 에러 메시지를 얻기 위한 ID의 값을 전달할 수 있도록 예외를 던진다.
     */
    boolean check(char[] value);

    /**
     * 주어진 비밀번호가 이 규칙에 부합되는지 검사한다.
     *
     * @param value         비밀번호
     * @param otherArgument 검사를 위해 참조하는 변수
     * @return 규칙에 부합되는지 여부. 조건이 true 일 떄 규칙에 부합된다고 판단한다.
     * @throws ValidateBandiException 규칙에 부합되지 않는 경우, 에러 메시지를 얻기 위한 ID의 값을 전달할 수 있도록 예외를 던진다.
     */
    boolean check(char[] value, String otherArgument);

    /**
     * 주어진 비밀번호가 이 규칙에 부합되는지 검사한다.
     *
     * @param value          비밀번호
     * @param otherArgument1 검사를 위해 참조하는 변수
     * @param otherArgument2 검사를 위해 참조하는 변수
     * @return 규칙에 부합되는지 여부. 조건이 true 일 떄 규칙에 부합된다고 판단한다.
     * @throws ValidateBandiException 규칙에 부합되지 않는 경우, 에러 메시지를 얻기 위한 ID의 값을 전달할 수 있도록 예외를 던진다.
     */
    boolean check(char[] value, String otherArgument1, String otherArgument2);

    /**
     * 주어진 비밀번호가 이 규칙에 부합되는지 검사한다.
     *
     * @param value     비밀번호
     * @param otherArgs 검사를 위해 참조하는 변수들
     * @return 규칙에 부합되는지 여부. 조건이 true 일 떄 규칙에 부합된다고 판단한다.
     * @throws ValidateBandiException 규칙에 부합되지 않는 경우, 에러 메시지를 얻기 위한 ID의 값을 전달할 수 있도록 예외를 던진다.
     */
    boolean check(char[] value, Map<String, String> otherArgs);

    /**
     * 주어진 비밀번호가 이 규칙에 부합되는지 검사한다.
     *
     * @param value          비밀번호
     * @param otherArgument1 검사를 위해 참조하는 변수
     * @param otherArgument2 검사를 위해 참조하는 변수
     * @param otherArgs      검사를 위해 참조하는 변수들
     * @return 규칙에 부합되는지 여부. 조건이 true 일 떄 규칙에 부합된다고 판단한다.
     * @throws ValidateBandiException 규칙에 부합되지 않는 경우, 에러 메시지를 얻기 위한 ID의 값을 전달할 수 있도록 예외를 던진다.
     */
    boolean check(char[] value, String otherArgument1, String otherArgument2, Map<String, String> otherArgs);
}
