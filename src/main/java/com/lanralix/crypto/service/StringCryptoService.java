package com.lanralix.crypto.service;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.crypto.key.StaticKey;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

/**
 * 모듈과 독립적인 API를 제공하는 Interface<br>
 * - BaseCryptoService와 달라 모듈 초기화 및 encoding 설정등을 서비스 내부에서 담당함 <br/>
 */
public interface StringCryptoService {
	
	
	/**
	 * 기본 인코딩 타입 반환
	 * default - UTF-8 */
	EncodeType getDefaultEncoding();
	
	/**
	 * 기본 인코딩 타입으로 bytes를 String으로 반환
	 * @param bytes 기본 인코딩 타입으로 String으로 변환할 bytes, default - UTF-8 */
	String bytesToString(byte[] bytes);
	
	/**
	 * 지정 받은 encodeType으로 bytes를 String으로 반환
	 * @param encodeType 지정한 타입으로 변환, 미 지정최 default - UTF-8 */
	String bytesToString(byte[] bytes, EncodeType encodeType);
	
	/**
	 * 기본 인코딩 타입으로 String의 byte 배열 반환
	 * @param string bytes로 변환 대삼 String */
	byte[] stringToBytes(String string);
	
	/**
	 * 지정 받은 EncodeType으로 String의 byte 배열 반환 
	 * @param encodeType 지정한 타입으로 변환, 미 지정시 default - UTF-8 */
	byte[] stringToBytes(String string, EncodeType encodeType);
	
	/** staticKey 관리자 반환 */
	StaticKey getStaticKey();

	/** 설정된 {@link BaseCryptoService} 반환 */
	BaseCryptoService getBaseCryptoService();
	
	/** 설정된 {@link BandiCryptoService} 반환*/
	BandiCryptoService getBandiCryptoService();
	
	/**
	 * script를 암호화 진행<br>
	 * @param script 암호화할 문자열
	 * @param encodeType 암호화된 byte[]의 encoding 타입
	 * 
	 * @return String - 암호화된 문자열 */
	public String encryptScript(String script, String encodeType);

	/**
	 * script를 복호화 진행<br/>
	 * 이때 기본 encoding Type 으로  평문을 생성<br/>
	 * @param script - bytes로 변환되서 복호화될  bytes[]의 String형태
	 * @param encodeType - String을 bytes[]로 변환할때 지정할 encoding 타입 
	 * 		 	 			만약 null or 알수 없는 타입이면  encodeType = default_ENCODING 사용 됨 */
	public String decryptScript(String script, String encodeType);
	
	/**
	 * @param script - bytes로 변환되서 복호화될  bytes[]의 String형태
	 * @param encodeType - String을 bytes[]로 변환할때 지정할 encoding 타입
	 * 					만약 null or 알수 없는 타입이면  encodeType = default_ENCODING 사용 됨 */
	public byte[] decryptScriptToBytes(String script, String encodeType);


	/** 설정된 random 설정으로 하나의 문자열를 생성 */
	String getRandomString(); 
	
	
	/**
	 * 설정된 복잡도를 가진 random 하나의 문자를 생성
	 * @param complex 설정된 복잡도 앞 단어들을 조합한 난수 생성( 3 이면 NUMERIC,LOWER,UPPER 조합) */
	String getRandomString(int complex); 
	
	
	/**
	 * 설정된 encoding형태와 설정된 복잡도를 가진 random 하나의 문자를 생성 
	 * @param complex 설정된 복잡도 앞 단어들을 조합한 난수 생성( 3 이면 NUMERIC,LOWER,UPPER 조합)
	 * @param encodeType 설정된 encoding형태(미지정 시 UTF-8) */
	String getRandomString(int complex, EncodeType encodeType);
	
	
	/**
	 * length 길이의 숫자로만 이루어진 char[] Random 값 반환
	 * @param length 길이 */
	char[] getRandomNumeric(int length);

	/**
	 * length 길이의 영문자로만 이루어진 char[] Random 값 반환
	 * @param length 길이 */
	char[] getRandomAlpha(int length);

	/**
	 * length 길이의 숫자와 영문자로만 이루어진 char[] Random 값 반환 
	 * @param length 길이 */
	char[] getRandomAlphaNum(int length);
	
	/**
	 * length 길이의 chars 범위의 Random char[] 값을 반환
	 * @param length 길이
	 * @param limitChars 난수의 제한 범위<br/>
	 * ex) getRandomLimitChars(10, "ABC"); -> AABCBACCBA 과 유사한 형태로 생성 or null	 */
	char[] getRandomLimitChars(int length, String limitChars);
	
	/**
	 * 암호, hashcode 키 생성 - default UTF-8	 */
	String getHashCode(String data);
	
	/** 
	 * 암호, hashcode 키 생성 
	 * @param data byte타입으로 변환시될 String or null
	 * @param encodeType 
	 * byte타입으로 바꿔쓸 문자셋 (미지정또는 알수 없는 타입 default 값 utf-8) */
	String getHashCode(String data, EncodeType encodeType);
	
	/** 
	 * 암호, hashcode 키 생성 
	 * @param data byte Type으로 변환시 될 Stirng or null
	 * @param encodeType 
	 * byte타입으로 바꿔쓸 문자셋 (미지정 또는 알수 없는 타입 default 값 utf-8)
	 * @algorithm hashcode 암호화 알고리즘 */
	String getHashCode(String data, String algorithm, EncodeType encodeType);

	
	/**
	 * 사용자가{@link InputStream}을 설정된 기본인코딩(Default Encoding)을 사용하여<br>
	 * 사용자의 암호를 Hex string으로 Encoding하여 제공.신뢰 할 수 있는 HEX스트링으로 변환<br/>
	 * @param inputStream 
	 * byte타입으로 변환 InputStream<br/>
	 * 
	 * @return 지정된 알고리즘 문자열의 해쉬 값(Hex 형태)
	 * ex) A897563126452DF..(SHA-512) */
	String getHashCode(InputStream inputStream);
	
	/**
	 * 사용자가{@link InputStream}을 <b>EncodeType</b>을 사용하여<br>
	 * 사용자의 암호를 Hex string으로 Encoding하여 제공.신뢰 할 수 있는 HEX스트링으로 변환<br/>
	 * @param inputStream 
	 * byte타입으로 변환 InputStream<br/>
	 * 
	 * @return 지정된 알고리즘 문자열의 해쉬 값(Hex 형태)
	 * ex) A897563126452DF..(SHA-512) */
	String getHashCode(InputStream inputStream, EncodeType encodeType);
	
	/**
	 * 사용자가{@link InputStream}을 <b>EncodeType</b>을 사용하여<br>
	 * 사용자의 암호를 Hex string과 Encoding 정보를 줄력<br/>
	 * @param inputStream 
	 * byte타입으로 변환 InputStream<br/>
	 * @algorithm 해쉬 생성 알고리즘 이름<br/>
	 * 
	 * @return 지정된 알고리즘 문자열의 해쉬 값(Hex 형태)+"_"+ encodetype.name()
	 * ex) A897563126452DF..(SHA-512)_UTF-8 */
	String getHashCode(InputStream inputStream, String algorithm, EncodeType encodeType);
	
	/**
	 * 기본 알고리즘 <B>- AUTO, byte 256bit</B> 사용하여 encryptSkey key생성 후<br>
	 * encodeType으로 Hex string로 반환<br>
	 * 일부 환경에서 최대 길이가 한정 되어있음. <br><br>
	 * 
	 * EncodeType<br>
	 * {@linkplain #getEncryptKey(EncodeType)}<br>
	 *    <br>
	 * alg<br>
	 * {@linkplain #getEncryptKey(String, EncodeType)}<br>
	 *    <br>
	 * @return 인코딩 된  키
	 */
	String getEncryptKey();

	/**
	 * 알고리즘 <b>alg</b>를 사용하여  encryptSkey key 생성 후<br>
	 * EncodeType으로 Hex string로 반환<br>
	 * 일부 환경에서 최대 길이가 한정 되어있음 encrypSkey 값을 String 형태로 반환
	 * 
	 * @param alg 키 생성할 때 생성할 알고리즘 이름
	 * 
	 * @return 인코딩 된  키
	 */
	String getEncryptKey(String alg);

	/**
	 * 기본 알고리즘  - AUTO, byte 256bit 사용하여  encryptSkey key 생성 후<br>
	 * EncodeType으로 Hex string으로 반환<br>
	 * 일부 환경에서 최대 길이가 한정 되어있음 encrypSkey 값을 String 형태로 반환
	 * 
	 * @param encodeType 키 생성 Bytes -> EncodeType 형태의 String 형태
	 * 
	 * @return 인코딩 된  키
	 */
	String getEncryptKey(EncodeType encodeType);

	/**
	 * 알고리즘 <b>alg</b>를 사용하여 encryptSkey key생성 후<br>
	 * encodeType으로 Hex string으로 반환 <br> 
	 * 
	 * 일부 환경에서 최대 길이가 한정 되어있음 encrypSkey 값을 String 형태로 반환 <br>
	 * 만약 alg 값이 알고리즘 난수 라면 만들 수 없음<br>
	 * 
	 * @param alg 키 생성할 때 생성할 알고리즘 이름 
	 * @param encodeType 키 생성 Bytes -> EncodeType 형태의 String 형태
	 * @return 인코딩 된  키
	 */
	String getEncryptKey(String alg, EncodeType encodeType);

	/**
	 * staticKey{@link StaticKey} 알고리즘을 사용하여 문자열 암호화 수행(대칭) <br>
	 * encodeType 형태로 변환된 문자열 반환 
	 * 
	 * @param plain 암호화 할 문자열 - 미 지정 or null 시 null 반환
	 * 
	 * @return 암호화 된 문자열 문자열 */
	String encryptBySkey(String plain);

	/**
	 * staticKey{@link StaticKey} 알고리즘을 사용하여 byte[]를 암호화를 수행(대칭)<br>
	 * encodeType 형태로 변환된 문자열 반환 
	 * 
	 * @param plain 암호화 할 문자열 byte[] null 시  null 반환
	 * 
	 * @return 암호화 된 문자열 문자열 */
	String encryptBySkey(byte[] plain);

	/**
	 * staticKey{@link StaticKey} 알고리즘을 사용하여 암호화(대칭) 된 문자열 복호화<br>
	 * encodeType 형태로 변환된 문자열 반환 
	 * 
	 * @param cipher 암호화 된 문자열
	 * 
	 * @return 복호화 된 문자열 문자열 */
	String decryptBySkey(String cipher);
	
	/**
	 * plain 문자열을 encryptKey로 인코딩 후 암호화 수행, hex string반환<br>
	 * iv 값은 random() 함수를 가지고 만듭니다. IV 값을 받고 싶은 경우<br>
	 * {@linkplain #encrypt(String, String, String)} 사용 
	 * 
	 * @param plain 암호화 할 문자열 or null ( null/""는 그대로 반환 )
	 * @param key 기본 인코딩으로 encoding된 string String or null( null/""는 그대로 반환 )
	 * 
	 * @return 암호화 된 문자열 문자열 */
	String encrypt(String plain, String key);

	/**
	 * plain 문자열을 key로 인코딩 후 iv설정에 의해 암호화 수행, hex string반환<br>
	 * 
	 * @param plain 암호화 할 문자열 or null ( null/""는 그대로 반환 )
	 * @param key 기본 인코딩으로 encoding된 string String or null( null/""는 그대로 반환 )
	 * @param iv plain 값 암호화할 때 사용될 iv or null 만약 null라면 random으로 만들어 ivSpec 생성
	 * 
	 * @return 암호화 된 문자열 문자열(blockSize + plain blockSize이 byte로 들어감) */
	String encrypt(String plain, String key, String iv);

	/**
	 * plain 문자열을 key로 인코딩 후 iv설정에 의해 암호화 수행, encodeType으로 반환<br>
	 * 
	 * @param plain 암호화 할 문자열 or null ( null/""는 그대로 반환 )
	 * @param key 기본 인코딩으로 encoding된 string String or null( null/""는 그대로 반환 )
	 * @param iv plain 값 암호화할 때 사용될 iv or null 만약 null라면 random으로 만들어 ivSpec 생성
	 * @param encodeType 인코딩 정의된 byte 문자열을 어떠한 문자열로 반환할지 정의 
	 * 					만일 encodeType = null or 알수 없는 encodeType값일시 default 값으로 변환 
	 * 
	 * @return 암호화 된 문자열 문자열 (blockSize + plain blockSize이 byte로 들어감)*/
	String encrypt(String plain, String key, String iv, EncodeType encodeType);
	
	/**
	 * return hex string
	 * 
	 * @param plain 암호화 할 문자열 or null
	 * @param key 기본 인코딩으로 encoding된 string String or null
	 * @param iv plain 값 암호화할 때 사용될 iv or null 만약 null라면 random으로 만들어 ivSpec 생성 
	 * @param transformation EncodeType을 어떤 transformation하여 변환 시킬건지 
	 * @param encodeType 인코딩 정의된 byte 문자열을 어떠한 문자열로 반환할지 정의
	 * 
	 * @return 암호화 된 문자열 문자열 (blockSize + plain blockSize이 byte로 들어감) */
	String encrypt(String plain, String key, String iv, String transformation, EncodeType encodeType);

	/**
	 * plain Bytes[]를 key와 iv을 transofrmation 하여 암호화 수행, Bytes[] 반환<br>
	 * 
	 * @param plain 암호화 할 문자열 or null ( null/""는 그대로 반환 ) - to bytes  
	 * @param key - to bytes  
	 * @param iv - to bytes
	 * 
	 * @return 암호화 해서 byte[]로 만들어진 값 */
	byte[] encrypt(byte[] plain, byte[] key, byte[] iv, String alg);

	/**
	 * cipher 문자열을 key로 인코딩 후 iv 값은 cipher의 param[0] 혹은 param[1] 값 중 하나를 iv 값으로 사용<br> 
	 * 
	 * @param cipher 복호화 할 문자열 (byte type과 iv 값을 String에 담아 Hezstring으로 전달 받음) - Skip 특수문자 받아오는 형태 
	 * @param key 기본 인코딩으로 encoding된 string String or null( null/""는 그대로 반환 )
	 * 
	 * @return 암호화 된 문자열 문자열 */
	String decrypt(String cipher, String key);

	/**
	 * cipher 문자열을 key로 인코딩 후 iv값을 사용하여 복호화 수행<br>
	 * 
	 * @param cipher 복호화 할 문자열 (byte type과 iv 값을 String에 담아 Hezstring으로 전달 받음)
	 * @param key 기본 인코딩으로 encoding된 string String or null( null/""는 그대로 반환 )
	 * @param iv 유저가 설정된 iv값을 받아와 설정 
	 * 
	 * @return 암호화 된 문자열 문자열 */
	String decrypt(String cipher, String key, String iv);

	/**
	 * cipher를 재생 길이에 맞게 iv와 문자열로 나누어 iv값을 decrypt후<br>
	 * key로 인코딩 후 에 cipher 문자열만 복호화 수행 <br>
	 * mode - CBC padding 
	 * 
	 * @param cipher 암호화 된 문자열 + iv결합된 문자열
	 * @param key 기본 인코딩으로 encoding된 string String or null( null/""는 그대로 반환 ) 
	 * @param encodeType 인코딩 정의된 byte 문자열을 어떠한 문자열로 반환할지 정의
	 *                				만일 encodeType = null or 알수 없는 encodeType값일시 default 값으로 변환 
	 * 
	 * @return 암호화 된 문자열 문자열 */
	String decrypt(String cipher, String key, String iv, EncodeType encodeType);
	
	/**
	 * cipher를 재생 길이에 맞게 iv와 문자열로 나누어 iv값을 decrypt후 
	 * key로 인코딩 후 에 cipher 문자열만 복호화 수행 <br>
	 * 
	 * @param cipher 암호화 된 문자열 + iv결합된 문자열
	 * @param key 기본 인코딩으로 encoding된 string String or null( null/""는 그대로 반환 )
	 * @param iv 유저가 설정된 iv값을 받아와 설정 
	 * @param transformation cipher 값의 transformation
	 * @param encodeType 인코딩 정의된 byte 문자열을 어떠한 문자열로 반환할지 정의
	 *                				만일 encodeType = null or 알수 없는 encodeType값일시 default 값으로 변환 
	 * 
	 * @return 암호화 된 문자열 문자열 */
	String decrypt(String cipher, String key, String iv, String transformation, EncodeType encodeType);
	
	/** cipher Bytes[]를 key와 iv을 transofrmation 하여 복호화  */
	byte[] decryptToBytes(String cipher, String key, String iv, String transformation, EncodeType encodeType);

	
	/**
	 * cipher byte[]를 key로 복호화 수행 <br>
	 * 
	 * @param cipher 복호화 할 cipher byte[]
	 * @param key 기본 인코딩으로 encoding된 string byte[] or null
	 * @param alg alg로 Cipher의 instance 생성여부  
	 * 
	 * @return 복호화 된 byte[] */
	byte[] decrypt(byte[] cipher, byte[] key, byte[] iv, String alg);


	/**
	 * 설정된 사용자의 {@link BaseCryptoService} 의 정책에 따른 키를 생성 
	 * @return 설정된 사용자의 Algo Map의 파라메터 정보 */
	KeyPair generateKeyPair();

	/**
	 * @param map {@link BaseCryptoService} 의 정책에 따라 KeyPair를 생성하는 데 추가한 Algo map
	 * @param provider private key 사용시 provider 지정 
	 *                 'null' or '' 인 경우 default java provider 사용 
	 * 
	 * @return 설정된 도는 추가한 Algo map의 파라메터 정보 */
	KeyPair generateKeyPair(String map, String provider);
	
	/**
	 * @param map {@link BaseCryptoService} 의 정책에 따라 KeyPair를 생성하는 데 추가한 Algo map
	 * @param provider private key 사용시 provider 지정 
	 * 					'null' or '' 인 경우 default java provider 사용  
	 * @param encodeType Algometermeter안의 encoding값을 암호화  만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return 설정된 도는 추가한 Algo map의 파라메터 정보 */
	KeyPair generateKeyPair(String map, String provider, EncodeType encodeType);

	/**
	 * publicKey 일반 byte 형태로 반환 받을 시 publicKey 값은 유저가 base64 또는 hex형태로 반환한다 가정하 <br>
	 * 문자열 암호화 수행 
	 * 
	 * @param plain 암호화 할 문자열 
	 * @param publickey byte[] 형태의 key or hex string 
	 * 
	 * @return 암호화 된 문자열 문자열 (blockSize + plain blockSize 가 byte로 들어감) 
	 **/
	String encryptAsymKey(String plain, String publickey);
	/**
	 * Same as the String-key overload above, but the caller passes a ready PublicKey object. There
	 * is no hex or base64 key text to decode, so no EncodeType applies to the key. The plaintext
	 * still follows the documented rules for this family: the result carries blockSize plus the
	 * plain blocks as bytes.
	 */
	String encryptAsymKey(String plain, PublicKey publickey);
	
	/**
	 * publicKey 일반 byte 형태로 반환 받을 시 publicKey 값은 유저가 base64 또는 hex형태로 반환한다 가정하 <br>
	 * 문자열 암호화 수행 
	 * 
	 * @param plain 암호화 할 문자열  
	 * @param publickey byte[] 형태의 key or hex string
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return 암호화 된 문자열 문자열 (blockSize + plain blockSize 가 byte로 들어감) 
	 **/
	String encryptAsymKey(String plain, PublicKey publickey, EncodeType encodeType);
	/**
	 * String-key form with an explicit EncodeType. encodeType controls how the publickey text is
	 * turned into bytes before the key is built. A null or unrecognised EncodeType falls back to
	 * the default encoding, as the PublicKey overload above documents. Callers must decode the
	 * returned string with the same encoding they used here.
	 */
	String encryptAsymKey(String plain, String publickey, EncodeType encodeType);

	/**
	 * privatekey 일반 byte 형태로 반환 받을 시 privatekey 값은 유저가 base64 또는 hex형태로 반환한다 가정하 <br>
	 * 문자열 복호화 수행 
	 * 
	 * @param cipher 복호화 할 문자열 
	 * @param key byte[] 형태의 key or hex string 
	 * 
	 * @return 암호화 된 문자열 문자열 (blockSize + cipher blockSize 가 byte로 들어감) 
	 **/
	String decryptAsymKey(String cipher, String key);
	/**
	 * Same as the String-key overload above, but the caller passes a ready PrivateKey object.
	 * There is no hex or base64 key text to decode, so no EncodeType applies to the key. The
	 * cipher text must come from an encryptAsymKey call made with the matching public key.
	 */
	String decryptAsymKey(String cipher, PrivateKey key);

	/**
	 * privatekey 일반 byte 형태로 반환 받을 시 privatekey 값은 유저가 base64 또는 hex형태로 반환한다 가정하 <br>
	 * 문자열 복호화 수행 
	 * 
	 * @param cipher 복호화 할 문자열  
	 * @param privatekey byte[] 형태의 key or hex string
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return 암호화 된 문자열 문자열 (blockSize + cipher blockSize 가 byte로 들어감) 
	 **/
	String decryptAsymKey(String cipher, PrivateKey privatekey, EncodeType encodeType);
	/**
	 * String-key form with an explicit EncodeType. encodeType controls how the privatekey text is
	 * turned into bytes. A null or unrecognised EncodeType falls back to the default encoding, as
	 * the PrivateKey overload above documents. It must match the encoding that produced the key
	 * text, or the key bytes will differ and decryption fails.
	 */
	String decryptAsymKey(String cipher, String privatekey, EncodeType encodeType);

	/**
	 * publicKey  signature와 평문을 algo와 key값을 가지고 판별 <br>
	 * byte형태로 반환 받을 시 publicKey 값은 유저가 base64 또는 hex형태로 반환한다 가정하 <br>
	 * 문자열 검증 수행 
	 * 
	 * @param plain 검증 할 문자열 
	 * @param signature 복호화 할 문자열 
	 * @param publickey byte[] 형태의 key or hex string 
	 * 
	 * @return true - 인증 성공 false 인증 실패 */
	boolean verifySign(String plain, String signature, String publickey);
	
	/**
	 * signature 평문을 algo와 publicKey 값을 가지고 판별 <br>
	 * 
	 * @param plain 검증 할 문자열 
	 * @param signature 복호화 할 문자열 
	 * @param algo publickey verify할때 알고리즘 
	 * @param publickey byte[] 형태의 key or hex string 
	 * 
	 * @return true - 인증 성공 false 인증 실패 */
	boolean verifySign(String plain, String signature, String publickey, String algo);

	/**
	 * signature 평문을 algo와 publicKey 값을 가지고 판별 <br> 
	 * publicKey가 byte형태로 반환 받을 시<br>
	 * encodeType을 params에 포함되어있는 pubkey 값을 지정 byte타입으로 형변환 시키기 위한 encodeType설정 <br>
	 * 만일 encodeType 값이 null or 알수 없는 타입일시 default encodeType 사용
	 * 
	 * @param plain 검증 할 문자열 
	 * @param signature 복호화 할 문자열 
	 * @param publickey byte[] 형태의 key or hex string 
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return true - 인증 성공 false 인증 실패 */
	boolean verifySign(String plain, String signature, String publickey, EncodeType encodeType);
	
	/**
	 * signature 평문을 algo와 publicKey 값을 가지고 판별 <br> 
	 * publicKey가 byte형태로 반환 받을 시<br>
	 * encodeType을 params에 포함되어있는 pubkey 값을 지정 byte타입으로 형변환 시키기 위한 encodeType설정 <br>
	 * 만일 encodeType 값이 null or 알수 없는 타입일시 default encodeType 사용
	 * 
	 * @param plain 검증 할 문자열 
	 * @param signature 복호화 할 문자열 
	 * @param algo publickey verify할때 알고리즘
	 * @param publickey byte[] 형태의 key or hex string 
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return true - 인증 성공 false 인증 실패 */
	boolean verifySign(String plain, String signature, String publickey, String algo, EncodeType encodeType);
	
	
	/**
	 * signature 평문을 algo와 publicKey 값을 가지고 판별 <br>
	 * 
	 * @param plain 검증 할 문자열 
	 * @param signature 복호화 할 문자열 
	 * @param publickey byte[] 형태의 key or hex string 
	 * 
	 * @return true - 인증 성공 false 인증 실패 */
	boolean verifySign(String plain, String signature, PublicKey publickey);
	
	/**
	 * signature 평문을 algo와 publicKey 값을 가지고 판별 <br>
	 * 
	 * @param plain 검증 할 문자열 
	 * @param signature 복호화 할 문자열 
	 * @param algo publickey verify할때 알고리즘
	 * @param publickey byte[] 형태의 key or hex string 
	 * 
	 * @return true - 인증 성공 false 인증 실패 */
	boolean verifySign(String plain, String signature, PublicKey publickey, String algo);

	/**
	 * signature 평문을 algo와 publicKey 값을 가지고 판별 <br> 
	 * publicKey가 byte형태로 반환 받을 시<br>
	 * encodeType을 params에 포함되어있는 pubkey 값을 지정 byte타입으로 형변환 시키기 위한 encodeType설정 <br>
	 * 만일 encodeType 값이 null or 알수 없는 타입일시 default encodeType 사용
	 * 
	 * @param plain 검증 할 문자열 
	 * @param signature 복호화 할 문자열 
	 * @param publickey byte[] 형태의 key or hex string 
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return true - 인증 성공 false 인증 실패 */
	boolean verifySign(String plain, String signature, PublicKey publickey, EncodeType encodeType);
	
	/**
	 * signature 평문을 algo와 publicKey 값을 가지고 판별 <br> 
	 * publicKey가 byte형태로 반환 받을 시<br>
	 * encodeType을 params에 포함되어있는 pubkey 값을 지정 byte타입으로 형변환 시키기 위한 encodeType설정 <br>
	 * 만일 encodeType 값이 null or 알수 없는 타입일시 default encodeType 사용
	 * 
	 * @param plain 검증 할 문자열 
	 * @param signature 복호화 할 문자열 
	 * @param algo publickey verify할때 알고리즘
	 * @param publickey byte[] 형태의 key or hex string 
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return true - 인증 성공 false 인증 실패 */
	boolean verifySign(String plain, String signature, PublicKey publickey, String algo, EncodeType encodeType);

	/**
	 * privatekey와 plain값을 가지고 기본 algo에 따라 signature생성<br>
	 * privateKey 값이 byte 타입으로 변환되기 위한 encodeType 설정 default encode 사용<br>
	 * privatekey 일반 byte 형태로 받을 시 privatekey 값은 유저가 base64 또는 hex형태로 반환한다 가정하 <br>
	 * 서명된 문자열 반환 수행 
	 * 
	 * @param plain 검증 할 문자열 
	 * @param privatekey byte[] 형태의 key 혹은 hex string 
	 * 
	 * @return 평문의 signature defaultEncoding으로 생성된 문자열 */
	String sign(String plain, String privatekey);
	
	/**
	 * privatekey와 plain값을 가지고 algo에 따라 signature생성<br> 
	 * privatekey 일반 byte 형태로 받을 시 privatekey 값은 유저가 base64 또는 hex형태로 반환한다 가정하 <br>
	 * 서명된 문자열 반환 수행 
	 * 
	 * @param plain 검증 할 문자열 
	 * @param privatekey byte[] 형태의 key or hex string
	 * @param algo signature생성 될때 할때 알고리즘 
	 * 
	 * @return 평문의 signature defaultEncoding으로 생성된 문자열 */
	String sign(String plain, String privatekey, String algo);

	/**
	 * privatekey와 plain값을 가지고 기본 algo에 따라 signature생성<br>
	 * privatekey 일반 byte 형태로 받을 시 privatekey 값은 유저가 base64 또는 hex형태로 반환한다 가정하 <br>
	 * 서명된 문자열 반환 수행 
	 * 
	 * @param plain 검증 할 문자열 
	 * @param privatekey byte[] 형태의 key or hex string
	 * @param encodeType privatekey 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return 평문의 signature defaultEncoding으로 생성된 문자열 */
	String sign(String plain, String privatekey, EncodeType encodeType);
	
	/**
	 * privatekey와 plain값을 가지고 algo에 따라 signature생성 privateKey가 byte형태로 반환 받을 시<br> 
	 * encodeType은 privateKey값을 지정 byte타입으로 형변환 시키기 위한 encodeType설정 <br>
	 * 만일 encodeType 값이 null or 알수 없는 타입일시 default encodeType 사용<br>
	 * 
	 * @param plain 검증 할 문자열 
	 * @param privatekey byte[] 형태의 key or hex string
	 * @param algo privatekey sign생성 될때 알고리즘 
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return 평문의 signature defaultEncoding으로 생성된 문자열 */
	String sign(String plain, String privatekey, String algo, EncodeType encodeType);
	
	
	/**
	 * privatekey와 plain값을 가지고 기본 algo에 따라 signature생성<br>
	 * 서명된 문자열 반환 수행 
	 * 
	 * @param plain 검증 할 문자열 
	 * @param privatekey 서명에 사용할 key 
	 * 
	 * @return 평문의 signature defaultEncoding으로 생성된 문자열 */
	String sign(String plain, PrivateKey privatekey);
	
	
	/**
	 * privatekey와 plain값을 가지고 algo에 따라 signature생성<br>
	 * 서명된 문자열 반환 수행 
	 * 
	 * @param plain 검증 할 문자열 
	 * @param privatekey 서명에 사용할 key 
	 * @param algo privatekey sign생성 될때 알고리즘 
	 * 
	 * @return 평문의 signature defaultEncoding으로 생성된 문자열 */
	String sign(String plain, PrivateKey privatekey, String algo);
	
		
	/**
	 * privatekey와 plain값을 가지고 기본 algo에 따라 signature생성<br>
	 * privatekey 일반 byte 형태로 받을 시 privatekey 값은 유저가 base64 또는 hex형태로 반환한다 가정하 <br>
	 * 서명된 문자열 반환 수행 
	 * 
	 * @param plain 검증 할 문자열 
	 * @param privatekey byte[] 형태의 key or hex string
	 * @param encodeType privatekey 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return 평문의 signature defaultEncoding으로 생성된 문자열 */
	String sign(String plain, PrivateKey privatekey, EncodeType encodeType);
	
	/**
	 * privatekey와 plain값을 가지고 algo에 따라 signature생성 privateKey가 byte형태로 반환 받을 시<br> 
	 * encodeType은 privateKey값을 지정 byte타입으로 형변환 시키기 위한 encodeType설정 <br>
	 * 만일 encodeType 값이 null or 알수 없는 타입일시 default encodeType 사용<br>
	 * 
	 * @param plain 검증 할 문자열 
	 * @param privatekey byte[] 형태의 key or hex string
	 * @param algo privatekey sign생성 될때 알고리즘 
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return 평문의 signature defaultEncoding으로 생성된 문자열 */
	String sign(String plain, PrivateKey privatekey, String algo, EncodeType encodeType);
	
	
	/**
	 * key 값을  key값을 이용해서 expandKey 512Bytes 생성후 expandKey를 이용해서 데이터를 MAC 생성<br>
	 * key 값의 encoding byte type default encodeType 사용<br>
	 * return 값 MAC + expandKey 을 hex string으로 변환
	 * 
	 * @param macData MAC 값을 생성할 byte[] hex string
	 * @param key byte[] 형태의 key or hex string
	 * 
	 * @return MAC + expandKey.. (512 length)  */
	String getMAC(String macData, String key);

	/**
	 * 
	 * @param macData MAC 값을 생성할 byte[] hex string
	 * @param key byte[] 형태의 key or hex string
	 * @param algo key 값을 이용해서 expandKey 생성 할때 사용될 밸고리즘 
	 * 
	 * @return MAC + expandKey.. (512 length) */
	String getMAC(String macData, String key, String algo);


	/**
	 * 
	 * @param macData MAC 값을 생성할 byte[] hex string
	 * @param key byte[] 형태의 key or hex string
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return MAC + expandKey.. (512 length) */
	String getMAC(String macData, String key, EncodeType encodeType);

	/**
	 * 
	 * @param macData MAC 값을 생성할 byte[] hex string
	 * @param key byte[] 형태의 key or hex string
	 * @param algo key 값을 이용해서 expandKey 생성 할때 사용될 밸고리즘 
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return MAC + expandKey.. (512 length) */
	String getMAC(String macData, String key, String algo, EncodeType encodeType);

	/**
	 * b64 MAC 값과 expandKey값 불러와서 MAC 생성후 서로 비교<br>
	 * mac default encodeType 사용<br>
	 * 
	 * @param macData MAC 값을 생성할 byte[] hex string
	 * @param key byte[] 형태의 key or hex string
	 * 
	 * @return 정상 일시 true, 비정상 일시 false */
	boolean verifyMac(String macData, String mac, String key);

	/**
	 * b64 MAC 값과 expandKey값 불러와서 MAC 생성후 서로 비교<br>
	 * mac default encodeType 사용<br>
	 * 
	 * @param macData MAC 값을 생성할 byte[] hex string
	 * @param key byte[] 형태의 key or hex string
	 * @param algo key 값을 이용해서 expandKey 생성 할때 사용될 밸고리즘
	 * 
	 * @return 정상 일시 true, 비정상 일시 false */
	boolean verifyMac(String macData, String mac, String key, String algo);

	/**
	 * b64 MAC 값과 expandKey값 불러와서 MAC 생성후 서로 비교<br>
	 * mac default encodeType 사용<br>
	 * 
	 * @param macData MAC 값을 생성할 byte[] hex string
	 * @param key byte[] 형태의 key or hex string
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return 정상 일시 true, 비정상 일시 false */
	boolean verifyMac(String macData, String mac, String key, EncodeType encodeType);


	/**
	 * b64 MAC 값과 expandKey값 불러와서 MAC 생성후 서로 비교<br>
	 * mac default encodeType 사용<br>
	 * 
	 * @param macData MAC 값을 생성할 byte[] hex string
	 * @param key byte[] 형태의 key or hex string
	 * @param algo key 값을 이용해서 expandKey 생성 할때 사용될 밸고리즘 
	 * @param encodeType key 값의 encoding byte 형태 만일 encodeType = null or 알수 없는 encodeType일시 default 값으로 변환 
	 * 
	 * @return 정상 일시 true, 비정상 일시 false */
	boolean verifyMac(String macData, String mac, String key, String algo, EncodeType encodeType);


	/** 
	 * Key에 대한 memory 할당된 부분을  0x00으로 clear
	 * @param key 초기화할 key */ 
	void clear(Key key);

	/**
	 * parameterSpec 객체에 대하여  0x00으로 clear
	 * @param parameterSpec 초기화할 parameterSpec */
	void clear(AlgorithmParameterSpec parameterSpec);

	/**
	 * KeySpec 객체에 대하여 0x00으로 clear 
	 * @param keySpec 초기화할 keySpec */
	void clear(KeySpec keySpec);


	/**
	 * 서비스가 가진 값 및 상태 초기화 */
	void destory();
}
