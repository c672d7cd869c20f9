package com.lanralix.crypto.service;

import com.lanralix.common.constant.EncodeType;
import com.lanralix.crypto.key.StaticKey;

import java.security.Key;
import java.security.KeyPair;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

/**
 * Each operation comes in a String-returning form and a ToBytes form that take the same param
 * object. Callers choose the input fields and EncodeTypes on that object rather than through
 * method arguments. getBaseCryptoService exposes the byte-array layer beneath this one. The clear
 * overloads and destory take the standard Java security types, so any key or spec built through
 * this interface can be handed back to it for disposal.
 */
public interface BandiCryptoService {
	// 기본 인코딩 타입 얻기
	EncodeType getDefaultEncodeType();

	// byte[] -> string
	String encodeToString(byte[] bytes);

	// byte[] -> string
	String encodeToString(byte[] bytes, EncodeType encodeType);

	// string -> byte[]
	byte[] decodeToBytes(String str);

	// string -> byte[]
	byte[] decodeToBytes(String str, EncodeType encodeType);

	// 정적 키 얻기
	StaticKey getStaticKey();

	// 기본 암호화 서비스
	BaseCryptoService getBaseCryptoService();

	// 난수 생성
	String getRandom(int size);

	// 난수 생성
	String getRandom(int size, EncodeType encodeType);

	// 난수 생성
	byte[] getRandomToBytes(int size);

	// 난수 생성
	char[] getRandomNumeric(int size);

	// 난수 생성
	char[] getRandomAlpha(int size);

	// 난수 생성
	char[] getRandomAlphaNum(int size);

	// 지정한 문자들로 난수 생성
	char[] getRandomLimitChars(int pwlen, String limitChars);

	// 데이터 암호화
	String encryptScript(CryptParam cryptParam);

	// 데이터 암호화
	byte[] encryptScriptToBytes(CryptParam cryptParam);

	// 데이터 복호화
	String decryptScript(CryptParam cryptParam);

	// 데이터 복호화
	byte[] decryptScriptToBytes(CryptParam cryptParam);

	// 해쉬 코드 얻기
	String getHashCode(HashCryptParam cryptParam);

	// 해쉬 코드 얻기
	byte[] getHashCodeToBytes(HashCryptParam cryptParam);

	// 암호화 키 생성
	String getEncryptKey(KeyCryptParam cryptParam);

	// 암호화 키 생성
	byte[] getEncryptKeyToBytes(KeyCryptParam cryptParam);

	// Skey로 데이터 암호화
	String encryptBySkey(CryptParam cryptParam);

	// Skey로 데이터 암호화
	byte[] encryptBySkeyToBytes(CryptParam cryptParam);

	// Skey로 데이터 복호화
	String decryptBySkey(CryptParam cryptParam);

	// Skey로 데이터 복호화
	byte[] decryptBySkeyToBytes(CryptParam cryptParam);

	// 데이터 암호화
	String encrypt(CryptParam cryptParam);

	// 데이터 암호화
	byte[] encryptToBytes(CryptParam cryptParam);

	// 데이터 복호화
	String decrypt(CryptParam cryptParam);

	// 데이터 복호화
	byte[] decryptToBytes(CryptParam cryptParam);

	// Key 생성
	KeyPair generateKeyPair();

	// Key 생성
	KeyPair generateKeyPair(String algo, String provider);

	// Key 생성
	KeyPair generateKeyPair(String algo, String provider, EncodeType keyEncodeType);

	// PKI 데이터 암호화
	String encryptPKI(PkiCryptParam cryptParam);

	// PKI 데이터 암호화
	byte[] encryptPKIToBytes(PkiCryptParam cryptParam);

	// PKI 데이터 복호화
	String decryptPKI(PkiCryptParam cryptParam);

	// PKI 데이터 복호화
	byte[] decryptPKIToBytes(PkiCryptParam cryptParam);

	// 전자서명 검증
	boolean verifySign(PkiCryptParam cryptParam);

	// 전자서명 생성
	String sign(PkiCryptParam cryptParam);

	// 전자서명 생성
	byte[] signToBytes(PkiCryptParam cryptParam);

	// MAC Hash 얻기
	String getMAC(CryptParam cryptParam);

	// MAC Hash 얻기
	byte[] getMACToBytes(CryptParam cryptParam);

	// MAC Hash 확인
	boolean verifyMac(CryptParam cryptParam);

	// Key 객체 파기
	void clear(Key key);

	// AlgorithmParameterSpec 객체 파기
	void clear(AlgorithmParameterSpec algorithmParameterSpec);

	// KeySpec 객체 파기
	void clear(KeySpec keySpec);

	// 해당 객체 파기
	void destory();
}
