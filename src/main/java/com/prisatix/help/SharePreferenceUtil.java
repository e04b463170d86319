/*
 * Keeps string values in a single private preferences file. Login stores memberId here, and the
 * list and home screens read it back.
 */
package com.prisatix.help;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 功能：本地保存的键值(如登录后的 memberId)
 */
public class SharePreferenceUtil {
	/**
	 * Every key shares this one file name.
	 */
	private static final String NAME = "zduobaodaren";

	/**
	 * Returns "" when nothing is stored under the key.
	 */
	public static String getFromSP(Context context, String key) {
		// Callers such as MainNewActivity treat the "" result as no stored member.
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getString(key, "");
	}

	public static void saveToSP(Context context, String key, String value) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME,
				Context.MODE_PRIVATE).edit();
		editor.putString(key, value);
		// commit writes on the calling thread before returning, so a read straight after sees the
		// value; its boolean result is not checked.
		editor.commit();
	}
}
