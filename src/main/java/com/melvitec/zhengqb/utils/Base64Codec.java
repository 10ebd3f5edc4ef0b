/*
 * encrypt takes plain bytes and returns Base64 text. decrypt takes the raw cipher bytes, so Base64
 * text must pass through decode first, and it returns UTF-8 text. Both return "" on any failure,
 * such as a bad key length, a bad IV or bad padding.
 */
package com.melvitec.zhengqb.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES/CBC/PKCS5Padding with an 8-byte IV; cipher text travels as Base64.
 */
public class Base64Codec {

	private static Cipher cipher(int mode, String key, String iv) throws Exception {
		// DESKeySpec uses the first 8 bytes of the key and throws when there are fewer; the IV
		// must be exactly 8 bytes.
		DESKeySpec keySpec = new DESKeySpec(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(keySpec),
				new IvParameterSpec(iv.getBytes("UTF-8")));
		return cipher;
	}

	public static String encrypt(String key, String iv, byte[] data) {
		try {
			// PKCS5 padding fills up to whole 8-byte blocks: 5 bytes encrypt to 8, and 8 bytes to
			// 16, which encode to 24 Base64 characters.
			return encode(cipher(Cipher.ENCRYPT_MODE, key, iv).doFinal(data));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String decrypt(String key, String iv, byte[] data) {
		try {
			return new String(cipher(Cipher.DECRYPT_MODE, key, iv).doFinal(data), "UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	public static String encode(byte[] data) {
		return Base64.encodeToString(data, Base64.NO_WRAP);
	}

	public static byte[] decode(String text) {
		return Base64.decode(text, Base64.DEFAULT);
	}
}
