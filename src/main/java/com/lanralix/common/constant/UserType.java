package com.lanralix.common.constant;

/**
 * 사용자의 Type
 */
public class UserType {

    /**
     * The protected constructor blocks direct instantiation but still allows subclasses.
     */
    protected UserType(){
    }

    /**
     * 시스템 일반 사용자
     */
    public static final String USER = "USER";

    /**
     * 시스템 관리자 사용자
     */
    public static final String ADMIN = "ADMIN";

}
