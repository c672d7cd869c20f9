package com.lanralix.crypto.msg;

import com.lanralix.common.constant.CommonErrorCode;
import com.lanralix.common.constant.EncodeType;
import com.lanralix.common.exception.BandiException;
import com.lanralix.common.util.Base64Util;
import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.DateUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.common.util.StringCheck;
import com.lanralix.common.util.json.JsonUtil;
import com.lanralix.crypto.exception.BandiCryptoException;
import com.lanralix.crypto.service.StringCryptoService;

import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.KeySpec;
import java.util.Map;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 암호화 메시지를 복호화하는 클래스
 */
public class MsgDecrypt {
	private static final Logger LOGGER = LoggerFactory.getLogger(MsgDecrypt.class);
	private String algo;
	private EncodeType encoding = EncodeType.BASE64URL;
	private String encData;
	private StringCryptoService stringCryptoService;
	private byte[] dataKey;
	private String encDataKey;
	private String encDataKeyHash;
	private PrivateKey privateKey;
	private String encDataMac;
	private int dataValidTime = 120;
	
	/**
	 * MsgDecrypt 빌더 클래스
	 */
	public static class Builder {
		private PrivateKey privateKey;
		private String algo;
		private EncodeType encoding = EncodeType.BASE64URL;
		private String encData;
		private StringCryptoService stringCryptoService;
		private byte[] dataKey;
		private String encDataKey;
		private String encDataKeyHash;
		private String encDataMac;
		private int dataValidTime = 120;
		
		/**
		 * Builder 생성자
		 * @param stringCryptoService
		 */
		public Builder(final StringCryptoService stringCryptoService) {
			this.stringCryptoService = stringCryptoService;
		}
		
		/**
		 * 개인키 설정
		 * @param privateKey
		 * @return
		 */
		public Builder privateKey(final PrivateKey privateKey) {
			this.privateKey = privateKey;
			return this;
		}
		
		/**
		 * 암호화 알고리즘 설정
		 * @param algo
		 * @return
		 */
		public Builder algo(final String algo) {
			this.algo = algo;
			return this;
		}
		
		/**
		 * 인코딩 설정
		 * @param encoding
		 * @return
		 */
		public Builder encoding(final EncodeType encoding) {
			this.encoding = encoding;
			return this;
		}
		
		/**
		 * 데이터 키 원본 설정
		 * @param orgDataKey
		 * @return
		 */
		public Builder dataKey(final byte[] orgDataKey) {
			if(orgDataKey != null) {
				this.dataKey = orgDataKey.clone();
			}
			return this;
		}
		
		/**
		 * 암호화된 키 설정
		 * @param encDataKey
		 * @return
		 */
		public Builder encDataKey(final String encDataKey) {
			this.encDataKey = encDataKey;
			return this;
		}
		
		/**
		 * 암호화된 키의 해시 설정
		 * @param encDataKeyHash
		 * @return
		 */
		public Builder encDataKeyHash(final String encDataKeyHash) {
			this.encDataKeyHash = encDataKeyHash;
			return this;
		}
		
		/**
		 * 암호화된 데이터 설정
		 * @param encData
		 * @return
		 */
		public Builder encData(final String encData) {
			this.encData = encData;
			return this;
		}
		
		/**
		 * 암호화 데이터에 대한 mac 설정
		 * @param encDataMac
		 * @return
		 */
		public Builder encDataMac(final String encDataMac) {
			this.encDataMac = encDataMac;
			return this;
		}
		
		/**
		 * 데이터 유효시간 설정
		 * @param dataValidTime
		 * @return
		 */
		public Builder dataValidTime(final int dataValidTime) {
			this.dataValidTime = dataValidTime;
			return this;
		}
		
		/**
		 * MsgDecrypt 객체 생성
		 * @return
		 */
		public MsgDecrypt build() {
			return new MsgDecrypt(this);
		}
	}
	
	private MsgDecrypt(final Builder builder) {
		this.privateKey = builder.privateKey;
		this.stringCryptoService = builder.stringCryptoService;
		this.dataKey = builder.dataKey;
		this.encDataKey = builder.encDataKey;
		this.encDataKeyHash = builder.encDataKeyHash;
		this.encData = builder.encData;
		this.encDataMac = builder.encDataMac;
		this.dataValidTime = builder.dataValidTime;
		this.algo = builder.algo;
		if(builder.encoding != null) {
			this.encoding = builder.encoding;
		} else {
			this.encoding = builder.stringCryptoService.getDefaultEncoding();
		}
				
		if(this.dataKey == null && this.privateKey!=null && this.encDataKey != null) {
			// 암호화된 키정보 복원
			decryptDataKey();
		}
	}
	
	/**
	 * 문자열형 인코딩을 byte형으로 변환
	 * @param source
	 * @return
	 */
	protected byte[] stringToBytes(final String source) {
		return this.stringCryptoService.stringToBytes(source);
	}
	
	/**
	 * 문자열형 인코딩을 byte형으로 변환
	 * @param source
	 * @param encoding
	 * @return
	 */
	protected byte[] stringToBytes(final String source, final EncodeType encoding) {
		return this.stringCryptoService.stringToBytes(source, encoding);
	}
	
	/**
	 * byte형 원본을 문자열형 인코딩으로 변환
	 * @param source
	 * @return
	 */
	protected String bytesToString(final byte[] source) {
		return this.stringCryptoService.bytesToString(source);
	}
	
	/**
	 * byte형 원본을 문자열형 인코딩으로 변환
	 * @param source
	 * @param encoding
	 * @return
	 */
	protected String bytesToString(final byte[] source, final EncodeType encoding) {
		return this.stringCryptoService.bytesToString(source, encoding);
	}
	
	/**
	 * 암호화된 키 복원
	 */
	protected void decryptDataKey() {
		
		if(encDataKeyHash != null) {
			// 키 검증
			final String dataKeyHash = this.stringCryptoService.getHashCode(encDataKey, encoding);
			if(!encDataKeyHash.equals(dataKeyHash)) {
				// Hash 오류 발생
				BandiException e = new BandiException(CommonErrorCode.HASH_CODE_NOT_EQUAL);
				LOGGER.debug("[LANRALIX_LOG] ***** MSG CRYPTO HASH_CODE_NOT_EQUAL decryptDataKey:{}", encDataKey, e);
				throw e;
			}
		}
		
		
		final byte[] resultBytes = this.stringCryptoService.getBaseCryptoService().decryptAsymKey(this.stringToBytes(encDataKey, encoding), this.privateKey);
		
		if(algo != null && algo.startsWith("AES")) {
			try {
				String kss = new String(resultBytes, "UTF-8");
				
				String salt = kss.substring(kss.length()-16);

				SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
				KeySpec spec = new PBEKeySpec(kss.toCharArray(), salt.getBytes(), 1024, 256);
				SecretKey tmp = factory.generateSecret(spec);
				dataKey = tmp.getEncoded();
			}catch(Exception e) {
				throw new BandiCryptoException(e);
			}
		}else {
			if( resultBytes != null && resultBytes.length > 32) {
				dataKey = Base64Util.decode(resultBytes);
				ClrUtil.clear(resultBytes);
			} else {
				dataKey = resultBytes;
			}
		}
		
		
		LOGGER.debug("[LANRALIX_LOG] ***** MSG CRYPTO decryptDataKey:{}", encDataKey);
	}
	
	/**
	 * 데이터 시간 체크
	 * @param genTimeStr
	 * @param isThrow
	 * @return
	 */
	protected boolean isValidData(final String genTimeStr, final boolean isThrow) {
		if(StringCheck.isEmpty(genTimeStr)) {
			return true;
		}
		final long genTime = Long.parseLong(genTimeStr);
		final boolean isResult = isValidData(genTime);
		LOGGER.debug("[LANRALIX_LOG] ***** MSG CRYPTO Generate Time:{}", genTime);
		if(isThrow && !isResult) {
			// Data Valid Time 오류 발생
			BandiException e = new BandiException(CommonErrorCode.HTTP_CALL_TIME_OUT);
			LOGGER.debug("[LANRALIX_LOG] ***** MSG CRYPTO HTTP_CALL_TIME_OUT Generate Time:{}", genTime, e);
			throw e;
		}
		
		return isResult;
	}
	
	/**
	 * 데이터 시간 유효성 검사 후 성공 여부 반환
	 * @param genTime
	 * @return
	 */
	protected boolean isValidData(final long genTime) {
		if(dataValidTime < 1) {
			return true;
		}
		if(DateUtil.currentTime() > genTime + (dataValidTime * 1000)) {
			return false;
		}
		return true;
	}
	
	/**
	 * 데이터 무결성 진행
	 * @param isThrow
	 * @return
	 */
	protected boolean checkVerifyMac(final boolean isThrow) {
		if(StringCheck.isEmpty(encDataMac)) {
			return true;
		}
		
		final byte[] copyDataKey = this.dataKey.clone();
		final byte[] signedBytes = this.stringCryptoService.getBaseCryptoService().getMACHash(StringByteUtil.getBytes(encData), copyDataKey, null);
		final boolean isValidMac = MessageDigest.isEqual(StringByteUtil.getBytes(encDataMac), StringByteUtil.getBytes(stringCryptoService.bytesToString(signedBytes, encoding)));
		LOGGER.debug("[LANRALIX_LOG] ***** MSG CRYPTO VERIFY_MAC mac:{}", encDataMac);
		if(isThrow && ! isValidMac) {
			// 무결성 오류
			BandiException e = new BandiException(CommonErrorCode.VERIFY_MAC_INVALID);
			LOGGER.debug("[LANRALIX_LOG] ***** MSG CRYPTO VERIFY_MAC_INVALID mac:{}", encDataMac, e);
			throw e;
		}
		return isValidMac;
	}
	
	/**
	 * MsgDecrypt Builder 생성
	 * @param stringCryptoService
	 * @return
	 */
	public static Builder builder(final StringCryptoService stringCryptoService) {
		return new Builder(stringCryptoService);
	}
	
	/**
	 * 생성된 데이터 키 가져오기
	 * @return
	 */
	public byte[] getDataKey() {
		return this.dataKey.clone();
	}
	
	/**
	 * 암호화 메시지 복호화 수행 후, 문자열로 반환
	 * @return
	 */
	public String decryptToString() {
		this.checkVerifyMac(true);
		final byte[] source = this.stringCryptoService.decrypt(this.stringToBytes(encData, encoding), dataKey, null, algo);
		return StringByteUtil.getString(source);
	}
	
	/**
	 * 암호화 메시지 복호화 수행 후, Map 형태로 반환
	 * @return
	 */
	public Map<String, Object> decrypt() {
		this.checkVerifyMac(true);
		final byte[] source = this.stringCryptoService.decrypt(this.stringToBytes(encData, encoding), dataKey, null, algo);
		final String decParamStr = StringByteUtil.getString(source);
		final Map<String, Object> paramMap = JsonUtil.getStringToObjectMap(decParamStr);
		final String genTimeStr = (String) paramMap.get("tgentme");
		this.isValidData(genTimeStr, true);
		return paramMap;
	}
	
	/**
	 * 암호화 메시지 복호화 수행 후, Map<String, String> 형태로 반환
	 * @return
	 */
	public Map<String, String> decryptToStringMap() {
		this.checkVerifyMac(true);
		final byte[] source = this.stringCryptoService.decrypt(this.stringToBytes(encData, encoding), dataKey, null, algo);
		final String decParamStr = StringByteUtil.getString(source);
		final Map<String, String> paramMap = JsonUtil.getStringToStringMap(decParamStr);
		final String genTimeStr = paramMap.get("tgentme");
		this.isValidData(genTimeStr, true);
		return paramMap;
	}
	
	/**
	 * 데이터 키 메모리 정리
	 */
	public void clear() {
		ClrUtil.clear(this.dataKey);
		this.stringCryptoService.clear(privateKey);
		this.encDataKey = null;
		this.encDataKeyHash = null;
		this.privateKey = null;
		this.encDataMac = null;
	}
	
}
