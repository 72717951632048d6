/*
 * Base64-encodes a string's UTF-8 bytes; because Base64.DEFAULT inserts newlines, all of them are
 * stripped, and an encoding failure returns an empty string.
 */
package com.belvitra.hwcommunity.common.signature;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public class Base64Encoder {
	/**
	 * 获取base64的值（去掉换行）
	 */
	public static String Base64(String dataStr) {
		String str = "";
		try {
			str = Base64.encodeToString(dataStr.getBytes("UTF-8"), Base64.DEFAULT);
			str = str.replaceAll("\n", "");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return str;
	}
}
