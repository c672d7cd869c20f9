/*
 * Abstract base for a client of an authentication server. init(props) stores the properties, can
 * read an encrypted client secret from a file, and builds the action, crypto, init-key and
 * parameter-encryption services into one ClientApiService. It then runs a self test and schedules
 * repeats on a Timer. Every request goes through action(): it checks validity with isApiValid,
 * merges default and action parameters, encrypts any passwords with a key hashed from client_id,
 * posts, and hands the response to processSuccess or processError, which delegate to the
 * ClientActionService. Almost every call needs init first. destory stops the timer and releases
 * the config and services so init can run again.
 */
package com.lanralix.common.client;

import com.lanralix.common.client.action.ClientActionService;
import com.lanralix.common.client.action.CommonAction;
import com.lanralix.common.client.action.impl.CommonActionService;
import com.lanralix.common.client.constant.ClientPropConsts;
import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.constant.EncodeType;
import com.lanralix.common.constant.ErrorCode;
import com.lanralix.common.constant.StringErrorCode;
import com.lanralix.common.constant.YnNType;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.ByteUtil;
import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.DateUtil;
import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.common.util.StringCheck;
import com.lanralix.common.util.StringFileUtil;
import com.lanralix.common.util.TypeCastUtil;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.crypto.constant.BandiCryptoConst;
import com.lanralix.crypto.constant.CryptoLibType;
import com.lanralix.crypto.key.InitKeyService;
import com.lanralix.crypto.service.BandiCryptoService;
import com.lanralix.crypto.service.BaseCryptoService;
import com.lanralix.crypto.service.CryptParam;
import com.lanralix.crypto.service.HashCryptParam;
import com.lanralix.crypto.service.StringCryptoService;
import com.lanralix.crypto.service.impl.DefaultStringCryptoService;
import com.lanralix.web.http.HttpCookieService;
import com.lanralix.web.http.HttpServletHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Subclasses extend behaviour by overriding initService, newClientActionService, getCookieNames,
 * getHeaderMap and getCookieMap. They can also replace the service factories such as
 * getCryptoService.
 */
public abstract class AbstractClientApiManager {

	private final Logger logger = LoggerFactory.getLogger(AbstractClientApiManager.class);

	/**
	 * Holds the caller's map by reference. init writes AGENT_VERSION into it, so the caller sees
	 * that entry, and a map that rejects put makes init fail. getProp reads from this map.
	 */
	protected Map<String, String> propMap;

	/**
	 * Built from the same props in init. It also takes values added later (the encrypted and
	 * decrypted secret) and the server-valid flag. destory clears it.
	 */
	protected ApiConfig apiConfig = null;

	/**
	 * Set true only after all services exist and just before the first selfTest, which throws
	 * while this is false. destory resets it.
	 */
	protected boolean isInit = false;

	/**
	 * Replaced by startSelfTestTask, cancelled and nulled by destory.
	 */
	protected Timer selfTestScheduler;

	// --- 제공되는 모듈 ---
	//
	protected ClientApiService clientApiService;

	/**
	 * Depends on the base crypto service of stringCryptoService. getClientSecret uses it to
	 * decrypt an encrypted secret.
	 */
	protected InitKeyService initKeyService;

	// 비번 및 파라미터 암호화에 사용됨
	protected StringCryptoService stringCryptoService;

	/**
	 * Created at most once, by the first validateServer response that carries a cookie domain. It
	 * stays null otherwise.
	 */
	protected HttpCookieService httpCookieService = null;

	/**
	 * In minutes. init replaces this with SELF_TEST_PERIOD (fallback "50"); 55 applies only when
	 * that value does not parse as an int.
	 */
	protected int selfTestperiod = 55;

	/**
	 * Set true by selfTest once the crypto library test passes. While it is false, isApiValid
	 * reruns the whole selfTest instead of only revalidating the server.
	 */
	protected boolean isCryptoValid = false;

	/**
	 * Resolves action URLs and post-processes responses. It is chosen by getClientActionService
	 * during init.
	 */
	protected ClientActionService clientActionService = null;

	/**
	 * Called after clientApiService is built but before isInit becomes true and before the first
	 * selfTest. Work done here is therefore ready for the initial self test.
	 */
	protected void initService() {
		// For Override
	}

	public boolean isInit() {
		return isInit;
	}

	/**
	 * A second call while initialized is a no-op. The order matters: propMap must be set before
	 * any getProp, apiConfig before loadPropFromFile and getClientActionService, and the crypto
	 * service before the init-key service that wraps it.
	 */
	public void init(Map<String, String> props) {
		if (isInit()) {
			logger.info("[LanraLix Client API] Already initialized");
			return;
		}

		// 속성 정보 설정
		propMap = props;
		propMap.put(ClientPropConsts.AGENT_VERSION, VersionCheck.getVersionInfo());
		apiConfig = new ApiConfig(props);
		logger.info("[LanraLix Client API] Agent Version:{}", VersionCheck.getVersionInfo());

		// Must follow the ApiConfig construction, because the encrypted secret it reads is stored
		// into apiConfig.
		loadPropFromFile();

		// 각종 서비스 준비
		this.clientActionService = getClientActionService();

		this.stringCryptoService = getCryptoService();

		this.initKeyService = getInitKeyService(stringCryptoService.getBaseCryptoService());

		// 30 is passed as the fallback for SYM_KEY_DURATION. getProp returns null for a missing or
		// empty property.
		long keyDuration = TypeCastUtil.getLong(getProp(ClientPropConsts.SYM_KEY_DURATION), 30);
		// 파라미터 암호화에 사용됨
		ParamEncryptService paramEncryptService = new ParamEncryptService(stringCryptoService, keyDuration);
		// 여기서 Server Public key 설정.
		String publicKeyStr = getProp(ClientPropConsts.SERVER_PUBLIC_KEY);
		String publicKid = getProp(ClientPropConsts.SERVER_PUBLIC_KID);
		// The server public key is preset only when both the key and its id are configured. In
		// every case validateServer also fetches the key from the server.
		if (publicKeyStr != null && publicKid != null) {
			paramEncryptService.setPublicKeyForEnc(publicKeyStr, publicKid);
		}

		this.clientApiService = ClientApiService.builder().apiConfig(apiConfig).initKeyService(initKeyService)
				.stringCryptoService(stringCryptoService).paramEncryptService(paramEncryptService)
				.sslCertFilePath(apiConfig.getSslCertFilePath()).sslProtocol(apiConfig.getSslProtocol())
				.timeOut(apiConfig.getConnTimeOut()).isExcludedCipherSuites(apiConfig.isExcludedCipherSuites())
				.isDisableSslVerification(apiConfig.isDisableSslVerification()).hostList(apiConfig.getHostList())
				.build();

		initService();

		isInit = true;

		// selfTest records and logs its own BandiException failures instead of throwing them. A
		// failing server therefore does not stop init, and the periodic task is still scheduled.
		selfTest();

		String periodStr = apiConfig.getProp(ClientPropConsts.SELF_TEST_PERIOD, "50");

		try {
			// For example "10" schedules every 10 minutes, while "ten" raises
			// NumberFormatException and falls back to 55.
			selfTestperiod = Integer.parseInt(periodStr);
		} catch (NumberFormatException e) {
			selfTestperiod = 55;
		}

		// At this point selfTestScheduler is null, both on the first init and after destory, so a
		// new timer is always created here.
		startSelfTestTask(selfTestperiod);

	}

	/**
	 * When a timer already runs with the same period it is kept. Otherwise the old timer is
	 * cancelled and a new one started. The field selfTestperiod is updated to match.
	 */
	protected void startSelfTestTask(int checkPeriod) {

		if (selfTestScheduler != null) {
			if (selfTestperiod == checkPeriod) {
				return;
			}
			selfTestScheduler.cancel();
		}

		selfTestperiod = checkPeriod;
		selfTestScheduler = new Timer();
		SelfTestTask task = new SelfTestTask(this);

		// 주기 단위: 분
		selfTestScheduler.schedule(task, selfTestperiod * 60 * 1000, selfTestperiod * 60 * 1000);

	}

	/**
	 * Optional step: with no CLIENT_INFO_PATH it does nothing. Of the Java properties file, only
	 * the lanralix.yeksthash entry is used. It is stored as CLIENT_ENC_SECRET in apiConfig, not
	 * propMap, for getClientSecret to decrypt later.
	 */
	protected void loadPropFromFile() {

		InputStream is = null;
		try {
			String path = getProp(ClientPropConsts.CLIENT_INFO_PATH);
			if (path == null) {
				return;
			}
			is = new FileInputStream(path);
			Properties props = new Properties();
			props.load(is);
			String value = props.getProperty("lanralix.yeksthash");
			if (value != null) {
				apiConfig.putProp(ClientPropConsts.CLIENT_ENC_SECRET, value);
			}

		} catch (IOException e) {
			// A missing or unreadable file aborts init with a BandiException. Errors while closing
			// the stream are ignored.
			throw new BandiException(e);
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (Exception ignore) {
					// nothing
				}

			}
		}

	}

	/**
	 * 프로퍼티 값 출력 - 디폴트 값
	 *
	 * @param key - 프로퍼티 항목 key 값.
	 * @return 프로퍼티 항목 값을 반환한다.
	 */
	public String getProp(String key) {
		return getProp(key, null);
	}

	/**
	 * 프로퍼티 값 출력 - 값이 없으면 defaultValue 반환
	 *
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	public String getProp(String key, String defaultValue) {

		// Fails only when propMap was never set. After destory isInit is false but propMap still
		// holds the old map, so reads keep working.
		if (propMap == null && !isInit()) {
			logger.info("[LanraLix Client API] Client Manager not init: call init() method. please, set clientId and Secret!");
			throw new BandiException(CommonErrorCode.CLIENT_API_NOT_INIT);
		}

		String value = propMap.get(key);
		// Empty strings count as absent and return defaultValue. A whitespace-only value such as "
		// " has length 2, so it returns "" after trimming, not the default.
		if (value != null && value.length() > 0) {
			return value.trim();
		}
		return defaultValue;
	}

	protected int getPropInt(String key) {
		return getPropInt(key, 0);
	}

	protected int getPropInt(String key, int defaultValue) {
		String value = getProp(key);
		// The typed getters share this pattern: the string from getProp, or null, goes to
		// TypeCastUtil along with the fallback, which is 0, 0L or false when none is given.
		return TypeCastUtil.getInt(value, defaultValue);
	}

	protected long getPropLong(String key) {
		return getPropLong(key, 0L);
	}

	protected long getPropLong(String key, long defaultValue) {
		String value = getProp(key);
		return TypeCastUtil.getLong(value, defaultValue);
	}

	protected boolean getPropBoolean(String key) {
		return getPropBoolean(key, false);
	}

	protected boolean getPropBoolean(String key, boolean defaultValue) {
		String value = getProp(key);
		return TypeCastUtil.getBoolean(value, defaultValue);
	}

	/**
	 * Client API client_id 반환
	 *
	 * @return String client_id
	 */
	public String getClientId() {
		// Reads apiConfig, not propMap.
		return apiConfig.getProp(ClientPropConsts.CLIENT_ID);
	}

	/**
	 * Client API client_secret 값
	 *
	 * @return - client_secret yeksT hash 코드 값.
	 */
	public String getClientSecret() {
		// client_secret: 회원가입 받은 client_secret; YeksT 해시 코드
		if (apiConfig.getClientSecret() != null) {
			return apiConfig.getClientSecret();
		}
		// Runs only when no plain secret is configured. The encrypted value is decrypted to hex,
		// decoded to bytes and turned into a string. It is then cached as CLIENT_SECRET, so later
		// calls return it from the first branch. With neither value set, the result is whatever
		// apiConfig holds.
		String ecnStr = apiConfig.getProp(ClientPropConsts.CLIENT_ENC_SECRET);
		if (ecnStr != null) {
			String decSecret = initKeyService.decrypt(ecnStr);
			apiConfig.putProp(ClientPropConsts.CLIENT_SECRET, StringByteUtil.getString(HexUtil.hexToBinary(decSecret)));
		}
		return apiConfig.getClientSecret();
	}

	/**
	 * 인증서버 주소(https://xxxxx) 값
	 *
	 * @return - 인증서버 주소(https://xxxxx) 값.
	 */
	public String getServerUrl() {
		return apiConfig.getProp(ClientPropConsts.SERVER_URL);
	}

	/**
	 * 쿠키 값을 파라미터에 추가할 쿠키 목록 리스트 반환
	 *
	 * @return List<String> - 쿠키명 리스트.
	 */
	protected List<String> getCookieNames() {
		// Empty by default; subclasses return the cookie names to add.
		return new ArrayList<>();
	}

	/**
	 * 인증 API를 위한 기본 파라미터 Map (client_id, client_secret, ipAddress...)<br>
	 * client_id, client_secret, remote_ip,
	 */
	protected Map<String, String> getDefaultParamMap() {
		return getDefaultParamMap(null);
	}

	protected Map<String, String> getDefaultParamMap(HttpServletRequest request) {
		return getDefaultParamMap(request, false);
	}

	/**
	 * Returns a fresh mutable map each call, so callers can add entries. iscltapi=Y and the
	 * current time under tgentme are always present. remote_ip appears only with a request. Client
	 * credentials appear only for isClient, and that may trigger secret decryption.
	 */
	protected Map<String, String> getDefaultParamMap(HttpServletRequest request, boolean isClient) {
		Map<String, String> paramMap = new HashMap<>();

		if (isClient) {
			paramMap.put("client_id", this.getClientId());
			paramMap.put("client_secret", this.getClientSecret());
		}

		paramMap.put("iscltapi", YnNType.Y.getValue());

		if (request != null) {
			paramMap.put("remote_ip", getRemoteIp(request));
		}

		// 현재 시간을 넣도록 하자.
		paramMap.put("tgentme", "" + DateUtil.currentTime());

		return paramMap;
	}

	protected StringCryptoService getCryptoService() {
		// The library type defaults to DREAM_JAVA. An unknown name makes valueOf throw
		// IllegalArgumentException, which the catches below do not wrap.
		String cryptoLibTypeStr = getProp(ClientPropConsts.CRYPTO_SERVICE, CryptoLibType.DREAM_JAVA.name());
		CryptoLibType cryptoLibType = CryptoLibType.DREAM_JAVA;
		if (cryptoLibTypeStr != null) {
			cryptoLibType = CryptoLibType.valueOf(cryptoLibTypeStr);
		}

		// An explicit class name overrides the library type. Without one, BOUNCY_CASTLE selects
		// the Bouncy Castle service and every other type selects the other default. The class
		// needs an accessible no-argument constructor because newInstance is used.
		String className = getProp(ClientPropConsts.CRYPTO_SERVICE_CLASSNAME, null);
		try {
			if (className == null) {
				if (CryptoLibType.BOUNCY_CASTLE == cryptoLibType) {
					className = "com.lanralix.crypto.service.impl.BouncyCastleBaseCryptoService";
				} else {
					className = "com.lanralix.crypto.service.impl.MagicJavaBaseCryptoService";
				}
			}

			Class<?> c = Class.forName(className);
			BaseCryptoService baseCryptoService = (BaseCryptoService) c.newInstance();

			// Output encoding of the string crypto service, BASE64URL unless configured.
			String cryptoEncoding = getProp(ClientPropConsts.CRYPTO_ENCODING, EncodeType.BASE64URL.name());

			return new DefaultStringCryptoService(baseCryptoService, EncodeType.valueOf(cryptoEncoding));
		} catch (ClassNotFoundException e) {
			throw new BandiException(e);
		} catch (InstantiationException e) {
			throw new BandiException(e);
		} catch (IllegalAccessException e) {
			throw new BandiException(e);
		}
	}

	/**
	 * When CLIENT_SN_BDSKISV is set and no class is named, the secret-based service is used;
	 * otherwise the IP-based one. The chosen service is initialized with the given base crypto
	 * service, the algorithm (default C_ARIA_CBC_PKIC5) and the init value, which may be null.
	 */
	protected InitKeyService getInitKeyService(BaseCryptoService baseCryptoService) {
		String className = getProp(ClientPropConsts.INITKEY_SERVICE_CLASSNAME, null);
		String defaultAlg = getProp(ClientPropConsts.INITKEY_ALG, BandiCryptoConst.C_ARIA_CBC_PKIC5);
		String initValue = getProp(ClientPropConsts.CLIENT_SN_BDSKISV, null);

		try {
			if (className == null) {
				if (initValue != null) {
					className = "com.lanralix.crypto.key.impl.SecretInitKeyService";
				} else {
					className = "com.lanralix.crypto.key.impl.IpBaseInitKeyService";
				}
			}
			Class<?> c = Class.forName(className);
			InitKeyService initKeyService = (InitKeyService) c.newInstance();
			initKeyService.init(baseCryptoService, defaultAlg, initValue);

			return initKeyService;
		} catch (ClassNotFoundException e) {
			throw new BandiException(e);
		} catch (InstantiationException e) {
			throw new BandiException(e);
		} catch (IllegalAccessException e) {
			throw new BandiException(e);
		}
	}

	/**
	 * Returning null makes getClientActionService fall back to CommonActionService.
	 */
	protected ClientActionService newClientActionService(ApiConfig apiConfig) {
		// For Override
		return null;
	}

	/**
	 * Chosen in order of precedence: a configured class with a public constructor taking
	 * ApiConfig, then the subclass factory, then CommonActionService. Any failure, including one
	 * thrown by the constructor, is wrapped in BandiException.
	 */
	protected ClientActionService getClientActionService() {
		String className = getProp(ClientPropConsts.ACTION_SERVICE_CLASSNAME, null);

		try {
			if (className == null) {
				ClientActionService service = newClientActionService(apiConfig);
				if (service != null) {
					return service;
				}
				return new CommonActionService(apiConfig);
			}
			Class<?> c = Class.forName(className);
			Constructor<?> constructors = c.getConstructor(ApiConfig.class);
			ClientActionService clientActionService = (ClientActionService) constructors.newInstance(apiConfig);
			return clientActionService;
		} catch (Exception e) {
			throw new BandiException(e);
		}
	}

	/**
	 * 보안 모듈 버전 정보
	 *
	 * @return
	 */
	public String getAgentVersion() {
		return getProp(ClientPropConsts.AGENT_VERSION);
	}

	/**
	 * clientActionService is assigned only by init, so this needs init to have run.
	 */
	public String getActionUrl(String action) {
		return clientActionService.getActionUrl(action);
	}

	/**
	 * 감사로그를 인증R 전송. selfTest() 성공 시 자동 호출.
	 * 로그 정보가 저장된 화일 경로는 event.log.path 속성에서 읽는다. (접근 가능한 경로여야 함.)
	 */
	public void sendAuditLog() {
		// Reads the whole log file and sends it as adt_log with client credentials. Encryption
		// follows useEncrypt.
		String path = getProp(ClientPropConsts.EVENT_LOG_PATH, null);
		if (path == null) {
			return;
		}

		String logValues = StringFileUtil.read(path);
		if (StringCheck.isEmpty(logValues)) {
			return;
		}

		String url = getActionUrl(CommonAction.AUDIT_LOG);
		Map<String, String> paramMap = getDefaultParamMap(null, true);
		paramMap.put("adt_log", logValues);

		boolean isEncrypt = false;
		if (this.useEncrypt()) {
			isEncrypt = true;
		}
		try {
			ResponseDTO responseDTO = clientApiService.post(url, paramMap, isEncrypt, null, null);

			if (responseDTO.isSuccess()) {
				// The file is deleted only after the server accepts it. After a rejection or an
				// IOException the entries remain and are sent again on the next successful self
				// test.
				StringFileUtil.delete(path);
			} else {
				logger.error("[LanraLix Client API] SendAuditLog Error");
			}

		} catch (IOException e) {
			// do nothing
		}
	}

	/**
	 * Lanralix 인증R Server를 이용한 자체 테스트<br>
	 * 테스트 조건:<br>
	 * * Crypto 라이브러리 자체 테스트<br>
	 * * 인증 Server 유효성 테스트<br>
	 * 실패 시 event.log.path 속성의 경로에 감사로그를 기록한다.<br>
	 */
	public void selfTest() {

		// Runs in two stages. If the crypto library test fails, a CLIENT_API_CRYPTO_LIB_TEST
		// marker is appended and the server is not contacted. Markers end in a comma, so repeated
		// failures accumulate in the event log.
		if (!isInit()) {
			logger.info("[LanraLix Client API] Client Manager not init: call init() method. ");
			throw new BandiException(CommonErrorCode.CLIENT_API_NOT_INIT);
		}

		try {
			this.stringCryptoService.getBaseCryptoService().selfTest();
			logger.info("[LanraLix Client API] Crypto library Self-Tester Success");
			isCryptoValid = true;
		} catch (BandiException e) {
			logger.error("[LanraLix Client API] Crypto library Self-Tester Error", e);
			logger.error("[LanraLix Client API] Self-Tester Error");
			String path = getProp(ClientPropConsts.EVENT_LOG_PATH, null);
			if (path != null) {
				StringFileUtil.append("CLIENT_API_CRYPTO_LIB_TEST:" + DateUtil.currentTime() + ",", path);
			}
			return;
		}

		try {
			// Either validateServer throws a BandiException or an unsuccessful response is turned
			// into one. Both cases append a CLIENT_API_VALID marker. Exceptions of other types
			// escape this method.
			ResponseDTO dto = this.validateServer();
			if (dto.isSuccess()) {
				logger.info("[LanraLix Client API] Server Valid Tester Success");
				logger.info("[LanraLix Client API] Self-Tester Success");
			} else {
				throw new BandiException(dto.getError(), dto.getError_description());
			}

			// 정상적으로 테스트가 끝난 다음에 로그를 서버에 올리자
			this.sendAuditLog();
		} catch (BandiException e) {
			logger.error("[LanraLix Client API] Server Valid Tester Error", e);
			String path = getProp(ClientPropConsts.EVENT_LOG_PATH, null);
			if (path != null) {
				StringFileUtil.append("CLIENT_API_VALID:" + DateUtil.currentTime() + ",", path);
			}

			return;
		}
	}

	/**
	 * Builds an exception from the server's error. A null error falls back to the COMMON_ERROR
	 * name. The message code always comes from COMMON_ERROR.
	 */
	protected BandiException getBandiException(ResponseDTO responseDTO) {
		// Each exception keeps its own code; the shared StringErrorCode constant is not changed.
		final String code = responseDTO.getError() == null ? StringErrorCode.COMMON_ERROR.name() : responseDTO.getError();
		ErrorCode stringErrorCode = new ErrorCode() {
			public String getCode() { return code; }
			public String getMsgCode() { return StringErrorCode.COMMON_ERROR.getMsgCode(); }
			// Equality is by code string, so a server code matches any ErrorCode whose getCode
			// returns the same text.
			public boolean isEqual(String other) { return code.equals(other); }
			public boolean isEqual(ErrorCode other) { return code.equals(other.getCode()); }
		};
		return new BandiException(stringErrorCode, responseDTO.getError_description(), responseDTO.getMsgArgs(),
				responseDTO.getDataMap());
	}

	public boolean isApiValid() {
		return isApiValid(false);
	}

	public boolean isServerValid() {
		return apiConfig.isServerValid();
	}
	
	public String getVersionInfo() {
		return VersionCheck.getVersionInfo();
	}
	
	/**
	 * The outcome depends only on the server-valid flag in apiConfig, not on what selfTest or
	 * validateServer return. When isThrow is false, every failure is logged and reported as false.
	 */
	public boolean isApiValid(boolean isThrow) {
		try {

			if (!isInit()) {
				logger.info("[LanraLix Client API] Client Manager not init: call init() method. ");
				throw new BandiException(CommonErrorCode.CLIENT_API_NOT_INIT);
			}
			// Crypto 검증 전이면 자체 테스트, 서버가 유효하지 않으면 서버 재검증
			if (!this.isCryptoValid) {
				// selfTest also validates the server, so the else branch is only needed once the
				// crypto library has passed.
				this.selfTest();
			}
			else if (!isServerValid()) {
				this.validateServer();
			}

			boolean result = isServerValid();
			if (!result) {
				throw new BandiException(CommonErrorCode.SERVER_INVALID);
			}
			return result;
		} catch (BandiException e) {
			logger.error("[LanraLix Client API] Server inValid! Check client info or Server alive.", e);
			if (isThrow) {
				throw e;
			}

		} catch (Exception e) {
			logger.error("[LanraLix Client API] Server inValid! Check client info or Server alive.", e);
			if (isThrow) {
				// Unexpected exception types are wrapped as SERVER_INVALID with the cause
				// attached, but only when the caller asked for exceptions.
				throw new BandiException(CommonErrorCode.SERVER_INVALID, e);
			}

		}

		return false;
	}

	/**
	 * API Response Object를 String으로 변환
	 *
	 * @param value - Response Object type.
	 * @return - 변환된 문자열
	 */
	public String getObjectToString(Object value) {
		return JsonUtil.getObjectToString(value);
	}

	/**
	 * 사용자 PC IP 주소 반환.
	 *
	 * @param request - HttpServletRequest 클라이언트 정보 객체.
	 * @return String - Ip address.
	 */
	public String getRemoteIp(HttpServletRequest request) {
		return HttpServletHelper.getRemoteIp(request);
	}

	protected void loadServerJWKPublicKeyFromServer() {
		String jwkUrl = getActionUrl(CommonAction.PUBLIC_JWKS);

		// The JWK request carries only the client id, unlike the public-key request, which also
		// sends the secret.
		RequestParam jwkApiParam = RequestParam.builder().requestUrl(jwkUrl).clientId(getClientId()).clientApi(true).build();

		try {
			this.clientApiService.loadServerJWKPublicKeyFromServer(jwkApiParam);
		} finally {
			if (jwkApiParam != null) {
				jwkApiParam.clear();
			}
		}

	}

	protected void loadServerPublicKeyFromServer() {

		// Loading Server Public Key
		String serverPublicKeyUrl = getActionUrl(CommonAction.PUBLIC_KEY);

		// The secret is placed in the parameter object. The finally block clears that object even
		// when loading fails.
		RequestParam publicKeyParam = RequestParam.builder().requestUrl(serverPublicKeyUrl).clientId(getClientId())
				.secret(getClientSecret()).clientApi(true).build();
		try {
			this.clientApiService.loadServerPublicKeyFromServer(publicKeyParam);
		} finally {
			if (publicKeyParam != null) {
				publicKeyParam.clear();
			}
		}
	}

	/**
	 * Server 사용 여부 검증 + Public Key 획득<br>
	 *
	 * @return - Server 정보.
	 */
	public ResponseDTO validateServer() {
		return validateServer(null, null);
	}

	/**
	 * First fetches the server public key, and any failure there marks the server invalid before
	 * rethrowing. Then it posts VALIDATE_SERVER with client credentials and the agent version
	 * under clt_api_if.
	 */
	public ResponseDTO validateServer(HttpServletRequest request, HttpServletResponse response) {

		RequestParam validServerParam = null;
		try {
			this.loadServerPublicKeyFromServer();
		} catch (BandiException e) {
			apiConfig.setServerValid(false);
			throw e;
		} catch (Exception e) {
			apiConfig.setServerValid(false);
			throw new BandiException(e);
		}

		try {
			Map<String, String> paramMap = getDefaultParamMap(null, true);
			String versionInfo = this.getVersionInfo();
			if(versionInfo != null) {
				paramMap.put("clt_api_if", versionInfo);
			}
			
			String url = getActionUrl(CommonAction.VALIDATE_SERVER);

			validServerParam = RequestParam.builder(paramMap).action(CommonAction.VALIDATE_SERVER)
					.requestUrl(url).build();

			ResponseDTO responseDTO = clientApiService.validateServer(validServerParam);

			if (!responseDTO.isSuccess()) {
				// If the parameter requests exceptions, processError throws the server's own
				// error. Otherwise the action service handles it and SERVER_INVALID is thrown
				// afterwards.
				responseDTO = this.processError(validServerParam, false, responseDTO, null, null);
				logger.error(
						"[LanraLix Client API] AbstractClientApiManager.validateServer error:" + responseDTO.getError()
								+ ", description:" + responseDTO.getError_description());
				throw new BandiException(CommonErrorCode.SERVER_INVALID);
			}

			// Cookie settings come from rt_cki_dn, rt_cki_ma and rt_cki_ph. With only a domain
			// returned, max age is -1 and path is "/". Because of the null check, later responses
			// do not change an existing cookie service.
			String cookieDomain = responseDTO.getString("rt_cki_dn");
			if (cookieDomain != null && this.httpCookieService == null) {
				int cookieMaxAge = -1;
				if (responseDTO.getString("rt_cki_ma") != null) {
					cookieMaxAge = responseDTO.getInt("rt_cki_ma");
				}

				String cookiePath = "/";
				if (responseDTO.getString("rt_cki_ph") != null) {
					cookiePath = responseDTO.getString("rt_cki_ph");
				}

				this.httpCookieService = new HttpCookieService(cookieDomain, cookieMaxAge, cookiePath);
			}

			// Success is post-processed without encryption (isEncrypt false), matching the
			// unencrypted validateServer call.
			return processSuccess(validServerParam, false, responseDTO, null, null);

		} catch (IOException e) {
			apiConfig.setServerValid(false);
			throw new BandiException(e);
		} finally {
			// 해당 객체 내 민감 정보 제거를 위해 사용 후 즉시 clear(null)
			if (validServerParam != null) {
				validServerParam.clear();
			}
		}

	}

	public void aliveServer() {
		clientApiService.aliveServer(this.getActionUrl(CommonAction.ALIVE_SERVER));
	}

	public boolean useEncrypt() {
		// Plain HTTP always encrypts. Over HTTPS the configured flag decides; for example https
		// with the flag false sends parameters unencrypted.
		if (!this.apiConfig.isHttps()) {
			return true;
		}

		return this.apiConfig.isEncrpty();
	}

	/**
	 * Does nothing unless initialized. Clearing isInit lets init run again. propMap, isCryptoValid
	 * and httpCookieService keep their values.
	 */
	public void destory() {
		if (!this.isInit) {
			return;
		}

		if (selfTestScheduler != null) {
			selfTestScheduler.cancel();
			selfTestScheduler = null;
		}

		if (apiConfig != null) {
			apiConfig.clear();
		}

		if (clientApiService != null) {
			clientApiService.destory();
		}

		if (clientActionService != null) {
			clientActionService.destory();
		}

		isInit = false;
	}

	public boolean isSecure(HttpServletRequest request) {
		// A null request counts as not secure instead of failing.
		if (request == null) {
			return false;
		}

		return request.isSecure();
	}

	protected ResponseDTO processSuccess(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO,
			Object request, Object response) {
		return this.clientActionService.processSuccess(apiParam, isEncrypt, responseDTO, request, response);
	}

	protected ResponseDTO processError(RequestParam apiParam, boolean isEncrypt, ResponseDTO responseDTO, Object request,
			Object response) {

		// The isThrow option on the request turns any error response into a BandiException before
		// the action service sees it.
		if (apiParam.isThrow()) {
			throw getBandiException(responseDTO);
		}

		return this.clientActionService.processError(apiParam, isEncrypt, responseDTO, request, response);
	}

	/**
	 * The default takes headers from the parameter object. The request argument is unused here, so
	 * overrides can derive headers from it.
	 */
	protected Map<String, String> getHeaderMap(RequestParam apiParam, Object request) {
		return apiParam.getHeaderMap();
	}

	protected Map<String, String> getCookieMap(RequestParam apiParam, Object request) {
		return apiParam.getCookieMap();
	}

	protected String encodeChars(char[] msgChars, byte[] keyBytes) {

		// The characters become bytes encrypted under keyBytes with BASE64URL output. The
		// parameter object is cleared right after encryption.
		CryptParam cryptoParam = CryptParam.builder().msgBytes(ByteUtil.charsToBytes(msgChars)).keyBytes(keyBytes)
				.outEncodeType(EncodeType.BASE64URL).build();

		BandiCryptoService cryptoService = this.stringCryptoService.getBandiCryptoService();
		String result = cryptoService.encrypt(cryptoParam);
		cryptoParam.clear();

		return result;
	}

	/**
	 * The password key is the hash of client_id from the merged map. That entry exists when
	 * isClient was true or when the action service added it.
	 */
	protected Map<String, String> getParamMap(RequestParam apiParam, Map<String, String> defalutParamMap) {
		Map<String, String> paramMap = clientActionService.getParamMap(apiParam, defalutParamMap);
		if (apiParam.getPwChars() != null || apiParam.getNewPwChars() != null) {

			// client_id 해시 값을 비밀번호 암호화 키로 사용
			String clientId = paramMap.get("client_id");
			BandiCryptoService cryptoService = this.stringCryptoService.getBandiCryptoService();
			HashCryptParam hashCryptParam = HashCryptParam.builder().msg(clientId).build();
			byte[] pwKeyBytes = cryptoService.getHashCodeToBytes(hashCryptParam);
			hashCryptParam.clear();

			try {
				if (apiParam.getPwChars() != null) {
					// The first call gets a copy, so pwKeyBytes stays intact for the new-password
					// call. Both passwords use the same key.
					String encStr = this.encodeChars(apiParam.getPwChars(), pwKeyBytes.clone());
					paramMap.put("pw_enc", encStr);
				}
				if (apiParam.getNewPwChars() != null) {
					String encStr = this.encodeChars(apiParam.getNewPwChars(), pwKeyBytes);
					paramMap.put("newpw_enc", encStr);
				}

			} finally {
				// The key bytes are wiped even when encryption throws.
				ClrUtil.clear(pwKeyBytes);
			}
		}

		return paramMap;
	}

	public ResponseDTO action(RequestParam apiParam) {
		// Treated as a client call with credentials, and with no servlet request or response.
		return action(apiParam, true, null, null);
	}

	public ResponseDTO action(RequestParam apiParam, boolean isClient, Object request, Object response) {
		// 무결 성 정책 관련
		this.isApiValid(true);

		try {
			// request must be null or an HttpServletRequest; any other object fails this cast with
			// ClassCastException.
			Map<String, String> defalutParamMap = getDefaultParamMap((HttpServletRequest) request, isClient);
			Map<String, String> paramMap = getParamMap(apiParam, defalutParamMap);

			String url = apiParam.getRequestUrl();
			if (url == null) {
				url = getActionUrl(apiParam.getAction());
			} else if (!url.toLowerCase().startsWith("http")) {
				url = getServerUrl() + url;
			}

			boolean isEncrypt = this.useEncrypt();

			Map<String, String> headerMap = getHeaderMap(apiParam, request);
			Map<String, String> cookieMap = getCookieMap(apiParam, request);
			ResponseDTO responseDTO = clientApiService.post(url, paramMap, isEncrypt, headerMap, cookieMap);
			if (responseDTO.isSuccess()) {
				return this.processSuccess(apiParam, isEncrypt, responseDTO, request, response);
			}

			return this.processError(apiParam, isEncrypt, responseDTO, request, response);

		} catch (BandiException e) {
			logger.error("[LanraLix Client API] action error:", e);
			throw e;
		} catch (IOException e) {
			logger.error("[LanraLix Client API] action error:", e);
			throw new BandiException(e);
		}
	}

	/**
	 * user_id 사용자 조회와 로그인 정보 제공 API 요청.<br>
	 *
	 * @param userId   - user_id값.
	 * @param password - 로그인 비밀번호.(평문)
	 * @param request  - 클라이언트 요청 객체.
	 * @param response - 클라이언트 응답 객체.
	 * @return 로그인 결과 반환
	 */
	public ResponseDTO checkAndUserInfo(String userId, String password, HttpServletRequest request,
			HttpServletResponse response) {

		// The parameter object holding the password is cleared in finally, whether action returns
		// or throws.
		RequestParam apiParam = RequestParam.builder()
				.action(CommonAction.CHECK_AND_USER_INFO).userId(userId).userPw(password).build();
		try {
			return action(apiParam, true, request, response);
		} finally {
			// 해당 객체 내 민감 정보 제거를 위해 사용 후 즉시 clear(null)
			if (apiParam != null) {
				apiParam.clear();
			}
		}
	}

	/**
	 * Server의 사용자 정보를 현재 사용자 세션에 Sync.
	 *
	 * @param userId   - user_id값.
	 * @param request  - 클라이언트 요청 객체.
	 * @param response - 클라이언트 응답 객체.
	 * @return 동기화 성공 여부 반환
	 */
	public boolean synchronizeUser(String userId, HttpServletRequest request, HttpServletResponse response) {

		RequestParam apiParam = RequestParam.builder().action(CommonAction.SYNC_USER_INFO).userId(userId)
				.build();

		try {

			// An error response that processError returns without throwing yields false.
			// Exceptions from action still propagate.
			ResponseDTO dto = action(apiParam, true, request, response);
			return dto.isSuccess();
		} finally {
			// 해당 객체 내 민감 정보 제거를 위해 사용 후 즉시 clear(null)
			if (apiParam != null) {
				apiParam.clear();
			}
		}
	}

}
