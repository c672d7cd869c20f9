/*
 * Supplies a single ErrorCode, COMMON_ERROR, whose code and message code can be replaced at run
 * time. getCode falls back to the enum name until changeCode sets a code.
 */
package com.lanralix.common.constant;

/**
 * String하게 ErrorCode 선언해서 처리하도록 제공하는 enum
 */
public enum StringErrorCode implements ErrorCode {
    COMMON_ERROR("error.common")
    ,;

    private String code;
    private String msgCode;

    StringErrorCode(String msgCode){
        this.msgCode = msgCode;
    }

    /**
     * code영역 변경처리용.
     */
    public void changeCode(String code){
        // Enum constants are single shared instances, so this changes the code for every user of
        // COMMON_ERROR in the JVM.
        this.code = code;
    }

    public void changeMsgCode(String msgCode){
        this.msgCode = msgCode;
    }

    @Override
    public String getCode() {

        // Before any changeCode, or after changeCode(null), COMMON_ERROR reports "COMMON_ERROR".
        if( code == null ){
            return name();
        }

        return code;
    }

    @Override
    public String getMsgCode() {
        return msgCode;
    }

    @Override
    public boolean isEqual(String code) {
        return this.getCode().equals(code);
    }

    @Override
    public boolean isEqual(ErrorCode errorCode) {
        return this.getCode().equals(errorCode.getCode());
    }
}
