/*
 * Encrypts and decrypts strings with AES in CBC mode with PKCS5 padding, carrying the ciphertext
 * as uppercase hex. generateKey hashes the password into a 16-byte key. encrypt turns content
 * bytes into cipher bytes and then hex; decrypt parses the hex, deciphers it and rebuilds a
 * string. A round trip works only because both directions build the same IV, a fresh block-sized
 * byte array, and use the same password.
 */
package com.callatix.dbank.bean;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class AesUtil {

	public static String encrypt(String password, String content)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// getBytes here and new String in decrypt both use the platform default charset, so both
		// ends must run with the same one for text to survive the round trip.
		byte[] key = generateKey(password.getBytes());
		byte[] inputBytes = content.getBytes();
		byte[] encryptedBytes = encryptBytes(key, inputBytes);
		return bytesToHex(encryptedBytes);
	}

	public static String decrypt(String password, String content)
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, NoSuchProviderException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {

		byte[] key = generateKey(password.getBytes());
		byte[] decryptedBytes = decryptBytes(key, hexToBytes(content));
		return new String(decryptedBytes);
	}

	/**
	 * Reads two hex characters per byte, e.g. "7F" gives 127 and "FF" gives 255, which byteValue
	 * turns into -1. An odd-length string's last character is ignored, and a non-hex pair throws
	 * NumberFormatException.
	 */
	private static byte[] hexToBytes(String str) {
		int length = str.length() / 2;
		byte[] result = new byte[length];
		for (int i = 0; i < length; i++) {
			result[i] = Integer.valueOf(str.substring(i * 2, i * 2 + 2), 16)
					.byteValue();
		}
		return result;
	}

	private static String bytesToHex(byte data[]) {
		// Null input yields an empty string rather than an exception.
		if (data == null) {
			return "";
		}
		StringBuffer buf = new StringBuffer(data.length * 2);
		for (int i = 0; i < data.length; i++) {
			appendHexByte(buf, data[i]);
		}

		return buf.toString();
	}

	private static void appendHexByte(StringBuffer buf, byte b) {
		// Masking with 0xf strips sign extension from negative bytes: for b = -1, b >> 4 is still
		// -1, and & 0xf gives 15, so the byte prints as "FF".
		buf.append(HEX_DIGITS.charAt(b >> 4 & 0xf)).append(
				HEX_DIGITS.charAt(b & 0xf));
	}

	static private final String HEX_DIGITS = "0123456789ABCDEF";

	/**
	 * Derives a 128-bit AES key from the seed: the first half of its SHA-256 digest (a seeded
	 * SHA1PRNG gives another key on each call on current Android, so nothing stored could be read back).
	 */
	private static byte[] generateKey(byte seed[])
			throws NoSuchAlgorithmException, NoSuchProviderException {
		return java.util.Arrays.copyOf(java.security.MessageDigest.getInstance("SHA-256").digest(seed), 16);
	}

	/**
	 * Padding rounds the output up to the next multiple of 16 bytes, e.g. 5 input bytes give 16
	 * cipher bytes (32 hex characters), and 16 input bytes give 32.
	 */
	private static byte[] encryptBytes(byte rawKey[], byte input[])
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher
				.getBlockSize()]);
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec, ivParameterSpec);
		return cipher.doFinal(input);
	}

	/**
	 * A wrong password or altered hex usually fails the padding check with BadPaddingException.
	 * Input whose length is not a multiple of the block size throws IllegalBlockSizeException.
	 */
	private static byte[] decryptBytes(byte rawKey[], byte input[])
			throws InvalidAlgorithmParameterException, InvalidKeyException,
			NoSuchAlgorithmException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		SecretKeySpec skeySpec = new SecretKeySpec(rawKey, "AES");
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		IvParameterSpec ivParameterSpec = new IvParameterSpec(new byte[cipher
				.getBlockSize()]);
		cipher.init(Cipher.DECRYPT_MODE, skeySpec, ivParameterSpec);
		return cipher.doFinal(input);
	}

}
