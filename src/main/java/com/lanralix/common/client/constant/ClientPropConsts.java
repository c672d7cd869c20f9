package com.lanralix.common.client.constant;

/**
 * 클라이언트 설정 상수
 */
public class ClientPropConsts {
	
	/**
	 * These are property keys, not values; the values come through ApiConfig.getProp. Each
	 * URL_API_* key holds a path that is appended directly to server.url, so it must begin with
	 * '/'. URL_API_SERVER_VALID serves both the alive and the validate action.
	 * AbstractClientActionService.getActionUrl does not read the GPKI, SSO login, user option or
	 * ALK keys. The protected constructor lets a subclass add keys.
	 */
	protected ClientPropConsts() {};
	
	/** 서버 주소 **/
	public static final String SERVER_URL = "server.url";
	/** Agent Version **/
	public static final String AGENT_VERSION = "agent.version";
	/** 서버 암호화용 공개키명 **/
	public static final String SERVER_PUBLIC_KEY = "server.public.key";
	/** 서버 암호화용 공개키 Kid **/
	public static final String SERVER_PUBLIC_KID = "server.public.kid";
	/** 서버 공개키 **/
	public static final String SERVER_PUBLIC = "server.public";	
	
	/** client id **/
	public static final String CLIENT_ID = "client.id";
	/** client secret **/
	public static final String CLIENT_SECRET = "client.secret";
	
	/** 클라이언트 암호화용 비밀키명 **/
	public static final String CLIENT_ENC_SECRET = "client.enc.secret"; // 클라이언트 암호화용 비밀키
	/** 클라이언트 번들명 함호화용 **/
	public static final String CLIENT_SN_BDSKISV = "client.sn.bdskisv";
	/** 클라이언트 정보파일 저장경로 **/
	public static final String CLIENT_INFO_PATH = "client.info.path";
	
	/** cookie domain **/
	public static final String COOKIE_DOMAIN = "cookie.domain";
	/** cookie max age **/
	public static final String COOKIE_MAX_AGE = "cookie.max.age";
	/** cookie path **/
	public static final String COOKIE_PATH = "cookie.path";
	/** cookie names **/
	public static final String COOKIE_NAMES = "cookie.names";
	/** API 호출시 Socket 응답 제한 시간 **/
	public static final String CONN_TIME_OUT = "connection.time.out";
	
	/** 대칭키 생성주기 **/
	public static final String SYM_KEY_DURATION = "sym.key.duration";
	/** SSL 무시 설정 여부(서버와 클라이언트 간 SSL IGNORE 여부를 설정한다.) **/
	public static final String IS_IGNORE_SSL = "is.ignore.ssl";
	/** SSL 제외 CipherSuite 사용 여부 **/
	public static final String IS_EXCLUDED_CIPHER_SUITES = "is.excluded.cipher.suites";
	/**  SSL 인증 검증 기능을 해제 여부 **/
	public static final String IS_DISABLE_SSL_VERIFICATION = "is.disable.ssl.verification";
	/** SSL 프로토콜 **/
	public static final String SSL_PROTOCOL = "ssl.protocol";
	
	/** SSL 인증서 파일 경로 **/
	public static final String SSL_CERT_FILE_PATH = "ssl.cert.file.path";
	
	/** SSL 호스트 목록 **/
	public static final String SSL_HOST_LIST = "ssl.host.list";
	/** 서버 API 호출시 암복호화 사용 여부 **/
	public static final String IS_ENCRYPT = "is.encrypt";
	/** 서버 송신 API 호출시 비동기 방식 사용 여부 **/
	public static final String IS_ASYNC = "is.async";
	/** 서버 remote IP 사용 여부(send param에 remoteIp를 추가할지 여부) **/
	public static final String IS_REMOTE_IP = "is.remote.ip";
	
	/** 암호화 서비스 사용유무 **/
	public static final String CRYPTO_SERVICE = "crypto.service";
	/** 암호화 서비스 구현클래스 **/
	public static final String CRYPTO_SERVICE_CLASSNAME = "crypto.service.classname";
	/** 클라이언트 액션 서비스 **/
	public static final String ACTION_SERVICE = "action.service";
	/** 클라이언트 액션 서비스 클래스 명 **/
	public static final String ACTION_SERVICE_CLASSNAME = "action.service.classname";
	
	/** 암호화 인코딩라이브러리 BASE64,BASE64URL,BASE62,HEX **/
	public static final String CRYPTO_ENCODING = "crypto.encoding";
	
	/** 초기화 클래스 명 **/
	public static final String INITKEY_SERVICE_CLASSNAME = "initkey.service.classname";
		
	/** 초기화 보호키 알고리즘 **/
	public static final String INITKEY_ALG = "initkey.alg";
	
	// 클라이언트 자체 self-test 주기
	public static final String SELF_TEST_PERIOD = "self.test.period";
	
	// 이벤트 로그 경로
	public static final String EVENT_LOG_PATH = "event.log.path";
	
	/** SSO 로그인 체크 및 사용자 정보 조회 API 정보 경로 **/
	public static final String URL_API_CHECK_AND_USER_INFO = "url.api.check.and.userinfo";
	/** SSO 로그인 시 업무서버로 전달 받는 사용자 정보와 동기화 API 정보 경로 **/
	public static final String URL_API_SYNC_USER_INFO = "url.api.sync.userinfo";
	/** 서버 공가키 조회 API 경로 **/
	public static final String URL_API_PUBLIC_KEY = "url.api.public.key";
	/** 서버 공가키 조회 API 경로(JWKS) **/
	public static final String URL_API_PUBLIC_JWKS = "url.api.public.jwks";
		
	/** 서버 alive or valid 체크용 API 경로 **/
	public static final String URL_API_SERVER_VALID = "url.api.server.valid";
	/** 서버 감사로그 API 경로 **/
	public static final String URL_API_AUDIT_LOG = "url.api.audit.log";
	
	/** GPKI등록 URL **/
	public static final String URL_API_REGISTER_GPKI = "url.api.register.gpki";
	/** GPKI 로그인 URL **/
	public static final String URL_API_LOGIN_GPKI = "url.api.login.gpki";
	/** SSO 서버 로그인 체크 URL **/
	public static final String URL_API_SSO_LOGIN_CHECK = "url.api.sso.login.check";
	/** SSO 서버 사용자 정보 변경 URL **/
	public static final String URL_API_SSO_CHANGE_USER_OPT = "url.api.sso.change.user.opt";
	/** ALK 사용자 등록 URL **/
	public static final String URL_API_REGISTER_ALK_USER = "url.api.register.alk.user";
	
}
