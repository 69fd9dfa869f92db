package com.tg.bangaloremarathon.util;

import android.util.Log;

/**
 * Debug logging used by the loaders.
 */
public class AppLogger {

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
