/*
 * Decrypts Base64 text with DES, using a key built from a string.
 */
package com.evdazo.f3.android.util;

import com.evdazo.f3.android.util.base.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class SecurityUtil {

	/**
	 * 解密服务器下发的 DES（ECB，PKCS5 填充）密文，密文为 Base64 编码。
	 * 
	 * @return 明文；data 为空时为 ""，解密失败时为 null
	 */
	public static String desDecrypt(String data, String key) {
		if (data == null || data.length() == 0) {
			return "";
		}
		try {
			Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES")
					.generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
			return new String(cipher.doFinal(Base64.decode(data)), "UTF-8");
		} catch (Exception e) {
			LogManager.e(SecurityUtil.class, e.toString());
			return null;
		}
	}
}
