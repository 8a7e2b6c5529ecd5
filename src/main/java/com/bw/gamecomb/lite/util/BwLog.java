/*
 * Thin wrappers that write error and warning messages to the Android log under GCSDK, the same tag
 * SdkContext logs under.
 */
package com.bw.gamecomb.lite.util;

import android.util.Log;

public class BwLog {
	private static final String TAG = "GCSDK";

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void warn(String msg) {
		Log.w(TAG, msg);
	}
}
