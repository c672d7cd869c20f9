/*
 * Maps the access-type strings "online" and "offline" to enum constants and back.
 */
package com.lanralix.oauth.constant;

public enum OauthAccessType {
    ONLINE("online"), OFFLINE("offline");

    // 멤버변수
    private String value;

    OauthAccessType(String type){
        this.value = type;
    }

    public String getValue(){
        return this.value;
    }
    
    /**
     * The match ignores case, so "OFFLINE" gives OFFLINE. Null or any other text throws
     * IllegalArgumentException with no message.
     */
    public static OauthAccessType fromValue(String value) {
        for(OauthAccessType v : values()) {
            if(v.getValue().equalsIgnoreCase(value)) {
                return v;
            }
        }
        throw new IllegalArgumentException();
    }
}
