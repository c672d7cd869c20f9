/*
 * Collects the string names the server uses for request parameters, result fields, cache entries,
 * session and request attributes and HTTP headers, as public static final String constants with no
 * behavior. Callers that reference the constants instead of literals pick up any value change
 * everywhere at once. Several names repeat across groups, such as PARAM_TWO_FACTOR_CHECK and
 * RESULT_TWO_FACTOR_CHECK both being "tf_bol". Related names elsewhere differ only by a prefix
 * such as "rt_" or "ch_".
 */
package com.lanralix.common.constant;

/**
 * 파라미터 관련
 */
public class ParamConst {

    /**
     * Protected, so the class is not instantiated from outside its package, while a subclass can
     * still extend it; since every member is static, an instance would hold nothing anyway.
     */
    protected ParamConst(){
    }

    //Server 내부용 Parameter
    public static final String PARAM_ERROR                          = "error";
    /**
     * error and error_description follow the OAuth 2.0 error response names, but the next key,
     * errorParam, is camelCase, so each value must be copied from its constant rather than derived
     * from the constant name.
     */
    public static final String PARAM_ERROR_DESCRIPTION              = "error_description";
    public static final String PARAM_ERROR_PARAM                    = "errorParam";
    //단순 오류 페이지에 대한 param
    public static final String PARAM_IS_ERROR_PAGE                  = "is_err_p";
    /**
     * Short values like this one carry no readable link to their constant name; when tracing where
     * a key is used, search by constant, not by string.
     */
    public static final String PARAM_ERROR_TO_AFTER_LOGIN           = "err_taln";

    /**
     * redirect_uri and post_logout_redirect_uri are the standard OAuth 2.0 and OpenID Connect
     * names, so renaming them stops standard clients from being understood.
     */
    public static final String PARAM_REDIRECT_URI                   = "redirect_uri";
    public static final String PARAM_POST_LOGOUT_REDIRECT_URI       = "post_logout_redirect_uri";
    public static final String PARAM_ONCE_ID                        = "onceid";
    /**
     * These three are the PKCE names: a client sends code_challenge and code_challenge_method with
     * the authorization request and the matching code_verifier on the token request.
     */
    public static final String PARAM_CODE_VERIFIER                  = "code_verifier";
    public static final String PARAM_CODE_CHALLENGE                 = "code_challenge";
    public static final String PARAM_CODE_CHALLENGE_METHOD          = "code_challenge_method";


    public static final String PARAM_LOGIN_OID                      = "lgn_oid";
    public static final String PARAM_HTTP_METHOD                    = "htp_mtd";
    public static final String PARAM_IS_ADMIN                       = "isa_dm";


    //기본 Client Parameter
    public static final String PARAM_STATE                          = "state";
    /**
     * Together with state above, nonce and prompt keep their OpenID Connect spelling and must stay
     * exactly as written.
     */
    public static final String PARAM_NONCE                          = "nonce";
    public static final String PARAM_PROMPT                         = "prompt";

    //사용자 관련 Parameter
    public static final String PARAM_USER_ID                        = "user_id";
    /**
     * Kept apart from user_id, so an administrator ID and a user ID can sit in the same parameter
     * map without overwriting each other.
     */
    public static final String PARAM_USER_ADMIN_ID                  = "adm_user_id";
    public static final String PARAM_USER_PW                        = "pw";
    /**
     * User ID, password and new password each have a plain key and a twin ending in "_enc"; the
     * pairs differ only by that suffix, so keep it when renaming either side.
     */
    public static final String PARAM_USER_ID_ENC                    = "user_id_enc";
    public static final String PARAM_USER_PW_ENC                    = "pw_enc";
    public static final String PARAM_USER_NEW_PW                    = "newpw";
    public static final String PARAM_USER_NEW_PW_ENC                = "newpw_enc";
    public static final String PARAM_CHANGE_PW_DELAY                = "pw_dly";
    public static final String PARAM_REMOTE_IP                      = "remote_ip";


    //기본 Client Parameter
    public static final String PARAM_CLIENT_ID                      = "client_id";
    /**
     * client_id and client_secret use the standard OAuth 2.0 client credential names.
     */
    public static final String PARAM_CLIENT_SECRET                  = "client_secret";

    public static final String PARAM_REDIRECT_CLIENT_PARAMETER      = "rd_c_p";

    //추가 아작스로 파라미터를 받아올때 카운트 체크용
    public static final String PARAM_CLIENT_RANDOM                  = "p_cnt_rd";
    //서버측 추가 파라미터
    public static final String PARAM_SERVER_RANDOM                  = "p_svr_rd";

    //인가 토큰
    public static final String PARAM_TOKEN                          = "token";

    //사용자 정보 반환
    public static final String PARAM_WITH_USER_INFO                 = "w_user_inf";

    //로그인 여부 체크용
    public static final String PARAM_LOGIN_CHECK                    = "ln_chk";
    //사용자 문자열 배열 옵션
    public static final String PARAM_USER_OPT                       = "p_uer_opt";

    //Tab ID
    public static final String PARAM_TAB_ID                         = "p_bds_kidb";

    /**
     * response_mode is the standard OAuth 2.0 parameter name.
     */
    public static final String PARAM_RESPONSE_MODE                  = "response_mode";

    public static final String PARAM_TOKEN_LOGIN_TYPE               = "tkn_type";

    //로그인 성공시 파라미터
    public static final String PARAM_PW_CHANGE_REQUIRED             = "p_c_r";

    //암호화 관련
    //서버 키로 암호화되었는지 표시하는 파라미터
    public static final String PARAM_IS_ENC_BY_SERVER_KEY           = "isencbsk";

    //데이터 암호화를 위한 대칭키 관련
    public static final String PARAM_SYM_KEY                        = "symka";
    /**
     * Holds the same string as RESULT_ENC_SYM_KEY below, so a request parameter and a result field
     * under these two constants share one name.
     */
    public static final String PARAM_ENC_SYM_KEY                    = "encsymka";
    public static final String PARAM_ENC_SYM_KEY_HASH               = "encsymkash";
    public static final String PARAM_SYM_KEY_DURATION               = "symkdue";
    public static final String PARAM_ENCRYPT_DATA                   = "enc_d_a";
    //암호 데이터에 대한 MAC
    public static final String PARAM_ENCRYPT_DATA_MAC               = "enc_d_a_m";
    //암호화 프리픽스
    public static final String PARAM_ENCRYPT_PREFIX                 = "p_e_p";

    public static final String PARAM_ENCRYPT_SIGN_MSG               = "encsmda";

    //서버용 키아이디
    public static final String PARAM_SERVER_KEY_ID                  = "rserkid";
    public static final String PARAM_SERVER_SIGN_KEY_ID             = "rsersnkid";

    //추가 인증 체크 파라미터
    public static final String PARAM_TWO_FACTOR_CHECK               = "tf_bol";
    /**
     * Shares its value with RESULT_TWO_FACTOR_CHECK; tf_val_enc below is the "_enc" twin of
     * tf_val.
     */
    public static final String PARAM_TWO_FACTOR_VALUE               = "tf_val";
    public static final String PARAM_TWO_FACTOR_VALUE_ENC           = "tf_val_enc";

    //비동기용 파라미터임을 표시하기 위한 용도
    public static final String PARAM_ASYNC                          = "_b_asyn_";

    public static final String PARAM_AUDIT_LOG                      = "adt_log";
    public static final String PARAM_CM_CACHE_GROUP_ID              = "cm_cg_id";

    public static final String PARAM_USER_AUTH_TYPE                 = "u_auth_ty";
    public static final String PARAM_GPKI_ID                        = "gpki_id";
    public static final String PARAM_CLIENT_API_INFO                = "clt_api_if";


    //Server 결과 반환 관련
    public static final String RESULT_USER_ID                       = "userId";
    /**
     * Unlike most keys here, these result names are readable camelCase words, as is
     * RESULT_LOGIN_FAIL_COUNT further down.
     */
    public static final String RESULT_VALID                         = "valid";
    public static final String RESULT_USER_INFO                     = "userInfo";

    /**
     * Same value as PARAM_PW_CHANGE_REQUIRED; the URL key below only adds "_url" to it.
     */
    public static final String RESULT_PW_CHANGE_REQUIRED            = "p_c_r";
    public static final String RESULT_PW_CHANGE_URL                 = "p_c_r_url";

    public static final String RESULT_TWO_FACTOR_CHECK              = "tf_bol";
    public static final String RESULT_TWO_FACTOR_CHECK_URL          = "tf_url";

    //로그인 실패 횟수 반환
    public static final String RESULT_LOGIN_FAIL_COUNT              = "loginFailCount";

    //암호화 관련 결과 반환
    public static final String RESULT_ENC_SYM_KEY                   = "encsymka";
    public static final String RESULT_SERVER_SIGN_DATA              = "s_s_d";
    /**
     * Equal to PARAM_SERVER_RANDOM, and the next key equals PARAM_PUBLIC_KEY, so each of these
     * result names doubles as a parameter name.
     */
    public static final String RESULT_SERVER_RANDOM                 = "p_svr_rd";
    public static final String RESULT_SERVER_PUBLIC_KEY             = "rserpubk";

    /**
     * One key-ID name appears in three roles: "rserkid" as a parameter, "rt_rserkid" as a result
     * and "ch_rserkid" as a cache key; the prefixes keep the three from colliding if they share
     * one map.
     */
    public static final String RESULT_SERVER_KEY_ID                 = "rt_rserkid";
    public static final String RESULT_SERVER_SIGN_KEY               = "rsersink";
    public static final String RESULT_SERVER_SIGN_KEY_ID            = "rt_rsersinkid";
    public static final String RESULT_SERVER_SIGN_ALG               = "rt_rsersinkalg";
    public static final String RESULT_JWK                           = "jwk";

    //클라이언트에 내려줄 유효 시간 체크값
    public static final String RESULT_CLINET_VALID_CHECK_TIME       = "rt_clt_vd_tm";

    //쿠키 관련 결과값
    public static final String RESULT_COOKIE_DOMAIN                 = "rt_cki_dn";
    public static final String RESULT_COOKIE_PATH                   = "rt_cki_ph";
    public static final String RESULT_COOKIE_MAXAGE                 = "rt_cki_ma";



    //캐시 키
    public static final String CACHE_SYM_KEY                        = "sym_k_a";
    /**
     * Cache keys use their own values, so "serpubk" here does not clash with the "rserpubk" value
     * used for the public-key parameter and result.
     */
    public static final String CACHE_SERVER_PUBLIC_KEY              = "serpubk";
    public static final String CACHE_SERVER_PRIVATE_KEY             = "serprik";
    public static final String CACHE_SERVER_ENCODE_TYPE             = "serecot";
    public static final String CACHE_SERVER_KEY_ID                  = "ch_rserkid";

    //클라이언트가 별도의 API를 사용한다는 내용을 처리할 파라미터
    public static final String PARAM_IS_CLIENT_API                  = "iscltapi";
    //토큰 생성 시간
    public static final String PARAM_GEN_TIME                       = "tgentme";

    //세션 및 요청 정보 관련
    public static final String SESSION_INFO_MAP                      = "ss_inf_map";
    /**
     * Session attribute names start with "ss_"; the request-scoped map key starts with "req_"
     * instead.
     */
    public static final String SESSION_HTTP_PARAM_MAP                = "ss_hpp_map";
    public static final String REQUEST_PARAM_MAP                     = "req_pr_map__";
    public static final String SESSION_REDIRECT_URL                  = "ss_r_ul";
    public static final String SESSION_REDIRECT_URL_TYPE             = "ss_r_ul_ty";
    public static final String SESSION_AFTER_LOGIN_URL               = "ss_afl_ul";

    //Script Generator용 파라미터
    public static final String SESSION_SCRIPT_KEY_PAIR               = "ss_s_key_pair";
    /**
     * Extends the key-pair name with "_pub_str", so the pair and its public-key string are stored
     * as two separate session attributes.
     */
    public static final String SESSION_SCRIPT_KEY_PAIR_PUBLIC_STRING = "ss_s_key_pair_pub_str";

    //비밀번호 변경을 위한 SESSION 전용
    public static final String SESSION_CHANGE_PW                    = "ss_cg_pw";

    //로그인한 사용자 정보용 세션
    public static final String LOGIN_USER_INFO                      = "login_userinfo_";

    //현재 사용중인 타입
    public static final String CURRENT_USE                          = "cur_use";

    //현재 사용중인 국가 코드
    public static final String CURRENT_LOCALE                       = "cur_local_";

    //CSRF Header Param 이름
    public static final String HEADER_CSRF                          = "X-BDS-CSRF-TOKEN";
    //Public Key Header Param 이름
    public static final String HEADER_PUBLIC_KEY                    = "X-BDS-PUBLIC-KEY";

    //Public Key parameter Name
    public static final String PARAM_PUBLIC_KEY                     = "rserpubk";

    /**
     * The CSRF token has three names: HEADER_CSRF for the HTTP header, this one for a request
     * parameter and SESSION_CSRF_TOKEN below for the session attribute. HTTP header names match
     * case-insensitively.
     */
    public static final String PARAM_CSRF                           = "c_r_t";

    public static final String SESSION_CSRF_TOKEN                   = "ses_csrf_tn";

    //이미 체크된 로그인 여부 상태를 담을 Key
    public static final String REQUEST_ATTR_IS_LOGIN                = "_is_chk_lgn";

    //이미 체크된 userId 값을 담을 Key
    public static final String REQUEST_ATTR_USER_ID                 = "_at_user_id";

    //이미 체크된 토큰 여부 상태를 담을 Key
    public static final String REQUEST_ATTR_CHECK_TOKEN             = "_at_chk_tkn";

    public static final String REQUEST_LOGIN_TYPE                   = "_req_lgn_ty";

    //alk 전용 파라미터.
    public static final String PARAM_ALK_TYPE                       = "alk_type";
    /**
     * The alk keys follow the same plain and "_enc" pairing as the user ID keys: alk_id and
     * alk_id_enc.
     */
    public static final String PARAM_ALK_SITE                       = "alk_site";
    public static final String PARAM_ALK_ID                         = "alk_id";
    public static final String PARAM_ALK_ID_ENC                     = "alk_id_enc";
    public static final String PARAM_ALK_REQUEST                    = "alk_req";

    //SNS전용 파라미터.
    public static final String PARAM_SESSION_SNS_STATE              = "sns_state_";
    /**
     * The SNS state and nonce names end with an underscore and differ from plain state and nonce,
     * so they do not collide with the client's state and nonce keys.
     */
    public static final String PARAM_SESSION_SNS_NONCE              = "sns_nonce_";


}
