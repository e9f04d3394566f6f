/*
 * Byte helpers: hex encoding and decoding, MD5 digests, AES-CBC encryption with a fixed IV held in
 * a_3, and a random millisecond delay picker.
 */
package com.umeng.core;

import a.a.go;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;
import java.util.Random;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class o {

	/**
	 * Sixteen bytes, matching the AES block size that CBC requires for its IV.
	 */
	private static final byte[] a_3 = { 10, 1, 11, 5,
			4, 15, 7, 9, 23, 3,
			1, 6, 8, 12, 13, 91 };

	public static byte[] a(String hex) {
		if (hex != null) {
			int length = hex.length();
			// Null or odd-length input returns null; each pair of hex digits becomes one byte,
			// e.g. "0aff" gives {10, -1}, and a non-hex pair throws NumberFormatException.
			if (length % 2 == 0) {
				byte[] bytes = new byte[length / 2];
				for (int j = 0;; j += 2) {
					if (j >= length)
						return bytes;
					bytes[(j / 2)] = (byte) Integer.valueOf(
							hex.substring(j, j + 2), 16).intValue();
				}
			}
		}
		return null;
	}

	public static String a(byte[] bytes) {
		String hex;
		if (bytes == null) {
			hex = null;
		} else {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0;; i++) {
				if (i >= bytes.length)
					return buffer.toString().toLowerCase(
							Locale.US);
				// %X on a Byte adds 256 to negatives, so -1 prints as "FF" before the final
				// lower-casing.
				buffer.append(String.format("%02X",
						Byte.valueOf(bytes[i])));
			}
		}
		return hex;
	}

	public static byte[] b(byte[] data) {
		byte[] digest;
		try {
			MessageDigest messageDigest = MessageDigest
					.getInstance("MD5");
			messageDigest.reset();
			messageDigest.update(data);
			digest = messageDigest.digest();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return digest;
	}

	public static byte[] a(byte[] data,
			byte[] key) throws InvalidAlgorithmParameterException,
			InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		// The key length picks AES-128, 192 or 256 (16, 24 or 32 bytes); any other length throws
		// InvalidKeyException.
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
		SecretKeySpec keySpec = new SecretKeySpec(key,
				"AES");
		cipher.init(Cipher.ENCRYPT_MODE, keySpec, new IvParameterSpec(a_3));
		return cipher.doFinal(data);
	}

	public static int a(int bound, String signature) {
		int delay;
		// About one call in a thousand takes two hex digits at index 9 and 10 of signature; OR
		// with 0x80 forces 128 to 255, e.g. "3c" gives 60 | 128 = 188 and a 188000 ms delay. A
		// null or short signature or bad hex leaves value 0, giving 128000.
		if (new Random().nextFloat() < 0.001) {
			if (signature == null)
				go.d("null signature..");
			int value = 0;
			try {
				value = Integer.parseInt(signature.substring(9, 11), 16);
			} catch (Exception e) {
			}
			delay = (value | 0x80) * 1000;
		} else {
			// bound must be positive, or nextInt throws IllegalArgumentException.
			delay = new Random().nextInt(bound);
			// keep clear of the 128000..255000 range used above
			if (delay <= 255000 && delay >= 128000)
				delay = 127000;
		}
		return delay;
	}
}
