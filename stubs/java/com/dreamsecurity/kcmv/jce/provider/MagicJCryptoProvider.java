/*
 * STAND-IN: this is not the MagicJCrypto library. It is a small replacement for the "MJC" JCA
 * provider that MagicJavaBaseCryptoService asks for, written from that caller alone. Every
 * algorithm is handed to BouncyCastle; the names are the ones the caller uses.
 */
package com.dreamsecurity.kcmv.jce.provider;

import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.SecureRandomSpi;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.CipherSpi;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.prng.SP800SecureRandomBuilder;
import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.bouncycastle.util.encoders.Hex;

/**
 * Stand-in "MJC" provider: each service delegates to BouncyCastle.
 */
public final class MagicJCryptoProvider extends Provider {

	private static final long serialVersionUID = 1L;

	private static final Provider BC = new BouncyCastleProvider();

	private static final MagicJCryptoProvider INSTANCE = new MagicJCryptoProvider();

	private MagicJCryptoProvider() {
		super("MJC", 1.0, "MagicJCrypto stand-in over BouncyCastle");
		for (String name : new String[] { "ARIA", "SEED" }) {
			putService(new BcService("KeyGenerator", name, name));
			putService(new BcService("Cipher", name + "/CBC/PKCS5Padding", name + "/CBC/PKCS5Padding"));
			putService(new BcService("Cipher", name + "/CBC/NoPadding", name + "/CBC/NoPadding"));
		}
		putService(new BcService("KeyPairGenerator", "RSA", "RSA"));
		putService(new BcService("KeyFactory", "RSA", "RSA"));
		putService(new BcService("Signature", "SHA256withRSA", "SHA256withRSA"));
		putService(new BcService("Signature", "SHA256withRSA/PSS", "SHA256withRSA/PSS"));
		putService(new BcService("Cipher", "RSA/ECB/PKCSV1_5", "RSA/NONE/PKCS1Padding"));
		putService(new BcService("Cipher", "RSA/NONE/OAEPWithSHA1andMGF1Padding", "RSA/NONE/OAEPWithSHA1AndMGF1Padding"));
		putService(new BcService("Cipher", "RSA/NONE/OAEPWithSHA256andMGF1Padding", "RSA/NONE/OAEPWithSHA256AndMGF1Padding"));
		for (String bits : new String[] { "256", "384", "512" }) {
			putService(new BcService("Mac", "HmacSHA" + bits, "HmacSHA" + bits));
			putService(new BcService("MessageDigest", "SHA" + bits, "SHA-" + bits));
		}
		putService(new BcService("MessageDigest", "SHA1", "SHA-1"));
		putService(new BcService("SecureRandom", "SHA256DRBG", null));
	}

	/**
	 * Registers the provider under "MJC" unless it is already there.
	 * @param atFirst put it first in the provider list rather than last
	 * @param runSelfTest run {@link #selfTest(boolean)} after installing, throwing on failure
	 */
	public static void installProvider(boolean atFirst, boolean runSelfTest) {
		if (Security.getProvider(INSTANCE.getName()) == null) {
			if (atFirst) {
				Security.insertProviderAt(INSTANCE, 1);
			} else {
				Security.addProvider(INSTANCE);
			}
		}
		if (runSelfTest) {
			selfTest(true);
		}
	}

	/**
	 * Known-answer test through this provider: SHA-256 of "abc" (FIPS 180-2) and HMAC-SHA256 of
	 * RFC 4231 test case 2.
	 * @param isThrow throw SecurityException on a wrong answer instead of returning false
	 * @return true when both answers are right
	 */
	public static boolean selfTest(boolean isThrow) {
		boolean ok;
		try {
			byte[] digest = MessageDigest.getInstance("SHA256", INSTANCE).digest("abc".getBytes("US-ASCII"));
			Mac mac = Mac.getInstance("HmacSHA256", INSTANCE);
			mac.init(new SecretKeySpec("Jefe".getBytes("US-ASCII"), "HmacSHA256"));
			byte[] hmac = mac.doFinal("what do ya want for nothing?".getBytes("US-ASCII"));
			ok = MessageDigest.isEqual(digest, Hex.decode("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad"))
					&& MessageDigest.isEqual(hmac, Hex.decode("5bdcc146bf60754e6a042426089575c75a003f089d2739839dec58b964ec3843"));
		} catch (Exception e) {
			ok = false;
		}
		if (!ok && isThrow) {
			throw new SecurityException("MJC self test failed");
		}
		return ok;
	}

	/** A service under the MJC name whose engine comes from BouncyCastle. */
	private final class BcService extends Service {
		private final String bcAlgorithm;

		BcService(String type, String algorithm, String bcAlgorithm) {
			super(MagicJCryptoProvider.this, type, algorithm, MagicJCryptoProvider.class.getName(), null, null);
			this.bcAlgorithm = bcAlgorithm;
		}

		@Override
		public Object newInstance(Object param) throws NoSuchAlgorithmException {
			if ("Cipher".equals(getType())) {
				try {
					return new BcCipherSpi(Cipher.getInstance(bcAlgorithm, BC));
				} catch (NoSuchPaddingException e) {
					throw new NoSuchAlgorithmException(e);
				}
			}
			if ("SecureRandom".equals(getType())) {
				return new Sha256DrbgSpi();
			}
			Service service = BC.getService(getType(), bcAlgorithm);
			if (service == null) {
				throw new NoSuchAlgorithmException(bcAlgorithm);
			}
			return service.newInstance(param);
		}
	}

	/** SP 800-90A Hash_DRBG over SHA-256, seeded from the platform's entropy. */
	private static final class Sha256DrbgSpi extends SecureRandomSpi {
		private static final long serialVersionUID = 1L;
		private final SecureRandom drbg = new SP800SecureRandomBuilder(new SecureRandom(), true)
				.buildHash(new SHA256Digest(), null, false);

		@Override
		protected void engineSetSeed(byte[] seed) {
			drbg.setSeed(seed);
		}

		@Override
		protected void engineNextBytes(byte[] bytes) {
			drbg.nextBytes(bytes);
		}

		@Override
		protected byte[] engineGenerateSeed(int numBytes) {
			return drbg.generateSeed(numBytes);
		}
	}

	/** A cipher engine that forwards to a BouncyCastle Cipher for the full transformation. */
	private static final class BcCipherSpi extends CipherSpi {
		private final Cipher cipher;

		BcCipherSpi(Cipher cipher) {
			this.cipher = cipher;
		}

		@Override
		protected void engineSetMode(String mode) throws NoSuchAlgorithmException {
			throw new NoSuchAlgorithmException("mode is fixed by the transformation");
		}

		@Override
		protected void engineSetPadding(String padding) throws NoSuchPaddingException {
			throw new NoSuchPaddingException("padding is fixed by the transformation");
		}

		@Override
		protected int engineGetBlockSize() {
			return cipher.getBlockSize();
		}

		@Override
		protected int engineGetOutputSize(int inputLen) {
			return cipher.getOutputSize(inputLen);
		}

		@Override
		protected byte[] engineGetIV() {
			return cipher.getIV();
		}

		@Override
		protected AlgorithmParameters engineGetParameters() {
			return cipher.getParameters();
		}

		@Override
		protected void engineInit(int opmode, Key key, SecureRandom random) throws InvalidKeyException {
			cipher.init(opmode, key, random);
		}

		@Override
		protected void engineInit(int opmode, Key key, AlgorithmParameterSpec params, SecureRandom random)
				throws InvalidKeyException, InvalidAlgorithmParameterException {
			cipher.init(opmode, key, params, random);
		}

		@Override
		protected void engineInit(int opmode, Key key, AlgorithmParameters params, SecureRandom random)
				throws InvalidKeyException, InvalidAlgorithmParameterException {
			cipher.init(opmode, key, params, random);
		}

		@Override
		protected byte[] engineUpdate(byte[] input, int inputOffset, int inputLen) {
			return cipher.update(input, inputOffset, inputLen);
		}

		@Override
		protected int engineUpdate(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
				throws ShortBufferException {
			return cipher.update(input, inputOffset, inputLen, output, outputOffset);
		}

		@Override
		protected byte[] engineDoFinal(byte[] input, int inputOffset, int inputLen)
				throws IllegalBlockSizeException, BadPaddingException {
			return cipher.doFinal(input, inputOffset, inputLen);
		}

		@Override
		protected int engineDoFinal(byte[] input, int inputOffset, int inputLen, byte[] output, int outputOffset)
				throws ShortBufferException, IllegalBlockSizeException, BadPaddingException {
			return cipher.doFinal(input, inputOffset, inputLen, output, outputOffset);
		}
	}
}
