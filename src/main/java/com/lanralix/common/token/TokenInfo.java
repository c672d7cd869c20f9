/*
 * Holds a token string with the material used for it: an algorithm type plus either a single Key
 * or a KeyPair with its key id. Only the token can change after construction. The other fields are
 * fixed by the chosen constructor, and those it does not set stay null.
 */
package com.lanralix.common.token;

import com.lanralix.common.constant.TokenAlgType;

import java.security.Key;
import java.security.KeyPair;

public class TokenInfo {
    private String token;
    private TokenAlgType alg;
    private Key key;
    private KeyPair keyPair;
    private String kid;

    public TokenInfo(String token){
        this.token = token;
    }

    public TokenInfo(TokenAlgType alg, Key key) {
        this(null, alg, key);
    }

    public TokenInfo(String token, TokenAlgType alg, Key key) {
        this.token = token;
        this.alg = alg;
        this.key = key;
    }

    public TokenInfo(TokenAlgType alg, KeyPair keyPair, String kid) {
        this(null, alg, keyPair, kid);
    }

    public TokenInfo(String token, TokenAlgType alg, KeyPair keyPair, String kid) {
        this.token = token;
        this.alg = alg;
        this.keyPair = keyPair;
        this.kid = kid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public TokenAlgType getAlg() {
        return alg;
    }

    public Key getKey() {
        return key;
    }

    public KeyPair getKeyPair() {
        return keyPair;
    }

    public String getKid() {
        return kid;
    }
    
    /**
     * The answer comes from the algorithm's isRSA, not from whether a KeyPair was supplied.
     */
    public boolean isPKI(){
        return alg.isRSA();
    }
}
