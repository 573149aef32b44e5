/*
 * Forwards error and info messages, with an optional throwable, to the platform log under the
 * caller's tag.
 */
package com.draritra.common.utils;

import android.util.Log;

/**
 * Thin wrapper over android.util.Log.
 */
public class DraritraLogger {

	public static void errorLog(String tag, String msg, Throwable t) {
		Log.e(tag, msg, t);
	}

	public static void errorLog(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void infoLog(String tag, String msg) {
		Log.i(tag, msg);
	}
}
