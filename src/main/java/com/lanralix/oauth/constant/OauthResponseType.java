/*
 * Maps the OAuth response_type strings code, id_token, token and none to enum constants.
 */
package com.lanralix.oauth.constant;

public enum OauthResponseType {
    CODE("code"), ID_TOKEN("id_token"), TOKEN("token"), NONE("none");

    // 멤버변수
    private String value;

    OauthResponseType(String type){
        this.value = type;
    }

    public String getValue(){
        return this.value;
    }
    
    /**
     * The match ignores case across all four constants. Null, or any other string such as the
     * combined "code id_token", throws IllegalArgumentException.
     */
    public static OauthResponseType fromValue(String value) {
        for(OauthResponseType v : values()) {
            if(v.getValue().equalsIgnoreCase(value)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
}
