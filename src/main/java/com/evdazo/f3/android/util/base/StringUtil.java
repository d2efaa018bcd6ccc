/*
 * String helpers for MD5 hex digests and lenient integer parsing.
 */
package com.evdazo.f3.android.util.base;

import java.security.MessageDigest;

public class StringUtil {

	/**
	 * @return 32 位小写十六进制 MD5
	 */
	public static String toMD5(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// Masking with 0xff keeps negative bytes positive, so byte -1 becomes ff instead
				// of a sign-extended value.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * @return str 的整数值，不是整数时为 defValue
	 */
	public static int convertToInt(String str, int defValue) {
		try {
			// trim lets " 42 " parse as 42, while null or non-numeric text falls back to defValue.
			return Integer.parseInt(str.trim());
		} catch (Exception e) {
			return defValue;
		}
	}
}
