/*
 * Maps each token response type to its wire value. fromValue looks a value up case-insensitively,
 * while isEqual compares case-sensitively.
 */
package com.lanralix.common.constant;

/**
 * 토큰 응답 타입
 */
public enum TokenResType {
    NONE("none")
    , CODE("code")
    , ID_TOKEN("id_token")
    , TOKEN("token")
    , REFRESH_TOKEN("refresh_token")
    , SAML_TOKEN("saml_token")
    ;

    private String value;

    TokenResType(String value){
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    public boolean isEqual(String value){
        return this.value.equals(value);
    }

    public static TokenResType fromValue(String value){

        for( TokenResType v : values() ){

            if( v.getValue().equalsIgnoreCase(value) ){
                return v;
            }

        }

        // Also reached for null, because equalsIgnoreCase(null) is false. For example,
        // fromValue("ID_TOKEN") returns ID_TOKEN, but fromValue("idtoken") throws.
        throw new IllegalArgumentException();
    }


}
