/*
 * Hashes the string's UTF-8 bytes with MD5 and returns 32 lowercase hex characters.
 */
package com.beltalin.jibaobao.util;

import java.security.MessageDigest;

/**
 * MD5 签名
 */
public class Md5Util {

	/* UTF-8 字符串的小写十六进制 MD5 */
	public static String appMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff makes the byte unsigned, so -1 becomes 255 and prints as "ff".
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			// Checked exceptions are rethrown as unchecked ones, so callers need no try block.
			throw new RuntimeException(e);
		}
	}

}
