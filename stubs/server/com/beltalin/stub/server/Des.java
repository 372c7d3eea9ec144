/*
 * Stand-in for the shop's backend (test code): the server's own DES, the protocol the app's DESUtil speaks.
 * DES/ECB/PKCS5Padding, key = the first 8 bytes of the key string in UTF-8, ciphertext in Base64 without
 * line breaks, text in UTF-8.
 */
package com.beltalin.stub.server;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public final class Des {
    /** createParams 加密参数所用的密钥（MyAccounts.login/registry/fastLogin/findPassword）。 */
    public static final String APP_KEY = "YOUR_APP_KEY";
    /** 调用方解密应答或加密单个参数时用的三个密钥字面量（前 8 字节：YOUR_DES、YOUR_DES、DES_KEY_）。 */
    public static final String DES_KEY = "YOUR_DES_KEY";
    public static final String DES_KEY_HERE = "YOUR_DES_KEY_HERE";
    public static final String PLACEHOLDER = "DES_KEY_PLACEHOLDER";

    private Des() {
    }

    /** 加密：明文 → Base64 密文。 */
    public static String encode(String plain, String key) {
        try {
            byte[] bytes = cipher(Cipher.ENCRYPT_MODE, key).doFinal(plain.getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(bytes);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 加密后再 URL 编码一次：给先 URLDecoder.decode 再 DESUtil.decode 的调用方。 */
    public static String encodeUrl(String plain, String key) {
        return URLEncoder.encode(encode(plain, key), StandardCharsets.UTF_8);
    }

    /** 解密：Base64 密文 → 明文；密钥不对或密文坏了抛出异常。 */
    public static String decode(String cipherText, String key) throws GeneralSecurityException {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(cipherText.trim());
        } catch (IllegalArgumentException e) {
            throw new GeneralSecurityException("not Base64: " + cipherText, e);
        }
        return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(bytes), StandardCharsets.UTF_8);
    }

    private static Cipher cipher(int mode, String key) throws GeneralSecurityException {
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return cipher;
    }
}
