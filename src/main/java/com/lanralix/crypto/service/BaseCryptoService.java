package com.lanralix.crypto.service;

import java.io.InputStream;
import java.security.Key;
import java.security.KeyPair;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.KeySpec;

/**
 * BaseCryptoService
 */
public interface BaseCryptoService {
	/**
	 * Every operation below works on raw byte arrays or standard Java security types. Overloads
	 * without an algorithm argument leave that choice to the implementation, so results from the
	 * short and long forms match only when the same algorithm ends up in use. Asymmetric
	 * operations accept keys either as encoded byte arrays or as PublicKey and PrivateKey objects.
	 */
	void init();

	/**
	 * Sets the mode.
	 */
	void setMode(int mode);

	/**
	 * It creates the Random Number.
	 */
	byte[] getRandom(int size);

	/**
	 * Returns ints rather than bytes, unlike getRandom above; size and start are passed straight
	 * through to the implementation.
	 */
	int[] getRandomInt(int start, int size);

	/**
	 * It creates a symmetric key.
	 */
	byte[] getEncryptKey();

	/**
	 * It creates a symmetric key based on the specified algorithm name.
	 */
	byte[] getEncryptKey(String algorithm);

	/**
	 * It creates a symmetric key using a specified size and seed.
	 * 
	 * @param size Bit Size
	 * @param seed Random Data
	 */
	byte[] getFixedEncryptKey(int size, byte[] seed);

	/**
	 * It encrypts data with a specified symmetric key.
	 */
	byte[] encrypt(byte[] fullData, byte[] keyData);

	/**
	 * It encrypts the data using the specified symmetric key and Initial Vector.
	 */
	byte[] encrypt(byte[] fullData, byte[] keyData, byte[] intVect);

	/**
	 * It encrypts data using specified symmetric key, Initial Vector, and Algorithm
	 * name.
	 */
	byte[] encrypt(byte[] fullData, byte[] keyData, byte[] intVect, String algo);

	/**
	 * It decrypts data with specified symmetric key
	 */
	byte[] decrypt(byte[] encData, byte[] keyData);

	/**
	 * It decrypts data with the specified symmetric key and Initial Vector.
	 */
	byte[] decrypt(byte[] encData, byte[] keyData, byte[] intVect);

	/**
	 * It decrypts data with specified symmetric key, Initial Vector, and Algorithm
	 * name.
	 */
	byte[] decrypt(byte[] encData, byte[] keyData, byte[] intVect, String algo);

	/**
	 * It creates a Hash value.
	 */
	byte[] digestMsg(byte[] fullData);

	/**
	 * It creates a HASH value through the specified algorithm.
	 */
	byte[] digestMsg(byte[] fullData, String algo);

	/**
	 * It creates a Hash value of the stream data.
	 */
	byte[] digestMsg(InputStream dataInputStream);

	/**
	 * It creates a Hash value of the stream data through the specified algorithm.
	 */
	byte[] digestMsg(InputStream dataInputStream, String algo);

	/**
	 * It creates a MAC value.
	 */
	byte[] getMACHash(byte[] fullData, byte[] keyData);

	/**
	 * It creates a MAC value using the specified algorithm.
	 */
	byte[] getMACHash(byte[] fullData, byte[] keyData, String algo);

	/**
	 * It checks the MAC value.
	 */
	boolean verifyMac(byte[] fullData, byte[] keyData, byte[] macHash);

	/**
	 * It checks the MAC value using the specified algorithm.
	 */
	boolean verifyMac(byte[] fullData, byte[] keyData, byte[] macHash, String algo);

	/**
	 * It creates an asymmetric key pair.
	 */
	KeyPair generateKeyPair();

	/**
	 * It creates an asymmetric key pair with the specified algorithm.
	 */
	KeyPair generateKeyPair(String algo);

	/**
	 * It creates an asymmetric key pair from the given source and key length data.
	 */
	KeyPair generateKeyPair(byte[] source, byte[] keyLen);

	/**
	 * It performs digital signature using the specified key data and source data.
	 */
	byte[] sign(byte[] source, byte[] pukData);

	/**
	 * It performs the digital signature using the specified key data, source data
	 * and algorithm.
	 */
	byte[] sign(byte[] source, byte[] pukData, String algo);

	/**
	 * It performs digital signature using the specified PrK and source data.
	 */
	byte[] sign(byte[] source, PrivateKey prkData);

	/**
	 * It processes the digital signature using the key and algorithm.
	 */
	byte[] sign(byte[] fullData, PrivateKey prkData, String algo);

	/**
	 * It verifies digital signatures using source data and tag.
	 */
	boolean verifySign(byte[] source, byte[] tag, byte[] pukData);

	/**
	 * It verifies digital signatures using source data and tag with the specified
	 * algorithm.
	 */
	boolean verifySign(byte[] source, byte[] tag, byte[] pukData, String algo);

	/**
	 * It verifies digital signatures using source data and tag.
	 */
	boolean verifySign(byte[] source, byte[] tag, PublicKey pukData);

	/**
	 * It verifies digital signatures with source data and tag using Algorithm.
	 */
	boolean verifySign(byte[] source, byte[] tag, PublicKey pukData, String algo);

	/**
	 * It encrypts key data with the specified PuK.
	 */
	byte[] encryptAsymKey(byte[] data, byte[] pukData);

	/**
	 * It encrypts key data with specified PuK and Algorithm.
	 */
	byte[] encryptAsymKey(byte[] data, byte[] pukData, String algo);

	/**
	 * It encrypts key data with specified PuK.
	 */
	byte[] encryptAsymKey(byte[] data, PublicKey pukData);

	/**
	 * It encrypts key data with specified PuK and Algorithm.
	 */
	byte[] encryptAsymKey(byte[] data, PublicKey pukData, String algo);

	/**
	 * It decrypts key data with specified PrK.
	 */
	byte[] decryptAsymKey(byte[] data, byte[] prkData);

	/**
	 * It decrypts key data with specified PrK and Algorithm.
	 */
	byte[] decryptAsymKey(byte[] data, byte[] prkData, String algo);

	/**
	 * It decrypts key data with specified PrK.
	 */
	byte[] decryptAsymKey(byte[] data, PrivateKey prkData);

	/**
	 * It decrypts key data with specified PrK and Algorithm.
	 */
	byte[] decryptAsymKey(byte[] data, PrivateKey prkData, String algo);

	/**
	 * Self-Test
	 */
	boolean selfTest();

	/**
	 * It destroys Key object.
	 */
	void clear(Key key);
	/**
	 * It destroys AlgorithmSpec object.
	 */
	void clear(AlgorithmParameterSpec algorithmSpec);

	/**
	 * It destroys KeySpec object
	 */
	void clear(KeySpec keySpec);
}
