/*
 * Encrypts and decrypts strings with DES in ECB mode and PKCS5 padding, carrying ciphertext as
 * unwrapped Base64. Both directions build a fresh cipher from the same UTF-8 key, so a value
 * decodes only under the key that encoded it.
 */
package com.beltalin.jibaobao.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 接口参数的 DES 加解密（DES/ECB/PKCS5Padding，密文 Base64）
 */
public class DESUtil {

	private static Cipher cipher(int mode, String key) throws Exception {
		// DESKeySpec uses the first 8 bytes of the key, and a key shorter than 8 UTF-8 bytes makes
		// it throw.
		DESKeySpec spec = new DESKeySpec(key.getBytes("UTF-8"));
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
		return cipher;
	}

	public static String encode(String data, String key) throws Exception {
		byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(data.getBytes("UTF-8"));
		return Base64.encodeToString(bytes, Base64.NO_WRAP);
	}

	public static String decode(String data, String key) throws Exception {
		byte[] bytes = cipher(Cipher.DECRYPT_MODE, key).doFinal(Base64.decode(data, Base64.NO_WRAP));
		return new String(bytes, "UTF-8");
	}

}
