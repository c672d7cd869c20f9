/*
 * Maps short algorithm codes to JCA algorithm names, builds JCA engines from them, and uses those
 * engines for symmetric and RSA encryption, signing, HMAC, digests, random bytes and key
 * generation. Subclasses supply the provider name and flags for SEED, ARIA and AES support and for
 * when signing uses the provider. Most public operations follow the same path: a null algo becomes
 * getDefaultAlgo(type), getAlgorithm(type, algo) translates it, a get* factory creates the engine
 * (from the provider when the name is non-null), and the engine runs. Caller-supplied key arrays
 * and the key objects built from them are passed to ClrUtil.clear or clear in finally blocks once
 * the engine no longer needs them. Checked JCA exceptions are rethrown wrapped in
 * BandiCryptoException.
 */
package com.lanralix.crypto.service;

import com.lanralix.common.util.ClrUtil;
import com.lanralix.crypto.exception.BandiCryptoException;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Commom Module. Java BaseCrypto Service
 */
public abstract class AbstractJavaBaseCryptoService extends AbstractBaseCryptoService {

    /**
     * Delegates to the map constructor with a null map, so the superclass decides what
     * getDefaultAlgo returns in that case.
     */
    public AbstractJavaBaseCryptoService() {
        this(null);
    }

    /**
     * 알고리즘 맵을 지정하는 Constructor
     */
    public AbstractJavaBaseCryptoService(Map<String, String> alogMap) {
        super(alogMap);
    }
    
    /**
     * SeedSUpport 설정
     * @return
     */
    protected abstract boolean isSeed();
    
    /**
     * AriaSUpport 설정
     * @return
     */
    protected abstract boolean isAria();
    
    /**
     * AESSUpport 설정
     * @return
     */
    protected abstract boolean isAES();
    
    /**
     * 서명 시 provider 사용 여부
     * @param algo
     * @return
     */
    protected abstract boolean isSignRSA(String algo);
    
    /**
     * provider name
     * @return
     */
    protected abstract String getProviderName();
    
    /**
     * KeySpec 값을 생성한다.
     * @param type
     * @param keyBytes
     * @param algo
     * @return
     */
    protected KeySpec getKeySpec(String type, byte[] keyBytes, String algo) {
        // The type chooses the spec class: getPublicKey asks for X509 and getPrivateKey for PKCS8.
        // SECRET returns a SecretKeySpec, which also implements Key, and this is why getSecretKey
        // can cast the result. algo is read only on the SECRET branch. Any other type, including
        // null, throws BandiCryptoException.
        if ("X509".equals(type)) {
            return new X509EncodedKeySpec(keyBytes);
        } else if ("PKCS8".equals(type)) {
            return new PKCS8EncodedKeySpec(keyBytes);
        } else if ("SECRET".equals(type)) {
            return new SecretKeySpec(keyBytes, algo);
        } else {
            throw new BandiCryptoException("Not Supported:" + type);
        }
    }
    
    /**
     * KeyAlgorithm string 값을 생성한다.
     * @param algo
     * @return
     */
    protected String getKeyAlgorithm(String algo) {
        // Any code not listed resolves to "AES", including null, "AES_128" and "AES_256". Codes
        // only pick the family name, so "ARIA_128", "ARIA_192" and "ARIA_256" all give "ARIA";
        // getKeySize supplies the length separately.
        String algorithm = "AES";
        if("SEED_128".equals(algo)){
            algorithm = "SEED";
        } else if("ARIA_128".equals(algo)){
            algorithm = "ARIA";
        } else if("ARIA_192".equals(algo)){
            algorithm = "ARIA";
        } else if("ARIA_256".equals(algo)){
            algorithm = "ARIA";
        }
        
        return algorithm;
    }
    
    
    /**
     * KeyPairAlgorithm string 값을 생성한다.
     * @param algo
     * @return
     */
    protected String getKeyPairAlgorithm(String algo) {
        // A null algo or one not starting with "EC" gives "RSA", so "RSA_4096" gives "RSA" and
        // "EC" gives "EC".
        if(algo != null && algo.startsWith("EC")){
            return "EC";
        } else {
            return "RSA";
        }
    }
    
    
    /**
     * KeyFactoryAlgorithm string 값을 생성한다.
     * @param algo
     * @return
     */
    protected String getKeyFactoryAlgorithm(String algo) {
        // Ignores algo and returns "RSA" for every input. Because of this, getPublicKey and
        // getPrivateKey build an RSA KeyFactory whatever algo they receive.
        return "RSA";
    }
    
    /**
     * SignAlgorithm string 값을 생성한다.
     * @param algo
     * @return
     */
    protected String getSignAlgorithm(String algo) {
        // Only RS256 and PS256 are translated. Any other value passes through unchanged, so a full
        // JCA name such as "SHA256withECDSA" can be given directly.
        if("RS256".equals(algo)){
            return "SHA256withRSA";
        } else if("PS256".equals(algo)){
            return "SHA256withRSA/PSS";
        } else {
            return algo;
        }
    }
    
    /**
     * CipherAlgorithm string 값을 생성한다.
     * @param algo
     * @return
     */
    protected String getChiperAlgorithm(String algo) {
        // Results are transformation strings of the form name/mode/padding. encrypt and decrypt
        // later take the part before the first "/" as the key algorithm. Unknown codes pass
        // through unchanged.
        if("AES_CBC_NOPAD".equals(algo)){
            return "AES/CBC/NoPadding";
        } else if("AES_CBC_PKIC5".equals(algo)){
            return "AES/CBC/PKCS5Padding";
        } else if("SEED_CBC_NOPAD".equals(algo)){
            return "SEED/CBC/NoPadding";
        } else if("SEED_ECB_PKIC5".equals(algo)){
            return "SEED/CBC/PKCS5Padding";
        } else if("ARIA_CBC_NOPAD".equals(algo)){
            return "ARIA/CBC/NoPadding";
        } else if("ARIA_CBC_PKIC5".equals(algo)){
            return "ARIA/CBC/PKCS5Padding";
        } else {
            return algo;
        }
    }
    
    
    /**
     * Async CipherAlgorithm string 값을 생성한다.
     * @param algo
     * @return
     */
    protected String getAsyncChiperAlgorithm(String algo) {
        // Each code maps to an RSA transformation in ECB mode. Unknown codes, including full
        // transformation names, pass through unchanged.
        if("RSA_CBC_PKIC1".equals(algo)){
            return "RSA/ECB/PKCS1Padding";
        } else if("RSA_CBC_OAEP_SHA1".equals(algo)){
            return "RSA/ECB/OAEPWithSHA-1AndMGF1Padding";
        } else if("RSA_CBC_OAEP_SHA256".equals(algo)){
            return "RSA/ECB/OAEPWithSHA-256AndMGF1Padding";
        } else {
            return algo;
        }
    }
    
    /**
     * MACAlgorithm string 값을 생성한다.
     * @param algo
     * @return
     */
    protected String getMacAlgorithm(String algo) {
        // getMACHash reads the resulting name back from the Mac (for example "HmacSHA256") and
        // uses it as the SecretKeySpec algorithm.
        if("SHA256".equals(algo)){
            return "HmacSHA256";
        } else if("SHA384".equals(algo)){
            return "HmacSHA384";
        } else if("SHA512".equals(algo)){
            return "HmacSHA512";
        } else {
            return algo;
        }
    }
    
    /**
     * MessageDigestAlgorithm string 값을 생성한다.
     * @param algo
     * @return
     */
    protected String getMessageDigestAlgorithm(String algo) {
        // The exact names "MD5" and "SHA-1" produced here are what getMessageDigest compares
        // against when it decides to bypass the provider.
        if("SHA1".equals(algo)){
            return "SHA-1";
        } else if("SHA256".equals(algo)){
            return "SHA-256";
        } else if("SHA384".equals(algo)){
            return "SHA-384";
        } else if("SHA512".equals(algo)){
            return "SHA-512";
        } else if("MD5".equals(algo)){
            return "MD5";
        } else {
            return algo;
        }
    }
    
    /**
     * SecureRandomAlgorithm string 값을 생성한다.
     * @param algo
     * @return
     */
    protected String getSecureRandomAlgorithm(String algo) {
        // Only SHA1 and SHA256 are translated. Anything else, including a full SecureRandom
        // algorithm name, is handed to SecureRandom.getInstance unchanged.
        if("SHA1".equals(algo)){
            return "SHA1PRNG";
        } else if("SHA256".equals(algo)){
            return "SHA256DRBG";
        } else {
            return algo;
        }
    }
    
    
    /**
     * 기본적으로 사용하는 알고리즘 문자을을 생성한다.
     * @param type
     * @param algo
     * @return
     */
    protected String getAlgorithm(String type, String algo) {
        // Every engine factory below routes through this dispatcher, so a subclass can change the
        // naming for one engine kind by overriding the matching mapper. An unknown type returns
        // algo untouched.
        if("KEY".equals(type)){
            return getKeyAlgorithm(algo);
        } else if("KEY_PAIR".equals(type)){
            return getKeyPairAlgorithm(algo);
        } else if("KEY_FACTORY".equals(type)){
            return getKeyFactoryAlgorithm(algo);
        } else if("SIGN".equals(type)){
            return getSignAlgorithm(algo);
        } else if("CIPHER".equals(type)){
            return getChiperAlgorithm(algo);
        } else if("ASYN_CIPHER".equals(type)){
            return getAsyncChiperAlgorithm(algo);
        } else if("MAC".equals(type)){
            return getMacAlgorithm(algo);
        } else if("MESSAGE_DIGEST".equals(type)){
            return getMessageDigestAlgorithm(algo);
        } else if("SECURE_RANDOM".equals(type)){
            return getSecureRandomAlgorithm(algo);
        } else {
            return algo;
        }
    }
    
    
    /**
     * KeyGenerator 를 생성한다.
     * @return
     */
    protected KeyGenerator getKeyGenerator() {
        // Like the other no-argument factories, this combines getDefaultAlgo for its type with
        // getProviderName() and defers to the two-argument overload.
        return getKeyGenerator(getDefaultAlgo("KEY"), getProviderName());
    }
    
    /**
     * key size 값을 생성한다.
     * @param algo
     * @return
     */
    protected int getKeySize(String algo) {
        // The length is in bits and defaults to 256 for any unlisted code. For example "AES_128"
        // gives 128, while "AES_256", null or an unknown code gives 256.
        int length = 256;

        if("AES_128".equals(algo)){
            length = 128;
        } else if("AES_192".equals(algo)){
            length = 192;
        } else if("SEED_128".equals(algo)){
            length = 128;
        } else if("ARIA_128".equals(algo)){
            length = 128;
        } else if("ARIA_192".equals(algo)){
            length = 192;
        } else if("ARIA_256".equals(algo)){
            length = 256;
        } 
        return length;
    }
    
    /**
     * KeyGenerator 를 생성한다.
     * @return
     */
    protected KeyGenerator getKeyGenerator(String algo, String provider) {
        // The same code drives both the name and the size. For example "ARIA_192" gives the
        // algorithm "ARIA" with 192 bits, and "SEED_128" gives "SEED" with 128 bits.
        String algorithm = getAlgorithm("KEY", algo);
        int length = getKeySize(algo);

        try {
            KeyGenerator keyGen = null;
            // On this branch algo must be non-null, because startsWith is called on it. When the
            // code is AES but isAES() is false, the generator comes from the default JCA providers
            // and uses their default randomness. Otherwise it comes from the named provider and is
            // seeded from getSecureRandom(), which draws from the same provider.
            if(provider != null){
                if(algo.startsWith("AES") && !isAES()) {
                    keyGen = KeyGenerator.getInstance(algorithm);
                    keyGen.init(length);
                } else {
                    keyGen = KeyGenerator.getInstance(algorithm, provider);
                    keyGen.init(length, getSecureRandom());
                }
            }else{
                // With no provider name, the generator is looked up across the installed providers
                // and uses its own default randomness.
                keyGen = KeyGenerator.getInstance(algorithm);
                keyGen.init(length);
                
            }
            return keyGen;
        } catch (NoSuchAlgorithmException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchProviderException e) {
            throw new BandiCryptoException(e);
        }

    }

    /**
     * KeyPairGenerator 를 생성한다.
     * @return
     */
    protected KeyPairGenerator getKeyPairGenerator() {
        return getKeyPairGenerator(getDefaultAlgo("KEY_PAIR"), getProviderName());
    }
    
    /**
     * KeyPairGenerator 를 생성한다.
     * @return
     */
    protected KeyPairGenerator getKeyPairGenerator(String algo, String provider) {
        // The name comes from getKeyPairAlgorithm. An EC name always gets 256 bits, and any RSA
        // code other than the three listed gets 2048. For example "RSA_4096" gives 4096 and
        // "RSA_3072" gives 2048.
        String algorithm = getAlgorithm("KEY_PAIR", algo);
        int length = 2048;

        if ("RSA_1024".equals(algo)) {
            length = 1024;
        } else if ("RSA_2048".equals(algo)) {
            length = 2048;
        } else if ("RSA_4096".equals(algo)) {
            length = 4096;
        } else if ("EC".equals(algorithm)) {
            length = 256;
        }
        
        try {

            KeyPairGenerator keyPairGen;
            if(provider != null){
                keyPairGen = KeyPairGenerator.getInstance(algorithm, provider);
            }else{
                keyPairGen = KeyPairGenerator.getInstance(algorithm);
            }
            // No SecureRandom is passed, so the generator uses its own default randomness source.
            keyPairGen.initialize(length);
            return keyPairGen;
        } catch (NoSuchAlgorithmException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchProviderException e) {
            throw new BandiCryptoException(e);
        }

    }
    
    /**
     * Signature 를 생성한다.
     * @return
     */
    protected Signature getSignature() {
        return getSignature(getDefaultAlgo("SIGN"), getProviderName());
    }

    /**
     * Signature 를 생성한다.
     * @param algo
     * @return
     */
    protected Signature getSignature(String algo, String provider) {
        // The algo goes through getSignAlgorithm, so "RS256" becomes "SHA256withRSA". Callers
        // choose the provider argument, and sign and verifySign pass null when isSignRSA is false.
        String algorithm = getAlgorithm("SIGN", algo);
        
        try {
            if (provider != null) {
                    return Signature.getInstance(algorithm, provider);
                
            } else {
                return Signature.getInstance(algorithm);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchProviderException e) {
            throw new BandiCryptoException(e);
        }
    }

    
    /**
     * Cipher 를 생성한다.
     * @return
     */
    protected Cipher getCipher() {
        return getCipher(getDefaultAlgo("CIPHER"), getProviderName());
    }
    
    /**
     * Cipher 를 생성한다.
     * @param algo
     * @param provider
     * @return
     */
    protected Cipher getCipher(String algo, String provider) {
        // Applies the same AES rule as getKeyGenerator. A non-null provider requires a non-null
        // algo, and AES codes without AES support fall back to the default providers.
        String algorithm = getAlgorithm("CIPHER", algo);
        
        try {
            if (provider != null) {
                if(algo.startsWith("AES") && !isAES()){
                    return Cipher.getInstance(algorithm);
                }else{
                    return Cipher.getInstance(algorithm, provider);
                }
            } else {
                return Cipher.getInstance(algorithm);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchPaddingException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchProviderException e) {
            throw new BandiCryptoException(e);
        } 
    }
    
    /**
     * Cipher 를 생성한다.
     * @return
     */
    protected Cipher getAsynCipher() {
        return getAsynCipher(getDefaultAlgo("ASYN_CIPHER"), getProviderName());
    }
    
    /**
     * Cipher 를 생성한다.
     * @param algo
     * @param provider
     * @return
     */
    protected Cipher getAsynCipher(String algo, String provider) {
        String algorithm = getAlgorithm("ASYN_CIPHER", algo);
        
        try {
            if (provider != null) {
                // Unlike getCipher, there is no AES check here: a non-null provider is always
                // used.
                return Cipher.getInstance(algorithm, provider);
            } else {
                return Cipher.getInstance(algorithm);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchPaddingException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchProviderException e) {
            throw new BandiCryptoException(e);
        } 
    }
    
    /**
     * Mac 를 생성한다.
     * @return
     */
    protected Mac getMac() {
        return getMac(getDefaultAlgo("MAC"), getProviderName());
    }
    
    /**
     * Mac 를 생성한다.
     * @param algo
     * @param provider
     * @return
     */
    protected Mac getMac(String algo, String provider) {
        String algorithm = getAlgorithm("MAC", algo);
        
        try {
            if (provider != null) {
                    return Mac.getInstance(algorithm, provider);
            } else {
                return Mac.getInstance(algorithm);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchProviderException e) {
            throw new BandiCryptoException(e);
        }
    }
    
    /**
     * MessageDigest 를 생성한다.
     * @return
     */
    protected MessageDigest getMessageDigest() {
        return getMessageDigest(getDefaultAlgo("MESSAGE_DIGEST"), getProviderName());
    }
    
    /**
     * MessageDigest 를 생성한다.
     * @param algo
     * @param provider
     * @return
     */
    protected MessageDigest getMessageDigest(String algo, String provider) {
        // The code is translated before the check below, so the input "SHA1" becomes "SHA-1" and
        // takes the default-provider path.
        String algorithm = getAlgorithm("MESSAGE_DIGEST", algo);
        
        try {
            /*
             * MD5, SHA1 인 경우 기본 제공 MessageDigest 사용
             */
            if (provider != null && !"MD5".equals(algorithm) && !"SHA-1".equals(algorithm)) {
                return MessageDigest.getInstance(algorithm,provider);
            } else {
                return MessageDigest.getInstance(algorithm);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchProviderException e) {
            throw new BandiCryptoException(e);
        }
        
    }
    
    /**
     * SecureRandom 를 생성한다.
     * @return
     */
    protected SecureRandom getSecureRandom() {
        // Every call creates a new SecureRandom, so getRandom, getRandomInt and the provider path
        // of getKeyGenerator each get their own instance.
        return getSecureRandom(getDefaultAlgo("SECURE_RANDOM"), getProviderName());
    }
    

    /**
     * SecureRandom 를 생성한다.
     * @param algo
     * @param provider
     * @return
     */
    protected SecureRandom getSecureRandom(String algo, String provider) {
        String algorithm = getAlgorithm("SECURE_RANDOM", algo);
        
        try {
            if (provider != null) {
                    return SecureRandom.getInstance(algorithm,provider);
            } else {
                return SecureRandom.getInstance(algorithm);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchProviderException e) {
            throw new BandiCryptoException(e);
        }
        
    }
    
    
    /**
     * KeyFactory 를 생성한다.
     * @return
     */
    protected KeyFactory getKeyFactory() {
        return getKeyFactory(getDefaultAlgo("KEY_FACTORY"), getProviderName());
    }
    
    /**
     * KeyFactory 를 생성한다.
     * @param algo
     * @param provider
     * @return
     */
    protected KeyFactory getKeyFactory(String algo, String provider) {
        // The name is always "RSA" because of getKeyFactoryAlgorithm, whatever algo is passed.
        String algorithm = getAlgorithm("KEY_FACTORY", algo);
        try {
            if (provider != null) {
                return KeyFactory.getInstance(algorithm, provider);
            } else {
                return KeyFactory.getInstance(algorithm);
            }
        } catch (NoSuchAlgorithmException e) {
            throw new BandiCryptoException(e);
        } catch (NoSuchProviderException e) {
            throw new BandiCryptoException(e);
        }
    }
    
    /**
     * PublicKey 생성
     * @param keyBytes
     * @return
     */
    protected PublicKey getPublicKey(byte[] keyBytes) {
        // Passes "RSA", which the KeyFactory mapping would produce for any algo anyway.
        return getPublicKey(keyBytes, "RSA");
    }
    
    /**
     * PublicKey 생성
     * @param keyBytes
     * @param algo
     * @return
     */
    protected PublicKey getPublicKey(byte[] keyBytes, String algo) {
        // A null array yields a null key rather than an exception. In that case
        // generateKeyPair(byte[], byte[]) produces a KeyPair with a null public half.
        if (keyBytes == null)
            return null;

        // No algorithm name is needed because X509EncodedKeySpec ignores the algo argument of
        // getKeySpec.
        KeySpec keySpec = getKeySpec("X509", keyBytes, null);
        try {
            KeyFactory kf = getKeyFactory(algo, getProviderName());
            PublicKey publicKey = kf.generatePublic(keySpec);
            return publicKey;
        } catch (InvalidKeySpecException e) {
            throw new BandiCryptoException(e);
        } finally {
            // Runs on both success and failure, so the caller's array is always handed to
            // ClrUtil.clear once this method returns or throws.
            ClrUtil.clear(keyBytes);
            clear(keySpec);
        }
    }
    
    /**
     * PrivateKey 생성
     * @param keyBytes
     * @return
     */
    protected PrivateKey getPrivateKey(byte[] keyBytes) {
        // Builds the private key with the RSA key factory, the same way getPublicKey(byte[])
        // builds public keys.
        return getPrivateKey(keyBytes, "RSA");
    }
    
    
    /**
     * PrivateKey 생성
     * @param keyBytes
     * @return
     */
    protected PrivateKey getPrivateKey(byte[] keyBytes, String algo) {
        if (keyBytes == null)
            return null;
        
        // The bytes must be PKCS#8 encoded; a malformed encoding raises InvalidKeySpecException,
        // which is rethrown wrapped.
        KeySpec keySpec = getKeySpec("PKCS8", keyBytes, null);
        try {
            KeyFactory kf = getKeyFactory(algo, getProviderName());
            PrivateKey privateKey = kf.generatePrivate(keySpec);
            return privateKey;
        } catch (InvalidKeySpecException e) {
            throw new BandiCryptoException(e);
        } finally {
            ClrUtil.clear(keyBytes);
            clear(keySpec);
        }
    }
 
    /**
     * SecretKey 생성
     * @param keyBytes
     * @param algo
     * @return
     */
    protected Key getSecretKey(byte[] keyBytes, String algo) {
        // The cast is valid because the SECRET branch of getKeySpec returns a SecretKeySpec. A
        // null or empty keyBytes makes SecretKeySpec throw IllegalArgumentException, which is not
        // wrapped here.
        try {
            Key key = (Key)getKeySpec("SECRET", keyBytes, algo);
            return key;
        } finally {
            ClrUtil.clear(keyBytes);
        }
    }

    
    /**
     * 기본값 IV(AlgorithmParameterSpec) 생성
     * 
     * @param ivBytes
     * @return
     */
    private AlgorithmParameterSpec getIVParameterDefault(byte[] ivBytes) {
        // A null IV returns null, and encrypt and decrypt then call cipher.init without
        // parameters.
        if (ivBytes == null)
            return null;
        
        try {
            // An IV longer than 16 bytes is cut to its first 16, so a 32-byte input keeps bytes 0
            // to 15. IvParameterSpec copies the array it receives, which is why the temporary
            // array can be passed to ClrUtil.clear right after the spec is built.
            IvParameterSpec ivSpec =  null;
            
            //16바이트를 넘는 IV는 앞 16바이트만 사용
            if(ivBytes.length>16){
                byte[] ivTempBytes = new byte[16];
                System.arraycopy(ivBytes, 0, ivTempBytes, 0, 16);
                ivSpec = new IvParameterSpec(ivTempBytes);
                ClrUtil.clear(ivTempBytes);
            }else{ 
                // An IV of 16 bytes or fewer is used as given. Whether its length is acceptable is
                // decided later by cipher.init.
                ivSpec = new IvParameterSpec(ivBytes);
            }
            return ivSpec;
        }finally{
            // The caller's IV array is passed to ClrUtil.clear whichever branch ran.
            ClrUtil.clear(ivBytes);
        }
    }
    
    
    /**
     * IV(AlgorithmParameterSpec) 생성
     * 
     * @param ivBytes
     * @return
     */
    protected AlgorithmParameterSpec getIVParameter(byte[] ivBytes) {
        // This hook is used by encrypt and decrypt on the provider path. The AES fallback path
        // calls getIVParameterDefault directly, so overrides of this method do not apply there.
        return getIVParameterDefault(ivBytes);
    }
    
    /**
     * KeyGenerator 를 이용하여 대칭키를 생성
     * 
     * @return
     */
    @Override
    public byte[] getEncryptKey() {
        // Resolves the default KEY code and delegates to getEncryptKey(String).
        return getEncryptKey(getDefaultAlgo("KEY"));
    }
    
    /**
     * KeyGenerator 를 이용하여 대칭키를 생성
     * 
     * @return
     */
    @Override
    public byte[] getEncryptKey(String algo) {
        // A null algo becomes the default KEY code before the SEED and ARIA checks.
        if(algo == null){
            algo = getDefaultAlgo("KEY");
        }
        
        // Without SEED support, the key is 16 raw random bytes from getRandom rather than output
        // from a KeyGenerator.
        if(algo.startsWith("SEED") && !isSeed()){
            return getRandom(16);
        }
        
        // Without ARIA support, the key length is picked by code: 16, 24 or 32 bytes. An ARIA code
        // other than the three listed falls through to the KeyGenerator below.
        if(algo.startsWith("ARIA") && !isAria()){
            if ("ARIA_128".equals(algo)) {
                return getRandom(16);
            } else if ("ARIA_192".equals(algo)) {
                return getRandom(24);
            } else if ("ARIA_256".equals(algo)) {
                return getRandom(32);
            }
        }
        

        // The generator's name and size come from getKeyAlgorithm and getKeySize, and the encoded
        // key bytes are returned.
        KeyGenerator keyGen = getKeyGenerator(algo, getProviderName());
        SecretKey key = keyGen.generateKey();
        return key.getEncoded();
    }
    
    /**
     * 고정 대칭키를 생성  keyInit로 암복호화 키 결정
     * 
     * @return
     */
    @Override
    public byte[] getFixedEncryptKey(int length, byte[] keyInit) {
        // Ignores the provider name and the support flags. It always uses default-provider AES
        // with a SHA1PRNG instance seeded from keyInit.
        byte[] skey = null;
        try {  
            KeyGenerator kgen = KeyGenerator.getInstance("AES");  
            SecureRandom sr = SecureRandom.getInstance("SHA1PRNG");  
            // The seed is set before the generator is initialised, so keyInit is in place before
            // any output is drawn from sr.
            sr.setSeed(keyInit);  
            // length must be a key size the AES KeyGenerator accepts, such as 128, 192 or 256.
            // Other values make init throw.
            kgen.init(length, sr);  
            SecretKey skey_k = kgen.generateKey();  
            skey = skey_k.getEncoded();  
        } catch (NoSuchAlgorithmException e) {
            throw new BandiCryptoException(e);
        }
        return skey;
    }
    
    /**
     * 난수를 생성해준다.
     * 
     * @param length
     * @return
     */
    @Override
    public byte[] getRandom(int length) {
        // Returns exactly length bytes, and a length of 0 gives an empty array. A negative length
        // fails when the array is allocated.
        byte[] baRandom = new byte[length];
        SecureRandom random = getSecureRandom();
        random.nextBytes(baRandom);
        
        return baRandom;
    }
    
    
    /**
     * 정수형 난수를 생성
     * 
     * @param length
     * @return
     */
    @Override
    public int[] getRandomInt(int length, int bound) {
        // Each value lies in [0, bound), and bound must be positive or nextInt throws. For example
        // length 3 with bound 10 gives three values from 0 to 9.
        SecureRandom random = getSecureRandom();
        int[] baRandom = new int[length];
        for(int i=0; i < length; i++){
            baRandom[i] = random.nextInt(bound);
        }
        
        return baRandom;
    }
    
    /**
     * 메세지에 대해서 digest를 수행한다.
     * @param sourceBytes
     * @return
     */
    @Override
    public byte[] digestMsg(byte[] sourceBytes) {
        // Uses the default MESSAGE_DIGEST code for the algorithm.
        return digestMsg(sourceBytes, getDefaultAlgo("MESSAGE_DIGEST"));
    }
    
    /**
     * 메세지에 대해서 digest를 수행한다.
     * @param sourceBytes
     * @param algo 
     * @return
     */
    @Override
    public byte[] digestMsg(byte[] sourceBytes, String algo) {
        // A null algo becomes the default MESSAGE_DIGEST code.
        if(algo == null){
            algo = getDefaultAlgo("MESSAGE_DIGEST");
        }
        
        // A fresh MessageDigest is created on each call, so no digest state carries over between
        // calls.
        MessageDigest md = getMessageDigest(algo, getProviderName()); 
        // Hashes the whole array in one call.
        return md.digest(sourceBytes);
    }
    
    /**
     * 메세지에 대해서 digest를 수행한다.
     * @param in
     * @return
     */
    @Override
    public byte[] digestMsg(InputStream in) {
        return digestMsg(in, getDefaultAlgo("MESSAGE_DIGEST"));
    }
    
   
    /**
     * 메세지에 대해서 digest를 수행한다.
     * @param in
     * @return
     */
    @Override
    public byte[] digestMsg(InputStream in, String algo) {
        try {
            if(algo == null){
                algo = getDefaultAlgo("MESSAGE_DIGEST");
            }
            
            MessageDigest md = getMessageDigest(algo, getProviderName());
            // Reads the stream in 1024-byte chunks until read returns -1. The stream is not closed
            // here, so the caller still owns it.
            byte[] bytesBuffer = new byte[1024];
    
            int bytesRead = -1;
            while ((bytesRead = in.read(bytesBuffer)) != -1) {
                md.update(bytesBuffer, 0, bytesRead);
            }
            
            // The hash covers every byte read, and an IOException during reading is rethrown
            // wrapped.
            return md.digest(); 
        } catch (IOException ioe) {
            throw new BandiCryptoException(ioe);
        }
        
    }

    /**
     * public/private key pair를 생성
     * 
     * @return
     */
    @Override
    public KeyPair generateKeyPair() {
        // Size and algorithm come from the default KEY_PAIR code through getKeyPairGenerator.
        KeyPairGenerator keyPairGen = getKeyPairGenerator();
        return keyPairGen.generateKeyPair();
    }
    
    
    /**
     * public/private key pair를 생성
     * 
     * @return
     */
    @Override
    public KeyPair generateKeyPair(String algo) {
        // For example "RSA_1024" gives a 1024-bit RSA pair, and an EC code gives a 256-bit EC
        // pair.
        KeyPairGenerator keyPairGen = getKeyPairGenerator(algo, getProviderName());
        return keyPairGen.generateKeyPair();
    }
    
    /**
     * KeyPair 생성
     * 
     * @param publicKeyBytes
     * @param privateKeyBytes
     * @return
     */
    @Override
    public KeyPair generateKeyPair(byte[] publicKeyBytes, byte[] privateKeyBytes) {
        // Both halves are decoded with the RSA key factory. A null array leaves that half null
        // instead of throwing.
        return new KeyPair(getPublicKey(publicKeyBytes), getPrivateKey(privateKeyBytes));
    }

    /**
     * 메세지에 대해서 서명을 생성해준다.
     * @param sourceBytes
     * @param privateKeyBytes
     * @return
     */
    @Override
    public byte[] sign(byte[] sourceBytes, byte[] privateKeyBytes) {
    	// Passing null selects the default SIGN code in the three-argument overload.
    	return sign(sourceBytes, privateKeyBytes, null);
    }
     
    /**
     * 메세지에 대해서 서명을 생성해준다.
     * @param sourceBytes
     * @param privateKeyBytes
     * @param algo
     * @return
     */
    @Override
    public  byte[] sign(byte[] sourceBytes, byte[] privateKeyBytes, String algo) {
        // Null inputs are rejected before any key decoding.
        if(sourceBytes == null) {
            throw new BandiCryptoException("sourceBytes is null.");
        } else if(privateKeyBytes == null) {
            throw new BandiCryptoException("privateKeyBytes is null.");
        }
        
        // The key is declared outside the try so the finally block can pass it to clear even when
        // signing throws.
        PrivateKey privateKey = null;
        try {
        	// getPrivateKey already passes privateKeyBytes to ClrUtil.clear, and the finally block
        	// below does so again.
        	privateKey = getPrivateKey(privateKeyBytes);
        	return (sign(sourceBytes, privateKey, algo));
        } finally {
            ClrUtil.clear(privateKeyBytes);
            clear(privateKey);
        }
    }

    /**
     * 메세지에 대해서 서명을 생성해준다.
     * @param sourceBytes
     * @param privateKey
     * @return
     */
    @Override
    public byte[] sign(byte[] sourceBytes, PrivateKey privateKey) {
    	return sign(sourceBytes, privateKey, null);
    }
     
    /**
     * 메세지에 대해서 서명을 생성해준다.
     * @param sourceBytes
     * @param privateKey
     * @param algo
     * @return
     */
    @Override
    public byte[] sign(byte[] sourceBytes, PrivateKey privateKey, String algo) {
        if(sourceBytes == null) {
            throw new BandiCryptoException("sourceBytes is null!");
        } else if(privateKey == null){
            throw new BandiCryptoException("privateKey is null.");
        }
        
        
        // A null algo becomes the default SIGN code, and isSignRSA is asked about the resolved
        // code.
        if(algo == null){
            algo = getDefaultAlgo("SIGN");
        }
        
        try {
            Signature sign = null;
            // isSignRSA decides whether the named provider or the default providers supply the
            // Signature for this code.
            if(isSignRSA(algo)){
                sign = getSignature(algo, getProviderName());
            } else{
                sign = getSignature(algo, null);
            }

            // Signature requires this order: initSign first, then update with the data, then sign,
            // which returns the signature bytes.
            sign.initSign(privateKey);
            sign.update(sourceBytes);
            return sign.sign();
        } catch (InvalidKeyException e) {
            throw new BandiCryptoException(e);
        } catch (SignatureException e) {
            throw new BandiCryptoException(e);
        }
        
    }
    
    /**
     * 메세지에 대해서 서명 검증을 해준다.
     * @param signedBytes
     * @param sourceBytes
     * @param publicKeyBytes
     * @return
     */
    @Override
    public boolean verifySign(byte[] signedBytes, byte[] sourceBytes, byte[] publicKeyBytes) {
    	// Passing null selects the default SIGN code.
    	return verifySign(signedBytes, sourceBytes, publicKeyBytes, null);
    }
    
    /**
     * 메세지에 대해서 서명 검증을 해준다.
     * @param signedBytes
     * @param sourceBytes
     * @param publicKeyBytes
     * @param algo
     * @return
     */
    @Override
    public boolean verifySign(byte[] signedBytes, byte[] sourceBytes, byte[] publicKeyBytes, String algo) {
        // The byte-array overload checks all three inputs for null. The PublicKey overload below
        // checks none of them.
        if(signedBytes == null) {
            throw new BandiCryptoException("signedBytes is null.");
        } else if (sourceBytes == null) {
            String message = "sourceBytes is null.";
            throw new BandiCryptoException(message);
        } else if (publicKeyBytes == null) {
            throw new BandiCryptoException("publicKeyBytes is null.");
        }
        
        PublicKey publicKey = null;
        try{
        	publicKey = getPublicKey(publicKeyBytes);
        	// The public key is decoded as X.509 with the RSA key factory before verification.
        	return verifySign(signedBytes, sourceBytes, publicKey, algo);
        } finally {
            ClrUtil.clear(publicKeyBytes);
            clear(publicKey);
        }
    }
    
    /**
     * 메세지에 대해서 서명 검증을 해준다.
     * @param signedBytes
     * @param sourceBytes
     * @param publicKey
     * @return
     */
    @Override
    public boolean verifySign(byte[] signedBytes, byte[] sourceBytes, PublicKey publicKey) {
    	return verifySign(signedBytes, sourceBytes, publicKey, null);
    }
    
    /**
     * 메세지에 대해서 서명 검증을 해준다.
     * @param signedBytes
     * @param sourceBytes
     * @param publicKey
     * @param algo
     * @return
     */
    @Override
    public boolean verifySign(byte[] signedBytes, byte[] sourceBytes, PublicKey publicKey, String algo) {
        // Verification resolves the algorithm and provider the same way sign does, so a signature
        // checks out when both sides use the same code.
        if(algo == null){
            algo = getDefaultAlgo("SIGN");
        }
        
        try {
            Signature sign = null;
            if(isSignRSA(algo)){
                sign = getSignature(algo, getProviderName());
            } else{
                sign = getSignature(algo, null);
            }
            
            // The order is initVerify, then update with the data, then verify.
            sign.initVerify(publicKey);
            sign.update(sourceBytes);
            // A mismatch returns false, while a badly encoded signature makes verify throw
            // SignatureException, which is rethrown wrapped.
            return sign.verify(signedBytes);
        } catch (InvalidKeyException e) {
            throw new BandiCryptoException(e);
        } catch (SignatureException e) {
            throw new BandiCryptoException(e);
        }
        
    }
    
    /**
     * 메세지에 대해서 암호화를 해준다.
     * @param sourceBytes
     * @param keyBytes
     * @return
     */
    @Override
    public byte[] encryptAsymKey(byte[] sourceBytes, byte[] keyBytes) {
    	// Passing null selects the default ASYN_CIPHER code.
    	return encryptAsymKey(sourceBytes, keyBytes, null);
    }
    
    /**
     * 메세지에 대해서 암호화를 해준다.
     * @param sourceBytes
     * @param keyBytes
     * @param algo(RSA_CBC_PKIC1/RSA_CBC_OAEP_SHA1/RSA_CBC_OAEP_SHA256)
     * @return
     */
    @Override
    public byte[] encryptAsymKey(byte[] sourceBytes, byte[] keyBytes, String algo) {
        // The key bytes are decoded as an X.509 RSA public key, and both the array and the key are
        // passed to the clear methods afterwards.
        PublicKey publicKey = null;
        try {
        	publicKey = getPublicKey(keyBytes);
        	return encryptAsymKey(sourceBytes, publicKey, algo);
        } finally {
            ClrUtil.clear(keyBytes);
            clear(publicKey);
        }
    }
    
    /**
     * 메세지에 대해서 암호화를 해준다.
     * @param sourceBytes
     * @param publicKey
     * @return
     */
    @Override
    public byte[] encryptAsymKey(byte[] sourceBytes, PublicKey publicKey) {
        // Passing null selects the default ASYN_CIPHER code.
        return  encryptAsymKey(sourceBytes, publicKey, null);
    }
    
    /**
     * 메세지에 대해서 암호화를 해준다.
     * @param sourceBytes
     * @param publicKey
     * @param algo (RSA_CBC_PKIC1/RSA_CBC_OAEP_SHA1/RSA_CBC_OAEP_SHA256)
     * @return
     */
    @Override
    public byte[] encryptAsymKey(byte[] sourceBytes, PublicKey publicKey, String algo) {
        try {
            if(algo == null){
                algo = getDefaultAlgo("ASYN_CIPHER");
            }
            
            Cipher cipher = getAsynCipher(algo, getProviderName());
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            // RSA input size is limited by key size and padding. For a 2048-bit key (256 bytes),
            // PKCS1 padding allows 256 - 11 = 245 bytes, and OAEP with SHA-256 allows 256 - 2*32 -
            // 2 = 190 bytes. Larger input fails in doFinal.
            return cipher.doFinal(sourceBytes);
        } catch(BandiCryptoException bcrsae){
            // A BandiCryptoException from getAsynCipher is rethrown as is, not wrapped again.
            throw bcrsae;    
        } catch (InvalidKeyException e) {
            throw new BandiCryptoException(e);
        } catch (IllegalBlockSizeException e) {
            throw new BandiCryptoException(e);
        } catch (BadPaddingException e) {
            throw new BandiCryptoException(e);
        } 
    }
    
    /**
     * 메세지에 대해서 복호화를 해준다.
     * @param sourceBytes
     * @param keyBytes
     * @return
     */
    @Override
    public byte[] decryptAsymKey(byte[] sourceBytes, byte[] keyBytes) {
        // Passing null selects the default ASYN_CIPHER code.
        return decryptAsymKey(sourceBytes, keyBytes, null);
    }
    
    /**
     * 메세지에 대해서 복호화를 해준다.
     * @param sourceBytes
     * @param keyBytes
     * @param algo (RSA_CBC_PKIC1/RSA_CBC_OAEP_SHA1/RSA_CBC_OAEP_SHA256)
     * @return
     */
    @Override
    public byte[] decryptAsymKey(byte[] sourceBytes, byte[] keyBytes, String algo) {
        // The key bytes are decoded as a PKCS#8 RSA private key.
        PrivateKey privateKey = null;
        try {
        	privateKey = getPrivateKey(keyBytes);
        	return decryptAsymKey(sourceBytes, privateKey, algo);
        } finally {
            ClrUtil.clear(keyBytes);
            clear(privateKey);
        }
    }
    
    /**
     * 메세지에 대해서 복호화를 해준다.
     * @param sourceBytes
     * @param privateKey
     * @return
     */
    @Override
    public byte[] decryptAsymKey(byte[] sourceBytes, PrivateKey privateKey) {
        // Passing the default code directly gives the same result as passing null, since the
        // three-argument overload resolves null to that default.
        return decryptAsymKey(sourceBytes, privateKey, getDefaultAlgo("ASYN_CIPHER"));
    }
    
    /**
     * Zeroes the bytes from index 0 up to the position held on entry, then resets position and
     * limit. For example, a buffer at position 5 has bytes 0 to 4 zeroed, and bytes at or past
     * that position are left as they were.
     */
    protected void clear(ByteBuffer byteBuffer) {
     
        if(byteBuffer == null)
            return;
        
        // The position must be read before rewind, because rewind resets it to 0.
        int poz = byteBuffer.position();
        byteBuffer.rewind();
        for (int i=0; i<poz; i++){
            byteBuffer.put((byte) 0);
        }
        // Called last, after the zero writes have moved the position back to where it was on
        // entry.
        byteBuffer.clear();
        byteBuffer = null;
    }
    
    /**
     * 메세지에 대해서 복호화를 해준다.
     * @param sourceBytes
     * @param privateKey
     * @param algo
     * @return
     */
    @Override
    public byte[] decryptAsymKey(byte[] sourceBytes, PrivateKey privateKey, String algo) {
        try {
            if(algo == null){
                algo = getDefaultAlgo("ASYN_CIPHER");
            }
            
            Cipher cipher = getAsynCipher(algo, getProviderName());
            // A wrong key, padding failure or input of the wrong length surfaces in init or
            // doFinal and is rethrown wrapped.
            cipher.init(Cipher.DECRYPT_MODE, privateKey);
            return cipher.doFinal(sourceBytes);
        } catch(BandiCryptoException bcrsae){
            throw bcrsae;    
        } catch (InvalidKeyException e) {
            throw new BandiCryptoException(e);
        } catch (IllegalBlockSizeException e) {
            throw new BandiCryptoException(e);
        } catch (BadPaddingException e) {
            throw new BandiCryptoException(e);
        }            

    }

    /**
     * 메시지 무결성 MAC 값을 생성한다.
     * @param sourceBytes
     * @param keyBytes
     * @return
     */
    @Override
    public byte[] getMACHash(byte[] sourceBytes, byte[] keyBytes) {
    	// Passing null selects the default MAC code.
    	return getMACHash(sourceBytes, keyBytes, null);
    }
    
    /**
     * 메시지 무결성 MAC 값을 생성한다.
     * @param sourceBytes
     * @param keyBytes
     * @param algo
     * @return
     */
    @Override
    public byte[] getMACHash(byte[] sourceBytes, byte[] keyBytes, String algo) {
        // A null algo becomes the default MAC code before the Mac is looked up.
        if(algo == null){
            algo = getDefaultAlgo("MAC");
        }
        
        Key macKey = null;
        try {
            Mac mac = getMac(algo, getProviderName());
            // The key algorithm is the Mac's own name, such as "HmacSHA256" for the code "SHA256",
            // so key and Mac always agree.
            String algorithm = mac.getAlgorithm();
            // A null keyBytes makes SecretKeySpec throw IllegalArgumentException. It is not caught
            // here, so it propagates unwrapped.
            macKey = getSecretKey(keyBytes, algorithm);
            mac.init(macKey);
            
            mac.update(sourceBytes);
            return mac.doFinal();
        } catch (InvalidKeyException e) {
            throw new BandiCryptoException(e);
        } finally {
            // keyBytes was already passed to ClrUtil.clear inside getSecretKey, and the MAC key
            // object is also passed to clear.
            ClrUtil.clear(keyBytes);
            clear(macKey);
        }
    }
    
    /**
     * 무결성 검증
     * 
     * @param sourceBytes
     * @param keyBytes
     * @param encMacBytes
     * @return boolean
     */
    @Override
    public boolean verifyMac(byte[] sourceBytes, byte[] keyBytes, byte[] encMacBytes) {
    	// Passing null selects the default MAC code.
    	return verifyMac(sourceBytes, keyBytes, encMacBytes, null);
    }
    
    /**
     * 무결성 검증 (alog : MacAlgorithm 이름)
     * 
     * @param sourceBytes
     * @param keyBytes
     * @param encMacBytes
     * @param algo
     * @return boolean
    */
    @Override
    public boolean verifyMac(byte[] sourceBytes, byte[] keyBytes, byte[] encMacBytes, String algo) {
        try {
            // The MAC is computed first. Because of that order, a null encMacBytes returns false
            // only after the key has been used and passed to ClrUtil.clear.
            byte[] outBytes = getMACHash(sourceBytes, keyBytes, algo);
            if (outBytes == null || encMacBytes == null)
                return false;
            
            // MessageDigest.isEqual compares length and content, so a truncated MAC returns false.
            return MessageDigest.isEqual(outBytes, encMacBytes);
        } finally {
            ClrUtil.clear(keyBytes);
        }
    }
    
    /**
     * 대칭키를 이용하여 메세지를 암호화 해준다.
     * @param sourceBytes
     * @param keyBytes
     * @param ivBytes
     * @return
     */
    @Override
    public byte[] encrypt(byte[] sourceBytes, byte[] keyBytes, byte[] ivBytes) {
        // Resolves the default CIPHER code and delegates.
        String defaultAlgo = getDefaultAlgo("CIPHER");
        return encrypt(sourceBytes, keyBytes, ivBytes, defaultAlgo);
    }
    
    /**
     * 대칭키를 이용하여 메세지를 암호화 해준다.
     * @param sourceBytes
     * @param keyBytes
     * @param ivBytes
     * @return
     */
    @Override
    public byte[] encrypt(byte[] sourceBytes, byte[] keyBytes, byte[] ivBytes, String algo) {
        // A null algo becomes the default CIPHER code. getCipher needs a non-null code when a
        // provider is set.
        if(algo == null){
            algo = getDefaultAlgo("CIPHER");
        }
        
        Key secretKeySpec = null;
        AlgorithmParameterSpec iv = null;
        try {
            Cipher cipher = getCipher(algo, getProviderName());
            String algosm = "AES";
            // The key algorithm is the text before the first "/" of the transformation. For
            // example "ARIA/CBC/PKCS5Padding" gives "ARIA" and "AES/CBC/NoPadding" gives "AES".
            String[] algoArray = cipher.getAlgorithm().split("[/]");
            if(algoArray != null && algoArray.length > 0){
                algosm = algoArray[0];
            }

            
            // For AES without AES support, the key and IV are built directly. This bypasses the
            // getSecretKey and getIVParameter hooks, so subclass overrides of those do not apply
            // on this path.
            if("AES".equals(algosm) && !isAES()){
                secretKeySpec = new SecretKeySpec(keyBytes, algosm);
                iv = getIVParameterDefault(ivBytes);
            } else {
                secretKeySpec = getSecretKey(keyBytes, algosm);
                iv = getIVParameter(ivBytes);
            }
            
            // With no IV (null ivBytes), the cipher is initialised with the key alone.
            if( iv != null){
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, iv);
            } else {
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            }
            return cipher.doFinal(sourceBytes);
        } catch (Exception e) {
            // Every exception is wrapped, including a BandiCryptoException from getCipher, which
            // therefore arrives nested inside a new one.
            throw new BandiCryptoException(e);
        } finally {
            // Runs whether encryption succeeded or not, passing the key and IV objects to the
            // clear overloads.
            clear(secretKeySpec);
            clear(iv);
        }
    }
    
    /**
     * 대칭키를 이용하여 메세지를 복호화 해준다.
     * @param encSourceBytes
     * @param keyBytes
     * @param ivBytes
     * @return
     */
    @Override
    public byte[] decrypt(byte[] encSourceBytes, byte[] keyBytes, byte[] ivBytes) {
        // Resolves the default CIPHER code and delegates.
        String defaultAlgo = getDefaultAlgo("CIPHER");
        return decrypt(encSourceBytes, keyBytes, ivBytes, defaultAlgo);
    }

    
    /**
     * 대칭키를 이용하여 메세지를 복호화 해준다.
     * @param encSourceBytes
     * @param keyBytes
     * @param ivBytes
     * @return
     */
    @Override
    public byte[] decrypt(byte[] encSourceBytes, byte[] keyBytes, byte[] ivBytes, String alg) {
        // Mirrors encrypt step by step with DECRYPT_MODE. Key, IV and algorithm must match those
        // used for encryption.
        if(alg == null){
            alg = getDefaultAlgo("CIPHER");
        }
        
        Key secretKeySpec = null;
        AlgorithmParameterSpec iv = null;
        try {
	        Cipher cipher = getCipher(alg, getProviderName());
	        String algosm = "AES";
            // The key algorithm is the first "/" segment of the transformation, the same as in
            // encrypt.
            String[] algoArray = cipher.getAlgorithm().split("[/]");
            if(algoArray != null && algoArray.length > 0){
                algosm = algoArray[0];
            }
            
            // Uses the same AES fallback as encrypt, so both directions build the key and IV the
            // same way for a given code.
            if("AES".equals(algosm) && !isAES()){
                secretKeySpec = new SecretKeySpec(keyBytes, algosm);
                iv = getIVParameterDefault(ivBytes);
            } else {
                secretKeySpec = getSecretKey(keyBytes, algosm);
                iv = getIVParameter(ivBytes);
            }
            
            // A mode that needs an IV fails in init when ivBytes is null, and the failure is
            // wrapped below.
            if( iv != null){
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, iv);
            } else {
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            }
	        return cipher.doFinal(encSourceBytes);
        } catch (Exception e) {
            // Padding or block-size errors from doFinal, for example from a wrong key, are wrapped
            // like every other exception.
            throw new BandiCryptoException(e);
        } finally { 
            // The key and IV objects are passed to clear on every exit path.
            clear(secretKeySpec);
            clear(iv);
        }
    }
    
    
    
}
