/*
 * Carries an OAuth token result: access token, refresh token, scope and an active flag, on top of
 * the inherited SSO client response state. Instances come either from the public map and code
 * constructors or from the Builder. The constructors only forward to the superclass and leave the
 * four OAuth fields null or false. The Builder's map constructor reads the four OAuth keys into
 * typed fields and calls remove for each. build() then copies those fields into a new DTO.
 */
package com.lanralix.oauth.dto;

import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.sso.dto.SsoClientResponseDTO;

import java.util.Map;

@SuppressWarnings("unused")
public class OauthClientResponseDTO extends SsoClientResponseDTO {

    private String access_token;
    private String refresh_token;
    private String scope;

    /**
     * Runs super(builder) first, then copies the builder's four OAuth fields.
     */
    protected OauthClientResponseDTO(Builder builder) {
        super(builder);
        this.access_token   = builder.access_token;
        this.scope          = builder.scope;
        this.refresh_token  = builder.refresh_token;
        // This assignment must stay in the constructor body. The initializer "active = false" runs
        // after super(builder) but before this line, so only here does the builder's value take
        // effect.
        this.active         = builder.active;
    }

    /**
     * Each override returns this subclass type, so a chain started from a superclass setter can
     * still reach accessToken, scope, refreshToken and active.
     */
    public static class Builder extends SsoClientResponseDTO.Builder {
        private String access_token;
        private String refresh_token;
        private String scope;
        /**
         * Stays false unless the source map holds a non-null active value or active(boolean) is
         * called.
         */
        private boolean active = false;

        public Builder(boolean success) {
            super(success);
        }

        public Builder(ResponseDTO responseDTO) {
            super(responseDTO);
        }

        public Builder(boolean success, Map<String, Object> map) {
            super(success, map);
            // A null map returns right after the superclass call, leaving all four fields at their
            // defaults.
            if (map == null) { return; }

            if(map.containsKey("access_token")){
                // The casts assume String values. A non-String value under this key throws
                // ClassCastException.
                this.access_token = (String)map.get("access_token");
                this.remove("access_token");
            }

            if(map.containsKey("refresh_token")){
                this.refresh_token = (String)map.get("refresh_token");
                this.remove("refresh_token");
            }


            if(map.containsKey("scope")){
                this.scope = (String)map.get("scope");
                this.remove("scope");
            }

            if(map.containsKey("active")){
                // For example, {"active": true, "scope": "read"} gives active true and scope
                // "read". A null active entry keeps false but is still removed. A non-Boolean
                // value throws ClassCastException.
                Boolean activeObj = (Boolean)map.get("active");
                if (activeObj != null) {
                    this.active = activeObj;
                }

                this.remove("active");
            }
        }

        /**
         * Delegates to the superclass, then returns this so the chain keeps this builder's type.
         */
        @Override
        public OauthClientResponseDTO.Builder set(String key, Object object) {
            super.set(key, object);
            return this;
        }

        @Override
        public OauthClientResponseDTO.Builder remove(String key) {
            super.remove(key);
            return this;
        }

        @Override
        public OauthClientResponseDTO build() {
            return new OauthClientResponseDTO(this);
        }

        @Override
        protected OauthClientResponseDTO.Builder self() {
            return this;
        }

        @Override
        public OauthClientResponseDTO.Builder idToken(String idToken) {
            super.idToken(idToken);
            return this;
        }

        public OauthClientResponseDTO.Builder active(boolean active) {
            this.active = active;
            return this;
        }

        @Override
        public OauthClientResponseDTO.Builder tokenType(String tokenType) {
            super.tokenType(tokenType);
            return this;
        }

        @Override
        public OauthClientResponseDTO.Builder expiresIn(Long expiresIn) {
            super.expiresIn(expiresIn);
            return this;
        }

        public OauthClientResponseDTO.Builder accessToken(String accessToken) {
            this.access_token = accessToken;
            return this;
        }

        public OauthClientResponseDTO.Builder scope(String scope){
            this.scope = scope;
            return this;
        }

        public OauthClientResponseDTO.Builder refreshToken(String refreshToken){
            this.refresh_token = refreshToken;
            return this;
        }

        @Override
        public OauthClientResponseDTO.Builder rawResult(String rawResult) {
            super.rawResult(rawResult);
            return this;
        }
    }

    /**
     * This field initializer also runs for the public map and code constructors below. Those
     * constructors set nothing else here, so the DTOs they create report isActive() false and null
     * tokens and scope.
     */
    private boolean active = false;    // 토켄의 유효 상태 -> 기본값 거짓으로 설정

    // 생성자
    public OauthClientResponseDTO(Map<String,Object> obj) {
        super(obj);
    }

    public OauthClientResponseDTO(String resultCode, Map<String,Object> obj){
        super(resultCode, obj);
    }

    public OauthClientResponseDTO(boolean success, Map<String, Object> obj) {
        super(success, obj);
    }

    public OauthClientResponseDTO(String resultCode, String resultMessage) {
        super(resultCode, resultMessage);
    }

    public OauthClientResponseDTO(String resultCode, String resultMessage, Map<String, Object> dataMap) {
        super(resultCode, resultMessage, dataMap);
    }

    public static OauthClientResponseDTO.Builder builder(boolean success) {
        return new OauthClientResponseDTO.Builder(success);
    }

    public static OauthClientResponseDTO.Builder builder(ResponseDTO responseDTO) {
        return new OauthClientResponseDTO.Builder(responseDTO);
    }

    public static OauthClientResponseDTO.Builder builder(boolean success, Map<String,Object> map) {
        return new OauthClientResponseDTO.Builder(success, map);
    }

    // getter
    public String getAccess_token() {
        return this.access_token;
    }

    public String getScope() {
        return this.scope;
    }
    public String getRefresh_token(){
        return this.refresh_token;
    }

    /**
     * Returns true only when a Builder supplied it.
     */
    public boolean isActive() { return this.active; }
}
