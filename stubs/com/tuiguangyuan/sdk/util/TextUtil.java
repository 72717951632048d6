/*
 * Replacement for the text helper of the TuiGuangYuan promotion SDK (com.tuiguangyuan.sdk.util).
 */
package com.tuiguangyuan.sdk.util;

public class TextUtil {
	/** True for null, "" and text of only blanks. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
