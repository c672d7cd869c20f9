package com.lanralix.crypto.service;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.common.util.Base64Util;
import com.lanralix.common.util.ClrUtil;
import com.lanralix.common.util.HexUtil;
import com.lanralix.common.util.StringByteUtil;
import com.lanralix.crypto.key.StaticKey;
import com.lanralix.crypto.key.impl.DefaultStaticKey;
import com.lanralix.crypto.service.impl.DefaultBandiCryptoService;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.security.KeyPair;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.List;

/**
 * Base implementation of the StringCryptoService interface.
 */
abstract public class AbstractStringCryptoService implements StringCryptoService {

    //암복호화의 기본 인코딩타입
    private EncodeType defaultEncoding = EncodeType.BASE64URL;

    //기본 암호화 클래스
    protected BaseCryptoService baseCryptoService;

    //반디 암복호화 클래스
    protected BandiCryptoService bandiCryptoService;

    //정적키가 보관된 클래스
    protected StaticKey staticKey;

    /**
     * Instantiates a new Abstract string crypto service.
     *
     * @param baseCryptoService the base crypto service
     */
    public AbstractStringCryptoService(BaseCryptoService baseCryptoService) {
        this(baseCryptoService, null);
    }

    /**
     * Instantiates a new Abstract string crypto service. defaultEncoding값 설정 가능
     *
     * @param baseCryptoService the base crypto service
     * @param encoding          the encoding
     */
    public AbstractStringCryptoService(BaseCryptoService baseCryptoService, EncodeType encoding) {
        this(baseCryptoService, encoding, new DefaultStaticKey());
    }

    /**
     * Instantiates a new Abstract string crypto service.
     *
     * @param baseCryptoService the base crypto service
     * @param encoding          the encoding
     * @param stcKey            the stc key
     */
    public AbstractStringCryptoService(BaseCryptoService baseCryptoService, EncodeType encoding, StaticKey stcKey) {
        if (encoding != null) defaultEncoding = encoding;

        this.baseCryptoService = baseCryptoService;
        this.staticKey = stcKey;
        this.bandiCryptoService = new DefaultBandiCryptoService(baseCryptoService, encoding, stcKey);
    }

    /**
     * byte[]을 String으로 변환(기본 인코딩)
     *
     * @param bytes the bytes
     * @return the string
     */
    @Override
    public String bytesToString(byte[] bytes) {
        return bytesToString(bytes, this.defaultEncoding);
    }

    /**
     * byte[]을 String으로 변환(인코딩타입 지정)
     *
     * @param bytes the bytes
     * @return the string
     */
    @Override
    public String bytesToString(byte[] bytes, EncodeType encoding) {
        // encoding HEX 체크
        if (EncodeType.HEX == encoding) {
            return HexUtil.binaryToHex(bytes);
        }
        // encoding BASE64URL 체크
        else if (EncodeType.BASE64URL == encoding) {
            return Base64Util.encodeUrlToString(bytes);
        }
        // default BASE64
        else {
            return Base64Util.encodeToString(bytes);
        }
    }

    /**
     * String를 byte[]으로 변환(기본 인코딩)
     *
     * @param text the text
     * @return the byte[]
     */
    @Override
    public byte[] stringToBytes(String text) {
        return stringToBytes(text, this.defaultEncoding);
    }

    /**
     * String를 byte[]으로 변환(인코딩타입 지정)
     *
     * @param text   the text
     * @param encoding the encode type
     * @return the byte[]
     */
    @Override
    public byte[] stringToBytes(String text, EncodeType encoding) {
        // encoding HEX 체크
        if (EncodeType.HEX == encoding) {
            return HexUtil.hexToBinary(text);
        }
        // encoding BASE64URL 체크
        else if (EncodeType.BASE64URL == encoding) {
            return Base64Util.decode(text);
        }
        // default BASE64
        else {
            return Base64Util.decode(text);
        }
    }

    /**
     * 디폴트 인코딩값 가져오기
     *
     * @return default encoding
     */
    @Override
    public EncodeType getDefaultEncoding() {
        return this.defaultEncoding;
    }

    /**
     * String을 인코딩에 맞게 byte[]로 반환
     *
     * @param source the source
     * @return byte [ ]
     */
    public byte[] getBytes(String source) {
        return StringByteUtil.getBytes(source);
    }

    /**
     * byte[]을 디폴트 인코딩에 맞게 String 반환
     *
     * @param sourceBytes the source bytes
     * @return string string
     */
    public String getString(byte[] sourceBytes) {
        return StringByteUtil.getString(sourceBytes);
    }

    /**
     * Static 키 가져오기
     *
     * @return the static key
     */
    @Override
    public StaticKey getStaticKey() {
        return this.staticKey;
    }

    /**
     * base암복호화 클래스 가져오기
     *
     * @return the base crypto service
     */
    @Override
    public BaseCryptoService getBaseCryptoService() {
        return this.baseCryptoService;
    }

    /**
     * bandi 암복호화 클래스 가져오기
     *
     * @return the bandi crypto service
     */
    @Override
    public BandiCryptoService getBandiCryptoService() {
        return this.bandiCryptoService;
    }

    /**
     * Binary to hex string.
     *
     * @param bytes the bytes
     * @return the string
     */
    public String binaryToHex(byte[] bytes) {
        return HexUtil.binaryToHex(bytes);
    }

    /**
     * Hex to binary byte [ ].
     *
     * @param hex the hex
     * @return the byte [ ]
     */
    public byte[] hexToBinary(String hex) {
        return HexUtil.hexToBinary(hex);
    }

    /**
     * 사이즈에 맞게 문자열을 List<String>으로 나누어 반환
     *
     * @param message the message
     * @param size    the size
     * @return the list
     */
    public List<String> splitByLength(String message, int size) {
        if (message == null || message.trim().length() == 0) {
            return new ArrayList<>();
        }
        List<String> list = new ArrayList<>();

        // 전체 문자열 길이
        int length = message.length();

        // size 단위로 반복
        for (int i = 0; i < length; i += size) {
            // substring으로 쪼개어 list에 추가
            list.add(message.substring(i, Math.min(length, i + size)));
        }

        return list;
    }

    /**
     * RNG function.
     *
     * @return rand string
     */
    @Override
    public String getRandomString() {
        return this.getRandomString(16);
    }

    /**
     * RNG function.
     *
     * @param length the length to generate
     * @return rand string
     */
    @Override
    public String getRandomString(int length) {
        return this.getRandomString(length, defaultEncoding);
    }

    /**
     * RNG function.
     *
     * @param length length the length to generate
     * @param encoding encoding the encoding
     * @return rand string
     */
    @Override
    public String getRandomString(int length, EncodeType encoding) {

        byte[] resultBytes = baseCryptoService.getRandom(length);
        return this.bytesToString(resultBytes, encoding);
    }

    /**
     * Gets random numeric.
     *
     * @param length length
     * @return the random numeric
     */
    @Override
    public char[] getRandomNumeric(int length) {

        String limitChar = "0123456789";
        return this.getRandomLimitChars(length, limitChar);
    }

    /**
     * Gets random alpha.
     *
     * @param length length
     * @return the random Alpha
     */
    @Override
    public char[] getRandomAlpha(int length) {

        String limitChar = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        return this.getRandomLimitChars(length, limitChar);
    }

    /**
     * Gets random alpha numeric.
     *
     * @param length length
     * @return the random Alpha Numeric
     */
    @Override
    public char[] getRandomAlphaNum(int length) {

        String limitChar = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
        return this.getRandomLimitChars(length, limitChar);
    }

    /**
     * Gets random chars taken from limitChar (length less than 1 means 16).
     *
     * @param length    length
     * @param limitChar the limitChar
     * @return the random limit Chars
     */
    @Override
    public char[] getRandomLimitChars(int length, String limitChar) {

        char[] chars = limitChar.toCharArray();

        if (length < 1) length = 16;

        char[] result = new char[length];

        SecureRandom random = new SecureRandom();

        for (int i = 0; i < length; ++i) {
            result[i] = chars[random.nextInt(chars.length)];
        }

        ClrUtil.clear(chars);

        return result;
    }

    /**
     * Encrypt script string.<br>
     * HTML form에 전달된 중요정보 암호화 (key의 SHA256 해시를 키로 사용)<br>
     *
     * @param message the message
     * @return string string
     */
    @Override
    public String encryptScript(String message, String key) {

        String encKeyStr = this.getHashCode(key, "SHA256", EncodeType.HEX);//SHA256의 hex인코딩으로 설정

        return this.encrypt(message, encKeyStr, null, "AES_CBC_PKIC5", EncodeType.BASE64);//base64인코딩으로 설정
    }

    /**
     * Decrypt script string.<br>
     * HTML form에 전달된 중요정보 복호화 (key의 SHA256 해시를 키로 사용)<br>
     *
     * @param enStr the message
     * @return string string
     */
    @Override
    public String decryptScript(String enStr, String key) {

        String encKeyStr = this.getHashCode(key, "SHA256", EncodeType.HEX);//SHA256의 hex인코딩으로 설정

        return this.decrypt(enStr, encKeyStr, null, "AES_CBC_PKIC5", EncodeType.BASE64);//base64인코딩으로 설정
    }

    /**
     * Decrypt script to bytes.<br>
     * HTML form에 전달된 중요정보 복호화 (key의 SHA256 해시를 키로 사용)<br>
     *
     * @param enStr the message
     * @return String bytes
     */
    @Override
    public byte[] decryptScriptToBytes(String enStr, String key) {

        String encKeyStr = this.getHashCode(key, "SHA256", EncodeType.HEX);//SHA256의 hex인코딩으로 설정

        return this.decryptToBytes(enStr, encKeyStr, null, "AES_CBC_PKIC5", EncodeType.BASE64);//base64인코딩으로 설정
    }

    /**
     * 메세지의 해시값 가져오기<br>
     * 기본 인코딩 사용<br>
     *
     * @param source the source
     * @return String Hashcode
     */
    @Override
    public String getHashCode(String source) {

        return this.getHashCode(source, defaultEncoding);
    }

    /**
     * 메세지의 해시값 가져오기<br>
     * 인코딩 지정<br>
     *
     * @param source the source
     * @return String Hashcode
     */
    @Override
    public String getHashCode(String source, EncodeType encoding) {

        byte[] resultBytes = baseCryptoService.digestMsg(this.getBytes(source));
        return this.bytesToString(resultBytes, encoding);
    }

    /**
     * 메세지의 해시값 가져오기<br>
     * 알고리즘 지정<br>
     *
     * @param source the source
     * @return String Hashcode
     */
    @Override
    public String getHashCode(String source, String algo, EncodeType encoding) {

        byte[] resultBytes = baseCryptoService.digestMsg(this.getBytes(source), algo);
        return this.bytesToString(resultBytes, encoding);
    }

    /**
     * 스트림의 해시값 가져오기<br>
     * 기본 인코딩 사용<br>
     *
     * @param in the Input Stream
     * @return String Hashcode
     */
    @Override
    public String getHashCode(InputStream in) {

        return this.getHashCode(in, defaultEncoding);
    }

    /**
     * 스트림의 해시값 가져오기<br>
     * 인코딩 지정<br>
     *
     * @param in the Input Stream
     * @return String Hashcode
     */
    @Override
    public String getHashCode(InputStream in, EncodeType encoding) {

        byte[] resultBytes = baseCryptoService.digestMsg(in);
        return this.bytesToString(resultBytes, encoding);
    }

    /**
     * 스트림의 해시값 가져오기<br>
     * 알고리즘 지정<br>
     *
     * @param in the Input Stream
     * @return String Hashcode
     */
    @Override
    public String getHashCode(InputStream in, String algo, EncodeType encoding) {

        byte[] resultBytes = baseCryptoService.digestMsg(in, algo);
        return this.bytesToString(resultBytes, encoding);
    }

    /**
     * 암호화키를 생성하여 인코딩된 문자열로 반환
     *
     * @return the encrypt key
     */
    @Override
    public String getEncryptKey() {

        return this.getEncryptKey(null, defaultEncoding);
    }

    /**
     * 암호화키를 생성하여 인코딩된 문자열로 반환
     *
     * @param algo the algorithm
     * @return the encrypt key
     */
    @Override
    public String getEncryptKey(String algo) {

        return this.getEncryptKey(algo, defaultEncoding);
    }

    /**
     * 암호화키를 생성하여 인코딩된 문자열로 반환
     *
     * @param encoding the encoding
     * @return the encrypt key
     */
    @Override
    public String getEncryptKey(EncodeType encoding) {

        return this.getEncryptKey(null, encoding);
    }

    /**
     * 암호화키를 생성하여 인코딩된 문자열로 반환
     *
     * @param algo     the algorithm
     * @param encoding the encoding
     * @return the encrypt key
     */
    @Override
    public String getEncryptKey(String algo, EncodeType encoding) {

        byte[] resultBytes = null;

        if (algo != null) {
            resultBytes = baseCryptoService.getEncryptKey(algo);
        } else {
            resultBytes = baseCryptoService.getEncryptKey();
        }
        return this.bytesToString(resultBytes, encoding);
    }


    //암호화(Skey 사용)
    //복호화(Skey 사용)

    /**
     * 암호화 (클래스의 정적 키 사용)<br>
     *
     * @param source the message
     * @return String
     */
    @Override
    public String encryptBySkey(String source) {

        byte[] srcBytes = this.stringToBytes(source);
        return encryptBySkey(srcBytes);
    }

    /**
     * 암호화 (클래스의 정적 키 사용)<br>
     * ByteArray. 처리 함수<br>
     *
     * @param sourceBytes encrypt target byte[]
     * @return String
     */
    @Override
    public String encryptBySkey(byte[] sourceBytes) {

        try {
            byte[] encPrivateBytes = baseCryptoService.encrypt(sourceBytes, staticKey.getValue(), staticKey.getIValue());
            return this.bytesToString(encPrivateBytes);
        } finally {

            ClrUtil.clear(sourceBytes);
        }
    }

    /**
     * Decrypt by skey string.
     * 복호화 (클래스의 정적 키 사용)<br>
     *
     * @param encKeyStr the enc private key str
     * @return String
     */
    @Override
    public String decryptBySkey(String encKeyStr) {


        CryptParam byteParam = CryptParam.builder()
                .encryptedMsg(encKeyStr)
                .build();

        byte[] privateBytes = bandiCryptoService.decryptBySkeyToBytes(byteParam);

        return this.bytesToString(privateBytes);
    }

    /**
     * 암호화<br>
     * 기본 인코딩 사용<br>
     *
     * @param message   the message
     * @param encKeyStr the encKeyStr
     * @return String
     */
    @Override
    public String encrypt(String message, String encKeyStr) {

        return this.encrypt(message, encKeyStr, null);
    }

    /**
     * 암호화<br>
     * 기본 인코딩 사용<br>
     *
     * @param message   the message
     * @param encKeyStr the encKeyStr
     * @param encHkeyStr the encHkeyStr
     * @return String
     */
    @Override
    public String encrypt(String message, String encKeyStr, String encHkeyStr) {

        return this.encrypt(message, encKeyStr, encHkeyStr, defaultEncoding);
    }

    /**
     * 암호화<br>
     * 인코딩 지정<br>
     *
     * @param message   the message
     * @param encKeyStr the encKeyStr
     * @param encHkeyStr the encHkeyStr
     * @param encoding   the encoding
     * @return String
     */
    @Override
    public String encrypt(String message, String encKeyStr, String encHkeyStr, EncodeType encoding) {

        return this.encrypt(message, encKeyStr, encHkeyStr, null, encoding);
    }

    /**
     * 키 설정 bytes, 최대 32byte 사용<br>
     * 32byte 이상 시 앞에서 부터 32자리만 사용<br>
     * 문자열을 바이트로 변환시 인코딩타입 지정
     *
     * @param encKeyStr encKeyStr
     * @param encoding  encoding
     * @return byte [ ]
     */
    protected byte[] getEncryptKeyByte(String encKeyStr, EncodeType encoding) {

        return this.getEncryptKeyByte(this.stringToBytes(encKeyStr, encoding));
    }

    /**
     * 키 설정 bytes, 최대 32byte 사용<br>
     * 32byte 이상 시 앞에서 부터 32자리만 사용<br>
     *
     * @param sourceByte the source byte
     * @return byte [ ]
     */
    protected byte[] getEncryptKeyByte(byte[] sourceByte) {
        byte[] keyBytes = null;
        if (sourceByte.length > 32) {

            // 앞에서 32byte만 사용
            keyBytes = new byte[32];
            System.arraycopy(sourceByte, 0, keyBytes, 0, 32);

        } else {
            keyBytes = sourceByte.clone();
        }

        return keyBytes;
    }

    /**
     * iv설정, 16byte 사용<br>
     * 16byte 이상 시 끝에서 16자리만 사용<br>
     * 문자열을 바이트로 변환시 인코딩타입 지정
     *
     * @param keyBytes          iv 지정에 필요한경우 대상 byte[]
     * @param encHkeyStr        encHkeyStr
     * @param encoding          encoding
     * @return byte [ ]
     */
    protected byte[] getEncryptIvByte(byte[] keyBytes, String encHkeyStr, EncodeType encoding) {

        byte[] ivBytes = null;
        if ( encHkeyStr != null) {
            ivBytes = this.stringToBytes(encHkeyStr, encoding);
        }

        return this.getEncryptIvByte(keyBytes, ivBytes);
    }


    /**
     * iv설정, 16byte 사용<br>
     * 16byte 이상 시 끝에서 16자리만 사용<br>
     * iv가 없으면 키의 끝 16byte 사용
     *
     * @param keyBytes          iv 지정에 필요한경우 대상 byte[]
     * @param sourceIvBytes     the source iv bytes
     * @return byte [ ]
     */
    protected byte[] getEncryptIvByte(byte[] keyBytes, byte[] sourceIvBytes) {
        byte[] ivBytes = null;
        if ( sourceIvBytes != null) {

            if (sourceIvBytes.length > 16) {
                // 끝에서 16byte만 사용
                ivBytes = new byte[16];

                int start = sourceIvBytes.length - 16;
                System.arraycopy(sourceIvBytes, start, ivBytes, 0, 16);
            } else {
                ivBytes = sourceIvBytes.clone();
            }
        } else {
            // 키의 끝에서 16byte 사용
            ivBytes = new byte[16];

            int start = keyBytes.length - 16;
            System.arraycopy(keyBytes, start, ivBytes, 0, 16);
        }

        return ivBytes;
    }

    /**
     * 암호화<br>
     * 알고리즘 지정<br>
     * 인코딩 지정
     *
     * @param message    the message
     * @param encKeyStr  the encKeyStr
     * @param encHkeyStr the encHkeyStr
     * @param alg        the algorithm
     * @param encoding   the encoding
     * @return String
     */
    @Override
    public String encrypt(String message, String encKeyStr, String encHkeyStr, String alg, EncodeType encoding) {

        if (message == null) return null;

        byte[] keyBytes = getEncryptKeyByte(encKeyStr, encoding);
        byte[] ivBytes = getEncryptIvByte(keyBytes, encHkeyStr, encoding);
        byte[] resultBytes = null;

        try {

            //인코딩세팅에 따라 인코딩하여 암호화 데이터 생성
            resultBytes = baseCryptoService.encrypt(this.getBytes(message), keyBytes, ivBytes, alg);

            return this.bytesToString(resultBytes, encoding);

        } finally {

            ClrUtil.clear(keyBytes);
            ClrUtil.clear(ivBytes);
            ClrUtil.clear(resultBytes);
        }
    }

    @Override
    public byte[] encrypt(byte[] messageByte, byte[] orgKeyBytes, byte[] orgIvBytes, String alg) {

        if (messageByte == null) return null;

        byte[] keyBytes = getEncryptKeyByte(orgKeyBytes);
        byte[] ivBytes = getEncryptIvByte(keyBytes, orgIvBytes);

        try {

            return baseCryptoService.encrypt(messageByte, keyBytes, ivBytes, alg);

        } finally {

            ClrUtil.clear(keyBytes);
            ClrUtil.clear(ivBytes);
        }
    }

    /**
     * 복호화<br>
     * 기본 인코딩 사용<br>
     *
     * @param encryptedStr the encrypted message
     * @param encKeyStr    the encKeyStr
     * @return String string
     */
    @Override
    public String decrypt(String encryptedStr, String encKeyStr) {

        return this.decrypt(encryptedStr, encKeyStr, null);
    }


    /**
     * 복호화<br>
     * 기본 인코딩 사용<br>
     *
     * @param encryptedStr the encrypted message
     * @param encKeyStr    the encKeyStr
     * @param encHkeyStr   the encHkeyStr
     * @return String string
     */
    @Override
    public String decrypt(String encryptedStr, String encKeyStr, String encHkeyStr) {

        return this.decrypt(encryptedStr, encKeyStr, encHkeyStr, defaultEncoding);
    }


    /**
     * 복호화<br>
     * 인코딩 지정
     *
     * @param encryptedStr the encrypted message
     * @param encKeyStr    the encKeyStr
     * @param encHkeyStr   the encHkeyStr
     * @param encoding     the encoding
     * @return String string
     */
    @Override
    public String decrypt(String encryptedStr, String encKeyStr, String encHkeyStr, EncodeType encoding) {

        return this.decrypt(encryptedStr, encKeyStr, encHkeyStr, null, encoding);
    }

    /**
     * 복호화<br>
     * 알고리즘 지정<br>
     * 인코딩 지정
     *
     * @param encryptedStr the encrypted message
     * @param encKeyStr    the encKeyStr
     * @param encHkeyStr   the encHkeyStr
     * @param alg          the algorithm
     * @param encoding     the encoding
     * @return String string
     */
    @Override
    public String decrypt(String encryptedStr, String encKeyStr, String encHkeyStr, String alg, EncodeType encoding) {

        byte[] resultBytes = null;

        try {


            resultBytes = this.decryptToBytes(encryptedStr, encKeyStr, encHkeyStr, alg, encoding);

            return this.getString(resultBytes);
        } finally {

            ClrUtil.clear(resultBytes);
        }

    }

    /**
     * 복호화<br>
     * 알고리즘 지정<br>
     * 인코딩 지정
     *
     * @param encryptedStr the encrypted message
     * @param encKeyStr    the encKeyStr
     * @param encHkeyStr   the encHkeyStr
     * @param alg          the algorithm
     * @param encoding     the encoding
     * @return String bytes
     */
    @Override
    public byte[] decryptToBytes(String encryptedStr, String encKeyStr, String encHkeyStr, String alg, EncodeType encoding) {

        if (encryptedStr == null) return null;

        byte[] keyBytes = getEncryptKeyByte(encKeyStr, encoding);
        byte[] ivBytes = getEncryptIvByte(keyBytes, encHkeyStr, encoding);

        try {
            return baseCryptoService.decrypt(stringToBytes(encryptedStr, encoding), keyBytes, ivBytes, alg);
        } finally {

            ClrUtil.clear(keyBytes);
            ClrUtil.clear(ivBytes);

        }
    }

    /**
     * 복호화<br>
     * 알고리즘 지정<br>
     *
     * @param encryptedByte the encrypted byte[]
     * @param orgKeyBytes   the key bytes
     * @param orgIvBytes    the iv bytes
     * @return byte [ ]
     */
    @Override
    public byte[] decrypt(byte[] encryptedByte, byte[] orgKeyBytes, byte[] orgIvBytes, String alg) {

        byte[] keyBytes = getEncryptKeyByte(orgKeyBytes);
        byte[] ivBytes = getEncryptIvByte(keyBytes, orgIvBytes);

        try {
            return baseCryptoService.decrypt(encryptedByte, keyBytes, ivBytes, alg);
        } finally {

            ClrUtil.clear(keyBytes);
            ClrUtil.clear(ivBytes);

        }
    }

    //비대칭 키 암복호화

    /**
     * 공개키, 개인키 생성
     *
     * @return KeyPair key pair
     */
    @Override
    public KeyPair generateKeyPair() {
        return baseCryptoService.generateKeyPair();
    }


    @Override
    public KeyPair generateKeyPair(String publicKeyStr, String privateKeyStr) {
        return this.generateKeyPair(publicKeyStr, privateKeyStr, defaultEncoding);
    }

    @Override
    public KeyPair generateKeyPair(String publicKeyStr, String privateKeyStr, EncodeType encoding) {

        byte[] publicBytes = null;

        if (publicKeyStr != null) publicBytes = stringToBytes(publicKeyStr, encoding);

        byte[] privateBytes = null;

        if (privateKeyStr != null) privateBytes = stringToBytes(privateKeyStr, encoding);

        return baseCryptoService.generateKeyPair(publicBytes, privateBytes);
    }

    /**
     * 공개키를 이용한 암호화 (정보보호용)
     *
     * @param message        the message
     * @param encPublicKeyStr the encPublicKeyStr
     * @return the string string
     */
    @Override
    public String encryptAsymKey(String message, String encPublicKeyStr) {
        return this.encryptAsymKey(message, encPublicKeyStr, defaultEncoding);
    }

    /**
     * 공개키를 이용한 암호화 (정보보호용)
     *
     * @param message        the message
     * @param publicKey      the public key
     * @return the string string
     */
    @Override
    public String encryptAsymKey(String message, PublicKey publicKey) {
        return this.encryptAsymKey(message, publicKey, defaultEncoding);
    }

    /**
     * 공개키를 이용한 암호화 (정보보호용)
     *
     * @param message         the message
     * @param encPublicKeyStr the encPublicKeyStr
     * @param encoding        the encoding
     * @return the string string
     */
    @Override
    public String encryptAsymKey(String message, String encPublicKeyStr, EncodeType encoding) {

        byte[] signedBytes = baseCryptoService.encryptAsymKey(this.getBytes(message), this.stringToBytes(encPublicKeyStr, encoding));

        return this.bytesToString(signedBytes, encoding);
    }

    /**
     * 공개키를 이용한 암호화 (정보보호용)
     *
     * @param message        the message
     * @param publicKey      the public key
     * @param encoding       the encoding
     * @return the string string
     */
    @Override
    public String encryptAsymKey(String message, PublicKey publicKey, EncodeType encoding) {

        byte[] signedBytes = baseCryptoService.encryptAsymKey(this.getBytes(message), publicKey);

        return this.bytesToString(signedBytes, encoding);
    }

    /**
     * 개인키를 이용한 복호화 (정보보호용)
     *
     * @param encryptedStr    the encrypted string
     * @param encPrivateKeyStr the encPrivateKeyStr
     * @return the string string
     */
    @Override
    public String decryptAsymKey(String encryptedStr, String encPrivateKeyStr) {
        return this.decryptAsymKey(encryptedStr, encPrivateKeyStr, defaultEncoding);
    }

    /**
     * 개인키를 이용한 복호화 (정보보호용)
     *
     * @param encryptedStr    the encrypted string
     * @param privateKey      the private key
     * @return the string string
     */
    @Override
    public String decryptAsymKey(String encryptedStr, PrivateKey privateKey) {
        return this.decryptAsymKey(encryptedStr, privateKey, defaultEncoding);
    }

    /**
     * 개인키를 이용한 복호화 (정보보호용)
     *
     * @param encryptedStr    the encrypted string
     * @param privateKey       the private key
     * @param encoding        the encoding
     * @return the string  string
     */
    @Override
    public String decryptAsymKey(String encryptedStr, PrivateKey privateKey, EncodeType encoding) {

        //해당 인코딩으로 디코딩 후 -> 개인키로 복호화 처리
        byte[] signedBytes = baseCryptoService.decryptAsymKey(this.stringToBytes(encryptedStr, encoding), privateKey);

        return this.getString(signedBytes);
    }

    /**
     * 개인키를 이용한 복호화 (정보보호용)
     *
     * @param encryptedStr    the encrypted string
     * @param encPrivateKeyStr the encPrivateKeyStr
     * @param encoding        the encoding
     * @return the string  string
     */
    @Override
    public String decryptAsymKey(String encryptedStr, String encPrivateKeyStr, EncodeType encoding) {

        //해당 인코딩으로 디코딩 후 -> 개인키로 복호화 처리
        byte[] signedBytes = baseCryptoService.decryptAsymKey(this.stringToBytes(encryptedStr, encoding), this.stringToBytes(encPrivateKeyStr, encoding));

        return this.getString(signedBytes);
    }

    /**
     * 공개 키를 이용한 검증
     *
     * @param message         the message
     * @param signedStr       the signed str
     * @param encPublicKeyStr  the encPublicKeyStr
     * @return the boolean true sucess/false fail
     */
    @Override
    public boolean verifySign(String message, String signedStr, String encPublicKeyStr) {
        return this.verifySign(message, signedStr, encPublicKeyStr, defaultEncoding);
    }

    /**
     * 공개 키를 이용한 검증
     *
     * @param message         the message
     * @param signedStr       the signed str
     * @param encPublicKeyStr  the encPublicKeyStr
     * @param algo            the algorithm
     * @return the boolean true sucess/false fail
     */
    @Override
    public boolean verifySign(String message, String signedStr, String encPublicKeyStr, String algo) {
        return this.verifySign(message, signedStr, encPublicKeyStr, algo, defaultEncoding);
    }

    /**
     * 공개 키를 이용한 검증
     *
     * @param message         the message
     * @param signedStr       the signed str
     * @param encPublicKeyStr  the encPublicKeyStr
     * @param encoding        the encoding
     * @return the boolean true sucess/false fail
     */
    @Override
    public boolean verifySign(String message, String signedStr, String encPublicKeyStr, EncodeType encoding) {

        return baseCryptoService.verifySign(
                this.stringToBytes(signedStr, encoding),
                this.getBytes(message),
                this.stringToBytes(encPublicKeyStr, encoding));
    }

    /**
     * 공개 키를 이용한 검증
     *
     * @param message         the message
     * @param signedStr       the signed str
     * @param encPublicKeyStr  the encPublicKeyStr
     * @param encoding        the encoding
     * @param algo            the algorithm
     * @return the boolean true sucess/false fail
     */
    @Override
    public boolean verifySign(String message, String signedStr, String encPublicKeyStr, String algo, EncodeType encoding) {

        return baseCryptoService.verifySign(
                this.stringToBytes(signedStr, encoding),
                this.getBytes(message),
                this.stringToBytes(encPublicKeyStr, encoding),
                algo);
    }

    /**
     * 공개 키를 이용한 검증
     *
     * @param message       the message
     * @param signedStr     the signed str
     * @param publicKey     the public key
     * @return the boolean true sucess/false fail
     */
    @Override
    public boolean verifySign(String message, String signedStr, PublicKey publicKey) {
        return this.verifySign(message, signedStr, publicKey, defaultEncoding);
    }

    /**
     * 공개 키를 이용한 검증
     *
     * @param message          the message
     * @param signedStr        the signed str
     * @param publicKey        the public key
     * @param algo             the algorithm
     * @return the boolean true sucess/false fail
     */
    @Override
    public boolean verifySign(String message, String signedStr, PublicKey publicKey, String algo) {
        return this.verifySign(message, signedStr, publicKey, algo, defaultEncoding);
    }

    /**
     * 공개 키를 이용한 검증
     *
     * @param message       the message
     * @param signedStr     the signed str
     * @param publicKey     the public key
     * @param encoding      the encoding
     * @return the boolean true sucess/false fail
     */
    @Override
    public boolean verifySign(String message, String signedStr, PublicKey publicKey, EncodeType encoding) {

        return baseCryptoService.verifySign(
                this.stringToBytes(signedStr, encoding),
                this.getBytes(message),
                publicKey);
    }

    /**
     * 공개 키를 이용한 검증
     *
     * @param message       the message
     * @param signedStr     the signed str
     * @param publicKey     the public key
     * @param encoding      the encoding
     * @param algo            the algorithm
     * @return the boolean true sucess/false fail
     */
    @Override
    public boolean verifySign(String message, String signedStr, PublicKey publicKey, String algo, EncodeType encoding) {

        return baseCryptoService.verifySign(
                this.stringToBytes(signedStr, encoding),
                this.getBytes(message),
                publicKey,
                algo);
    }

    /**
     * 전자 서명 만들기(개인키 사용)
     *
     * @param message        the message
     * @param privateKeyStr  the private key
     * @return the string
     */
    @Override
    public String sign(String message, String privateKeyStr) {

        return this.sign(message, privateKeyStr, defaultEncoding);
    }

    /**
     * 전자 서명 만들기(개인키 사용)
     *
     * @param message        the message
     * @param encPrivateKeyStr  the encPrivateKeyStr
     * @param algo           the algorithm
     * @return the string
     */
    @Override
    public String sign(String message, String encPrivateKeyStr, String algo) {

        return this.sign(message, encPrivateKeyStr, algo, defaultEncoding);
    }

    /**
     * 전자 서명 만들기(개인키 사용)
     *
     * @param message       the message
     * @param privateKeyStr the encPrivateKeyStr
     * @param encoding      the encoding
     * @return the string
     */
    @Override
    public String sign(String message, String privateKeyStr, EncodeType encoding) {
        byte[] signedBytes = baseCryptoService.sign(this.getBytes(message), this.stringToBytes(privateKeyStr, encoding));
        return this.bytesToString(signedBytes, encoding);
    }

    /**
     * 전자 서명 만들기(개인키 사용)
     *
     * @param message         the message
     * @param encPrivateKeyStr  the encPrivateKeyStr
     * @param encoding        the encoding
     * @param algo            the algorithm
     * @return the string
     */
    @Override
    public String sign(String message, String encPrivateKeyStr, String algo, EncodeType encoding) {

        byte[] signedBytes = baseCryptoService.sign(this.getBytes(message), this.stringToBytes(encPrivateKeyStr, encoding), algo);
        return this.bytesToString(signedBytes, encoding);
    }

    /**
     * 전자 서명 만들기(개인키 사용)
     *
     * @param message           the message
     * @param privateKey        the private key
     * @return the string
     */
    @Override
    public String sign(String message, PrivateKey privateKey) {

        return this.sign(message, privateKey, defaultEncoding);
    }

    /**
     * 전자 서명 만들기(개인키 사용)
     *
     * @param message            the message
     * @param privateKey         the private key
     * @param algo               the algorithm
     * @return the string
     */
    @Override
    public String sign(String message, PrivateKey privateKey, String algo) {

        return this.sign(message, privateKey, algo, defaultEncoding);
    }

    /**
     * 전자 서명 만들기(개인키 사용)
     *
     * @param message            the message
     * @param privateKey         the private key
     * @param encoding           the encoding
     * @return the string
     */
    @Override
    public String sign(String message, PrivateKey privateKey, EncodeType encoding) {
        return this.sign(message, privateKey, null, encoding);
    }

    /**
     * 전자 서명 만들기(개인키 사용)
     *
     * @param message            the message
     * @param privateKey         the private key
     * @param algo               the algorithm
     * @param encoding           the encoding
     * @return the string
     */
    @Override
    public String sign(String message, PrivateKey privateKey, String algo, EncodeType encoding) {
        if (encoding == null) encoding = this.defaultEncoding;
        byte[] signedBytes = baseCryptoService.sign(this.getBytes(message), privateKey, algo);
        return this.bytesToString(signedBytes, encoding);
    }

    /**
     * 메세지 인증 코드 생성
     * 기본 인코딩 사용
     *
     * @param message   the message
     * @param encKeyStr the encKeyStr
     * @return String string
     */
    @Override
    public String getMAC(String message, String encKeyStr) {

        return this.getMAC(message, encKeyStr, defaultEncoding);
    }

    /**
     * 메세지 인증 코드 생성(알고리즘 지정, 기본 인코딩 사용)
     *
     * @param message   the message
     * @param encKeyStr the encKeyStr
     * @param algo      the algorithm
     * @return String string
     */
    @Override
    public String getMAC(String message, String encKeyStr, String algo) {

        return this.getMAC(message, encKeyStr, algo, defaultEncoding);
    }

    /**
     * 메세지 인증 코드 생성(인코딩 지정)
     *
     * @param message  the message
     * @param encKeyStr the encKeyStr
     * @param encoding the encoding
     * @return String string
     */
    @Override
    public String getMAC(String message, String encKeyStr, EncodeType encoding) {

        return this.getMAC(message, encKeyStr, null, encoding);
    }


    /**
     * 메세지 인증 코드 생성
     * 알고리즘, 인코딩 지정
     *
     * @param message  the message
     * @param encKeyStr the encKeyStr
     * @param algo     the algorithm
     * @param encoding the encoding
     * @return String string
     */
    @Override
    public String getMAC(String message, String encKeyStr, String algo, EncodeType encoding) {

        if (encoding == null) encoding = this.defaultEncoding;

        byte[] signedBytes = baseCryptoService.getMACHash(this.getBytes(message), this.stringToBytes(encKeyStr, encoding), algo);

        return this.bytesToString(signedBytes, encoding);
    }

    /**
     * 메세지 무결성 확인
     * 기본 인코딩 사용
     *
     * @param source  Check source
     * @param encKeyStr  key
     * @param encMacStr target MAC code
     * @return boolean
     */
    @Override
    public boolean verifyMac(String source, String encKeyStr, String encMacStr) {

        return this.verifyMac(source, encKeyStr, encMacStr, defaultEncoding);
    }

    /**
     * 메세지 무결성 확인
     * 기본 인코딩 사용
     *
     * @param source  Check source
     * @param encKeyStr  key
     * @param encMacStr target MAC code
     * @param algo      알고리즘 지정
     * @return boolean
     */
    @Override
    public boolean verifyMac(String source, String encKeyStr, String encMacStr, String algo) {

        return this.verifyMac(source, encKeyStr, encMacStr, algo, defaultEncoding);
    }

    /**
     * 메세지 무결성 확인
     *
     * @param source   Check source
     * @param encKeyStr   key
     * @param encMacStr  target MAC code
     * @param encoding 인코딩 지정
     * @return boolean
     */
    @Override
    public boolean verifyMac(String source, String encKeyStr, String encMacStr, EncodeType encoding) {

        return this.verifyMac(source, encKeyStr, encMacStr, null, encoding);
    }

    /**
     * 메세지 무결성 확인
     *
     * @param source   Check source
     * @param encKeyStr   key
     * @param encMacStr  target MAC code
     * @param algo     알고리즘 지정
     * @param encoding 인코딩 지정
     * @return boolean
     */
    @Override
    public boolean verifyMac(String source, String encKeyStr, String encMacStr, String algo, EncodeType encoding) {

        String encSourceMacStr = this.getMAC(source, encKeyStr, algo, encoding);
        return MessageDigest.isEqual(encSourceMacStr.getBytes(StandardCharsets.UTF_8), StringByteUtil.getBytes(encMacStr));
    }

    /**
     * Key 객체 초기화
     *
     * @param key the key
     */
    @Override
    public void clear(Key key) {

        baseCryptoService.clear(key);
    }

    @Override
    public void clear(AlgorithmParameterSpec parameterSpec) {

        baseCryptoService.clear(parameterSpec);
    }

    @Override
    public void clear(KeySpec keySpec) {

        baseCryptoService.clear(keySpec);
    }

    @Override
    public void destory() {

        if (staticKey != null) this.staticKey.clear();
    }
}
