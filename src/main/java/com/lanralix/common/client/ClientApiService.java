package com.lanralix.common.client;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.constant.YnNType;
import com.lanralix.common.dto.ResponseDTO;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.JwkUtil;
import com.lanralix.common.util.StringCheck;
import com.lanralix.common.util.TypeCastUtil;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.crypto.key.InitKeyService;
import com.lanralix.crypto.key.ServerKeyInfo;
import com.lanralix.crypto.service.StringCryptoService;
import com.lanralix.web.http.HttpUrlConnService;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyPair;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.cert.CertificateException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 클라이언트 API 서비스 클래스.
 * <p>
 * REST API 서비스를 호출할 때, 전송 데이터에 대한 암호화 및 SSL 인증서 검증을 위한 서비스 메소드를 제공한다.
 * </p>
 * 
 * @see com.lanralix.crypto.service.StringCryptoService
 * @see com.lanralix.web.http.HttpUrlConnService
 */
public class ClientApiService {

	private final Logger logger = LoggerFactory.getLogger(ClientApiService.class);
	
	protected ApiConfig apiConfig = null;
	protected ServerKeyInfo serverKeySignInfo;
	protected ParamEncryptService paramEncryptService;
	protected HttpUrlConnService httpConnService = null;
	protected StringCryptoService stringCryptoService = null;
	protected InitKeyService initKeyService = null;
	
	/**
	 * Default of 30000 ms matches the Builder default. It is only read when the HTTP service is
	 * created during construction.
	 */
	protected int timeOut = 30000;
	protected boolean isExcludedCipherSuites = false;
	/**
	 * Read only by getHttpUrlConnService, and only when no certificate file path is set.
	 */
	private boolean isDisableSslVerification = false;
	
	protected String sslProtocol = null; 
	protected String sslCertFilePath = null;
	protected String hostList = null;
	
	/**
	 * Builder
	 */
	public static class Builder {
		private ApiConfig apiConfig = null;
		private ServerKeyInfo serverKeySignInfo;
		private ParamEncryptService paramEncryptService;
		private HttpUrlConnService httpConnService = null;
		private StringCryptoService stringCryptoService = null;
		private InitKeyService initKeyService = null;
		
		private int timeOut = 30000;
		private boolean isExcludedCipherSuites = false;
		private boolean isDisableSslVerification = false;
		
		private String sslProtocol = null; 
		private String sslCertFilePath = null;
		private String hostList = null;
		
		/**
		 * {@link ClientApiService} 객체를 빌드한다.
		 * @return {@link ClientApiService} 객체.
		 */
		public ClientApiService build() {
			return new ClientApiService(this);
		}
		
		/**
		 * 클라이언트 API 설정 정보를 설정한다.
		 * @param apiConfig 클라이언트 API 설정 정보
		 * @return {@link Builder} 객체.
		 */
		public Builder apiConfig(ApiConfig apiConfig) {
			this.apiConfig = apiConfig;
			return this;
		}
		
		/**
		 * 서버 서명 키 정보를 설정한다.
		 * @param serverKeySignInfo 서버 서명 키 정보
		 * @return {@link Builder} 객체.
		 */
		public Builder serverKeySignInfo(ServerKeyInfo serverKeySignInfo) {
			this.serverKeySignInfo = serverKeySignInfo;
			return this;
		}
		
		/**
		 * 파라미터 암호화 서비스 객체를 설정한다.
		 * @param paramEncryptService 파라미터 암호화 서비스 객체
		 * @return {@link Builder} 객체.
		 */
		public Builder paramEncryptService(ParamEncryptService paramEncryptService) {
			this.paramEncryptService = paramEncryptService;
			return this;
		}
		
		/**
		 * HTTP 연결 서비스 객체를 설정한다.
		 * @param httpConnService HTTP 연결 서비스 객체.
		 * @return {@link Builder} 객체.
		 */
		public Builder httpConnService(HttpUrlConnService httpConnService) {
			this.httpConnService = httpConnService;
			return this;
		}
		
		/**
		 * 문자열 암호화 서비스 객체를 설정한다.
		 * @param stringCryptoService 문자열 암호화 서비스 객체.
		 * @return {@link Builder} 객체.
		 */
		public Builder stringCryptoService(StringCryptoService stringCryptoService) {
			this.stringCryptoService = stringCryptoService;
			return this;
		}
		
		/**
		 * 키 생성 서비스 객체를 설정한다.
		 * @param initKeyService 키 생성 서비스 객체.
		 * @return {@link Builder} 객체.
		 */
		public Builder initKeyService(InitKeyService initKeyService) {
			this.initKeyService = initKeyService;
			return this;
		}
		
		/**
		 * HTTP URL 연결 시, 접속 타임 아웃을 설정한다. 기본값: 30000 (ms)
		 * @param timeOut HTTP URL 연결 타임 아웃 (ms).
		 * @return {@link Builder} 객체.
		 */
		public Builder timeOut(int timeOut) {
			this.timeOut = timeOut;
			return this;
		}
		
		/**
		 * SSL Cipher Suites 를 제외할지 여부를 설정한다. 기본값: false
		 * @param isExcludedCipherSuites
		 * @return {@link Builder} 객체.
		 */
		public Builder isExcludedCipherSuites(boolean isExcludedCipherSuites) {
			this.isExcludedCipherSuites = isExcludedCipherSuites;
			return this;
		}
		
		/**
		 * SSL 인증서 유효성을 무시할 지 여부를 설정한다. (self signed tls certificate) 기본값: false
		 * @param isDisableSslVerification
		 * @return {@link Builder} 객체.
		 */
		public Builder isDisableSslVerification(boolean isDisableSslVerification) {
			this.isDisableSslVerification = isDisableSslVerification;
			return this;
		}
		
		/**
		 * SSL 프로토콜을 설정한다.
		 * @param sslProtocol
		 * @return {@link Builder} 객체.
		 */
		public Builder sslProtocol(String sslProtocol) {
			this.sslProtocol = sslProtocol;
			return this;
		}
		
		/**
		 * SSL 인증서 파일 위치를 설정한다. 자체 인증서에 대한 유효성 체크를 수행할 경우 사용하도록 한다.
		 * @param sslCertFilePath SSL 인증서 파일 위치.
		 * @return {@link Builder} 객체.
		 */
		public Builder sslCertFilePath(String sslCertFilePath) {
			this.sslCertFilePath = sslCertFilePath;
			return this;
		}
		
		/**
		 * SSL 인증서에 대한 호스트 리스트를 설정한다. 자체 인증서에 대한 유효성 체크를 수행할 경우, 유효성 체크를 수행할 호스트를 설정하도록 한다.
		 * @param hostList SSL 인증서에 대한 호스트 리스트.
		 * @return {@link Builder} 객체.
		 */
		public Builder hostList(String hostList) {
			this.hostList = hostList;
			return this;
		}
		
	}
	
	/**
	 * Every builder field is copied before the HTTP service is created, because
	 * getHttpUrlConnService reads timeOut, the SSL fields and hostList from this instance. Running
	 * the null check earlier would build the service from field defaults.
	 */
	private ClientApiService(Builder builder) {
		apiConfig = builder.apiConfig;
		serverKeySignInfo = builder.serverKeySignInfo;
		paramEncryptService = builder.paramEncryptService;
		httpConnService = builder.httpConnService;
		stringCryptoService = builder.stringCryptoService;
		initKeyService = builder.initKeyService;
		
		timeOut = builder.timeOut;
		isExcludedCipherSuites = builder.isExcludedCipherSuites;
		isDisableSslVerification = builder.isDisableSslVerification;
		
		sslProtocol = builder.sslProtocol;
		sslCertFilePath = builder.sslCertFilePath;
		hostList = builder.hostList;
		
		// A supplied HttpUrlConnService is used as is, so timeOut, the SSL settings and hostList
		// on the builder do not affect it.
		if (httpConnService == null) {
			httpConnService = getHttpUrlConnService();
		}
	}
	
	/**
	 * Builder 객체를 가져온다.
	 * @return {@link Builder} 객체.
	 */
	public static Builder builder() {
		return new Builder();
	}
	
	/**
	 * HTTP 연결 서비스 객체를 가져온다.
	 * @return {@link HttpUrlConnService} 객체.
	 */
	protected HttpUrlConnService getHttpUrlConnService() {
		HttpUrlConnService httpConnService = null;
		
		try {
			// With a certificate file path, hostList is converted to a list and the
			// certificate-file constructor is used, and isDisableSslVerification is not passed.
			// Without one, the verification flag applies instead.
			if (!StringCheck.isEmpty(sslCertFilePath)) {
				List<String> list = TypeCastUtil.getListString(hostList);
				httpConnService = new HttpUrlConnService(timeOut, null, sslProtocol, sslCertFilePath, list, isExcludedCipherSuites);
			} else {
				httpConnService = new HttpUrlConnService(timeOut, null, sslProtocol, isDisableSslVerification, isExcludedCipherSuites);
			}
		} catch (CertificateException e) {
			logger.error(e.getMessage(), e);
			httpConnService = new HttpUrlConnService(timeOut);
		} catch (NoSuchAlgorithmException e) {
			logger.error(e.getMessage(), e);
			httpConnService = new HttpUrlConnService(timeOut);
		} catch (KeyManagementException e) {
			logger.error(e.getMessage(), e);
			httpConnService = new HttpUrlConnService(timeOut);
		} catch (KeyStoreException e) {
			logger.error(e.getMessage(), e);
			httpConnService = new HttpUrlConnService(timeOut);
		} catch (IOException e) {
			logger.error(e.getMessage(), e);
			httpConnService = new HttpUrlConnService(timeOut);
		}
		
		return httpConnService;
	}
	
	/**
	 * 문자열을 맵 객체로 변환한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param value 맵 객체로 변환할 문자열.
	 * @return 문자열이 변환된 맵 객체.
	 */
	public Map<String, Object> getStringToObjectMap(String value) {
		// The raw value is logged and the same BandiException is rethrown, so callers keep its
		// original error code.
		try {
			return JsonUtil.getStringToObjectMap(value);
		} catch (BandiException e) {
			logger.error("AbstractClientApiService.getStringToObjectMap() value:" + value);
			throw e;
		}
	}
	
	/**
	 * 문자열을 문자열 맵 객체로 변환한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param value 문자열 맵 객체로 변환할 문자열.
	 * @return 문자열이 변환된 문자열 맵 객체.
	 */
	public Map<String, String> getStringToStringMap(String value) {
		try {
			return JsonUtil.getStringToStringMap(value);
		} catch (BandiException e) {
			logger.error("AbstractClientApiService.getStringToStringMap() value:" + value);
			throw e;
		}
	}
	
	/**
	 * 파라미터 맵의 값을 암호화한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param paramMap 암호화할 파라미터 맵.
	 * @return 암호화된 파라미터 맵.
	 */
	public Map<String, String> encryptParam(Map<String, String> paramMap) {
		// paramEncryptService must have been set on the builder before any encrypt or decrypt
		// call.
		return paramEncryptService.encryptParam(paramMap);
	}
	
	/**
	 * 전송 데이터 암호화용 및 서명용으로 사용될 대칭키를 사용해서 주어진 맵의 데이터를 암호화 및 서명한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param paramMap 암호화할 파라미터 맵.
	 * @param msgSynKey 전송 데이터 및 서명용으로 사용될 대칭키
	 * @return 암호화된 파라미터 맵.
	 */
	public Map<String, String> encryptParam(Map<String, String> paramMap, byte[] msgSynKey) {
		Map<String, String> encParamMap = paramEncryptService.encryptParam(paramMap, msgSynKey);
		// The flag is added after encryption, so it is sent next to the encrypted fields, not
		// inside them. The map returned by the encrypt service must therefore accept put.
		encParamMap.put("iscltapi", YnNType.Y.getValue());
		return encParamMap;
	}
	
	/**
	 * 전송 데이터를 복호화한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param encParamStr 암호화된 데이터 문자열.
	 * @return 복호화된 맵.
	 */
	public Map<String, Object> decryptParam(String encParamStr) {
		return paramEncryptService.decryptParam(encParamStr);
	}
	
	/**
	 * 전송 데이터를 복호화한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param encParamStr 암호화된 데이터 문자열.
	 * @param msgSynKey 전송 데이터 암호화 및 서명용 대칭키.
	 * @return 복호화된 맵.
	 */
	public Map<String, Object> decryptParam(String encParamStr, byte[] msgSynKey) {
		return paramEncryptService.decryptParam(encParamStr, msgSynKey);
	}
	
	/**
	 * 전송 데이터를 복호화한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param encParamStr 암호화된 데이터 문자열.
	 * @param msgSynKey 전송 데이터 암호화 및 서명용 대칭키.
	 * @param encParamMacStr 암호화된 데이터 mac 서명 문자열.
	 * @return 복호화된 맵.
	 */
	public Map<String, Object> decryptParam(String encParamStr, byte[] msgSynKey, String encParamMacStr) {
		return paramEncryptService.decryptParam(encParamStr, msgSynKey, encParamMacStr);
	}
	
	/**
	 * 문자열을 클라이언트 응답 객체 ({@link ClientResponseDTO})로 변환한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param value 클라이언트 응답 객체로 변환할 문자열.
	 * @return 변환된 {@link ClientResponseDTO}
	 */
	public ClientResponseDTO toResponseDTO(String value) {
		try {
			return toResponseDTO(value, ClientResponseDTO.class);
		} catch (BandiException e) {
			logger.error("AbstractClientApiService.getStringToResponseDTO() value:" + value);
			throw e;
		}
	}
	
	/**
	 * 문자열을 클라이언트 응답 객체 ({@link ClientResponseDTO})로 변환한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param value 클라이언트 응답 객체로 변환할 문자열.
	 * @return 변환된 {@link ClientResponseDTO}
	 */
	public ClientResponseDTO toResponseDTO(String value, Class<? extends ClientResponseDTO> clazz) {
		try {
			return JsonUtil.getStringToObject(value, clazz);
		} catch (BandiException e) {
			logger.error("AbstractClientApiService.getStringToResponseDTO() value:" + value);
			throw e;
		}
	}
	
	/**
	 * 서버와의 메시지 암호화 서비스 객체내에서 사용하는 서버 서명 키 정보를 가져온다.
	 * @return 서버 서명 키 정보. {@link ServerKeyInfo}
	 */
	public ServerKeyInfo getServerKeySignInfo() {
		return serverKeySignInfo;
	}
	
	/**
	 * 응답 객체({@link ResponseDTO})를 클라이언트용 응답 객체({@link ClientResponseDTO})로 변환한다.
	 * @param orgResponseDTO 원본 응답 객체 {@link ResponseDTO}
	 * @param dataMap 맵 데이터.
	 * @param result HTTP 처리 결과 내용이 담긴 Result 객체. {@link HttpUrlConnService.Result}
	 * @return 변환된 클라이언트용 응답 객체 {@link ClientResponseDTO}
	 */
	protected ResponseDTO toResponseDTO(ResponseDTO orgResponseDTO, Map<String, Object> dataMap, HttpUrlConnService.Result result) {
        // Keeps the original success flag, error fields, status code, msgArgs and rawResult, but
        // swaps in dataMap. The HTTP result is attached afterwards.
        ClientResponseDTO.Builder builder = ClientResponseDTO.builder(orgResponseDTO.isSuccess(), dataMap);
        builder.error(orgResponseDTO.getError());
        builder.errorDescription(orgResponseDTO.getError_description());
        builder.errorUri(orgResponseDTO.getError_uri());
        builder.statusCode(orgResponseDTO.getStatusCode());
        builder.msgArgs(orgResponseDTO.getMsgArgs());
        builder.rawResult(orgResponseDTO.getRawResult());
        
        // The cast holds because ClientResponseDTO.Builder.build always returns a
        // ClientResponseDTO.
        ClientResponseDTO dto = (ClientResponseDTO) builder.build();
        dto.setHttpResult(result);
        return dto;
	}
	
	/**
	 * 주어진 URL 로 파라미터를 POST 방식으로 전송하고, 응답 내용을 클라이언트 응답 객체로 변환한다.
	 * <p>
	 * 암호화 전송일 경우, 요청 파라미터를 암호화하고 응답 데이터를 복호화한다.
	 * 응답에 서버 공개키 정보가 포함되어 있으면 암호화용 공개키로 설정한다.
	 * </p>
	 * @param url 요청 URL.
	 * @param paramMap 요청 파라미터 맵.
	 * @param isEncrypt 암호화 전송 여부.
	 * @param headerMap 요청 헤더 맵.
	 * @param cookieMap 요청 쿠키 맵.
	 * @return 응답 결과 {@link ResponseDTO}.
	 * @throws IOException 처리 과정에서 I/O 에러 발생시.
	 */
	public ResponseDTO post(String url, Map<String, String> paramMap, boolean isEncrypt, Map<String, String> headerMap, Map<String, String> cookieMap) throws IOException {
		// Declared outside the try so the finally block can clear it on every return and
		// exception. It stays null when isEncrypt is false.
		byte[] msgSynKey = null;
		try {
			if (isEncrypt) {
				// The same key encrypts the request here and decrypts the response below, so it
				// must not be cleared before the response is handled.
				msgSynKey = paramEncryptService.getMsgSynKey();
				paramMap = encryptParam(paramMap, msgSynKey);
			}
			
			HttpUrlConnService.Result result = httpConnService.post(url, paramMap, headerMap, cookieMap);
			int statusCode = result.getHttpStatusCode();
			
			// Only 200 is parsed as a normal response. 404 gets a fixed error, and any other
			// status has its body parsed as an error response.
			if (200 == statusCode) {
				ClientResponseDTO responseDTO = null;
				Map<String, Object> dataMap = null;
				boolean isDecrypted = false;
				if (isEncrypt) {
					responseDTO = toResponseDTO(result.getContent());
					if (responseDTO != null) {
						String encParamStr = responseDTO.getString("enc_d_a");
						String encParamMacStr = responseDTO.getString("enc_d_a_m");
						// If "enc_d_a" is present, the body is decrypted with this call's key and
						// checked against "enc_d_a_m". Otherwise the plain data map is used,
						// isDecrypted stays false, and the key replacement below is skipped.
						if (encParamStr != null) {
							dataMap = decryptParam(encParamStr, msgSynKey, encParamMacStr);
							dataMap.remove("enc_d_a");
							isDecrypted = true;
						} else {
							dataMap = responseDTO.getDataMap();
						}
					}
				} else {
					responseDTO = toResponseDTO(result.getContent());
					if (responseDTO != null) {
						dataMap = responseDTO.getDataMap();
					}
				}
				
				if (responseDTO != null && responseDTO.isError()) {
					logger.error("[LanraLix Client API] error url:{}", url);
					logger.error("[LanraLix Client API] error:{}, description:{}", responseDTO.getError(), responseDTO.getError_description());
				}
				
				// A null parse result on 200 becomes a bare success response, so this branch never
				// returns null.
				if (responseDTO == null) {
					responseDTO = toResponseDTO("{\"success\":true}");
				}
				
				// 복호화된 응답에 서버 공개키 정보가 있으면 암호화용 공개키로 교체한다.
				if (isDecrypted && dataMap != null) {
					String serverPublicKeyStr = (String) dataMap.get("rserpubk");
					String serverPublicKeyId = (String) dataMap.get("rt_rserkid");
					// Both values are required. Because this block only runs after decryption, an
					// unencrypted response cannot change the encryption key. Both entries are
					// removed so they do not reach the caller.
					if (!StringCheck.isEmpty(serverPublicKeyStr) && !StringCheck.isEmpty(serverPublicKeyId)) {
						paramEncryptService.setPublicKeyForEnc(serverPublicKeyStr, serverPublicKeyId);
						dataMap.remove("rserpubk");
						dataMap.remove("rt_rserkid");
					}
				}
				
				// After decryption, responseDTO still holds the encrypted fields. Rebuilding
				// around dataMap is what exposes the decrypted data to the caller.
				if (isEncrypt && dataMap != null) {
					return toResponseDTO(responseDTO, dataMap, result);
				}
				
				responseDTO.setHttpResult(result);
				return responseDTO;
			}
			
			if (404 == statusCode) {
				// A 404 body is not parsed; the error code is always HTTP_FILE_NOT_FOUND.
				ClientResponseDTO responseDTO = new ClientResponseDTO(CommonErrorCode.HTTP_FILE_NOT_FOUND.getCode(), null);
				responseDTO.setHttpResult(result);
				String msg = "[" + responseDTO.getError() + "]";
				if (responseDTO.getError_description() != null) {
					msg = msg + " " + responseDTO.getError_description();
				}
				logger.error("[HTTP STATUS] statusCode:{}, {}", statusCode, msg);
				return responseDTO;
			}
			
			logger.error("[HTTP STATUS] error post: {}, {}", url, result.getContent());
			ClientResponseDTO responseDTO = toResponseDTO(result.getContent());
			responseDTO.setHttpResult(result);
			logger.error("[HTTP STATUS] statusCode: {}", statusCode);
			logger.error("[{}], {}", responseDTO.getError(), responseDTO.getError_description());
			return responseDTO;
		} finally {
			// Runs after any decryption has finished, whether the method returns or throws.
			ClrUtil.clear(msgSynKey);
		}
	}
	
	/**
	 * 서버와의 메시지 전송 용 서명 및 암호화를 위해, 서버의 공개키 및 서명용 키를 요청한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param apiParam API 요청 파라미터 객체 {@link RequestParam}
	 */
	protected void loadServerPublicKeyFromServer(RequestParam apiParam) {
		// Sends a fresh client random. The server's keys are decrypted with a hash of secret +
		// client random + server random, so both sides must share apiParam's secret.
		try {
			String url = apiParam.getRequestUrl();
			String clientRandom = stringCryptoService.getRandomString();
			Map<String, String> paramMap = new HashMap<String, String>();
			String savedKid = paramEncryptService.getServerPublicKeyId();
			// The saved key id is sent only when one is already held.
			if(savedKid != null) {
				paramMap.put("rserkid", savedKid);
			}
			
			paramMap.put("client_id", apiParam.getClientId());
			paramMap.put("p_cnt_rd", clientRandom);
			paramMap.put("iscltapi", YnNType.Y.getValue());
			HttpUrlConnService.Result result = httpConnService.post(url, paramMap);
			int statusCode = result.getHttpStatusCode();
			
			if(200 == statusCode) {

				ResponseDTO responseDTO = toResponseDTO(result.getContent());
				if (responseDTO.isSuccess()) {
					String serverRandom = responseDTO.getString("p_svr_rd");					
					
					String encServerPublicKey = responseDTO.getString("rserpubk");
					String serverPublicKeyId = responseDTO.getString("rt_rserkid");
					
					String encServerSignKey = responseDTO.getString("rsersink");
					String serverSignKeyId = responseDTO.getString("rt_rsersinkid");
					String serverSignAlg = responseDTO.getString("rt_rsersinkalg");
					
					try {
						String hc = stringCryptoService.getHashCode(apiParam.getSecret() + clientRandom + serverRandom);
						// The encryption public key is decrypted and replaced only when the
						// returned id differs from the current one.
						if (serverPublicKeyId != null && encServerPublicKey != null && !serverPublicKeyId.equals(paramEncryptService.getServerPublicKeyId())) {
							String decPublicKey = stringCryptoService.decrypt(encServerPublicKey, hc);
							paramEncryptService.setPublicKeyForEnc(decPublicKey,  serverPublicKeyId);
						}
						
						// The signing key is replaced when none is held or its kid differs. The
						// old public key is cleared before the new ServerKeyInfo is stored.
						if (serverSignKeyId != null && encServerSignKey != null && (serverKeySignInfo == null || !serverSignKeyId.equals(serverKeySignInfo.getKid()))) {
							String decSignKey = stringCryptoService.decrypt(encServerSignKey, hc);
							KeyPair keyPair = stringCryptoService.generateKeyPair(decSignKey, null);
							
							if (serverKeySignInfo != null) {
								stringCryptoService.clear(serverKeySignInfo.getPublicKey());
								serverKeySignInfo = null;
							}
							
							serverKeySignInfo = new ServerKeyInfo(keyPair.getPublic(), serverSignKeyId, serverSignAlg, "sig");
						}
					} catch (Exception e) {
						logger.error("[HTTP STATUS] error getServerPublicKeyFromServer: {}", e);
						throw new BandiException(CommonErrorCode.SERVER_INVALID, e);
					}
				} else {
					// A non-success body on 200 is logged but not thrown, unlike non-200 statuses
					// below.
					logger.error("[LanraLix Client API] " + "AbstractClientApiService.validateServer error:" + responseDTO.getError() + ", description:" + responseDTO.getError_description());
				}
				
			} else {
				logger.error("[HTTP STATUS] error getServerPublicKeyFromServer result.getContent(): {}", result.getContent());
				ResponseDTO responseDTO = toResponseDTO(result.getContent());
				
				logger.error("[HTTP STATUS] statusCode: {}", statusCode);
				logger.error("[{}], {}", responseDTO.getError(), responseDTO.getError_description());
				throw new BandiException(responseDTO.getError(), responseDTO.getError_description());
			}
			
		} catch (IOException ex) {
			// I/O failures are reported as SERVER_INVALID.
			throw new BandiException(CommonErrorCode.SERVER_INVALID, ex);
		}
	}
	
	/**
	 * 서버로 부터 JWK 포맷의 공개키를 요청한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param apiParam API 요청 파라미터 객체 {@link RequestParam}
	 */
	protected void loadServerJWKPublicKeyFromServer(RequestParam apiParam) {
		try {
			String url = apiParam.getRequestUrl();
			
			Map<String, String> paramMap = new HashMap<String, String>();
			paramMap.put("client_id", apiParam.getClientId());
			paramMap.put("iscltapi", YnNType.Y.getValue());
			
			HttpUrlConnService.Result result = httpConnService.post(url, paramMap);
			
			int statusCode = result.getHttpStatusCode();
			if(200 == statusCode) {
				Map<String, Object> resultMap = getStringToObjectMap(result.getContent());
				
				// Only the first key with kty "RSA" and a non-null kid is used; other key types
				// are skipped. If no key qualifies, serverKeySignInfo keeps its previous value.
				List<Object> keyList = (List<Object>)resultMap.get("keys");
				for (Object obj : keyList) {
					// Each key entry is cast to a string map, so its values are read as strings.
					Map<String, String> keyMap = (Map<String, String>) obj;
					String kid = keyMap.get("kid");
					PublicKey publicKey = null;
					if ("RSA".equals(keyMap.get("kty"))) {
						publicKey = JwkUtil.toRSAPublicKey(keyMap);
					}
					if (publicKey != null && kid != null) {
						serverKeySignInfo = new ServerKeyInfo(publicKey, kid, keyMap.get("alg"), keyMap.get("use"));
						break;
					}
				}
			} else {
				logger.error("[HTTP STATUS] error getServerJWKPublicKeyFromServer result.getContent(): {}", result.getContent());
				ResponseDTO responseDTO = toResponseDTO(result.getContent());
				
				logger.error("[HTTP STATUS] statusCode: {}", statusCode);
				logger.error("[{}], {}", responseDTO.getError(), responseDTO.getError_description());
				throw new BandiException(responseDTO.getError(), responseDTO.getError_description());
			}
		} catch (IOException ex) {
			throw new BandiException(CommonErrorCode.SERVER_INVALID, ex);
		}
	}
	
	/**
	 * 서버가 보유하고 있는 키에 대한 정당성 검증
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param apiParam API 요청 파라미터 객체 {@link RequestParam}
	 * @return 검증 처리 결과 {@link ResponseDTO}.
	 * @throws IOException 처리 과정에서 I/O 에러 발생시.
	 */
	public ResponseDTO validateServer(RequestParam apiParam) throws IOException {
		// Without a message key no request is sent. The server is marked invalid and
		// MSG_SYN_KEY_IS_NULL is returned.
		if (!paramEncryptService.hasMsgSynKey()) {
			apiConfig.setServerValid(false);
			return new ClientResponseDTO(CommonErrorCode.MSG_SYN_KEY_IS_NULL.getCode(), null);
		}
		
		// The challenge fields are added directly into apiParam's own parameter map.
		Map<String, String> paramMap = apiParam.getParamMap();
		
		// sign msg
		String signMsg = stringCryptoService.getRandomString();
		// The random challenge goes out encrypted. The server must return its signature over the
		// plain value as "s_s_d".
		String encSignMsg = paramEncryptService.encrypt(signMsg);

		paramMap.put("encsmda", encSignMsg);
		paramMap.put("iscltapi", YnNType.Y.getValue());
		paramMap.put("rserkid", paramEncryptService.getServerPublicKeyId());

		String url = apiParam.getRequestUrl();
		// Goes through post with encryption, so this response may also replace the encryption
		// public key.
		ResponseDTO responseDTO = post(url, paramMap, true, null, null);
		if (responseDTO.isSuccess()) {
			// 서명값 검증
			String serverSignedMsg = responseDTO.getString("s_s_d");
			
			boolean isValid = paramEncryptService.verifySign(signMsg, serverSignedMsg);
			if (!isValid) {
				apiConfig.setServerValid(false);
				return new ClientResponseDTO(CommonErrorCode.SERVER_SIGN_FAILED.getCode(), null);
			}
			
			// apiConfig must be set. The server is marked valid only after the signature check
			// passes.
			apiConfig.setServerValid(true);
		} else {
			logger.error("[LanraLix Client API] " + "AbstractClientApiService.validateServer error:" + responseDTO.getError() + ", description:" + responseDTO.getError_description());
			
			apiConfig.setServerValid(false);
		}
		
		return responseDTO;
	}
	
	/**
	 * 서버의 동작 상태를 확인하기 위해 주어진 서버에 대한 통신을 시도한다.
	 * <p>
	 * 실패시 {@link BandiException} 발생.
	 * </p>
	 * @param url 통신 시도할 서버의 URL.
	 */
	public void aliveServer(String url) {
		// Any HTTP status counts as alive; only an IOException marks the server as not alive.
		try {
			httpConnService.post(url, null, null, null);
		} catch (IOException e) {
			logger.error("[LanraLix Client API] " + " server is not alive!", e);
			throw new BandiException(CommonErrorCode.SERVER_INVALID, e);
		}
	}
	
	/**
	 * 클라이언트 API 서비스 이용 시 사용된 자원에 대해 해제 처리한다.
	 */
	public void destory() {
		// Clears key material held by the services. stringCryptoService must be set whenever
		// serverKeySignInfo is non-null.
		if (paramEncryptService != null) {
			paramEncryptService.destory();
		}
		
		if (serverKeySignInfo != null) {
			stringCryptoService.clear(serverKeySignInfo.getPublicKey());
		}
	}

}
