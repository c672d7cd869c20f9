/*
 * Holds the user division values as plain String constants; the protected constructor prevents
 * instantiation from outside the package.
 */
package com.lanralix.common.constant;

/**
 * 사용자 구분 값
 */
public class UserDivisionType {
    protected UserDivisionType(){
    }

    public static final String STAFF = "STAFF";
    public static final String PARTNER = "PARTNER";
    public static final String GUEST = "GUEST";
    public static final String OTHER = "OTHER";

}
