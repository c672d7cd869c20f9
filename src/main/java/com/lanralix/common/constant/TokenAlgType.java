/*
 * Lists JWT signing algorithms; isRSA returns true for the RS and PS families, both RSA-based, and
 * false for the HMAC-based HS ones.
 */
package com.lanralix.common.constant;

public enum TokenAlgType {
    HS256,
    HS384,
    HS512,
    RS256,
    RS384,
    RS512,
    PS256,
    PS384,
    PS512
    ;

    public boolean isRSA(){

        if( this == RS256 || this == RS384 || this == RS512 ||
            this == PS256 || this == PS384 || this == PS512 ){
            return true;
        }else{
            return false;
        }

    }

}
