/*
 * Encrypts UTF-8 text in ECB mode with no IV, so equal texts under one key give equal Base64
 * output. Only the key's first 8 bytes are used, and any failure, such as a key under 8 bytes,
 * returns "".
 */
package com.melvitec.zhengqb.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES/ECB/PKCS5Padding; cipher text travels as Base64.
 */
public class CipherUtils {

	public static String encrypt(String text, String key) {
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
			return Base64.encodeToString(cipher.doFinal(text.getBytes("UTF-8")), Base64.NO_WRAP);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
