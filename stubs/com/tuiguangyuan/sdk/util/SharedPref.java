/*
 * Replacement for the preference helper of the TuiGuangYuan promotion SDK
 * (com.tuiguangyuan.sdk.util): remembers whether this install has been activated.
 */
package com.tuiguangyuan.sdk.util;

import android.content.Context;

public class SharedPref {
	private static final String FILE = "tuiguangyuan_sdk";
	private static final String KEY_ACTIVATED = "is_activated";

	public static boolean getIsActivated(Context context) {
		return context.getSharedPreferences(FILE, Context.MODE_PRIVATE).getBoolean(KEY_ACTIVATED, false);
	}

	public static void setIsActivated(Context context, boolean activated) {
		context.getSharedPreferences(FILE, Context.MODE_PRIVATE).edit().putBoolean(KEY_ACTIVATED, activated)
				.commit();
	}
}
