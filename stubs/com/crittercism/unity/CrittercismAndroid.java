package com.crittercism.unity;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for Crittercism's crash reporter, which isn't served here: logs its start.
 */
public class CrittercismAndroid {
	public static void Init(Activity activity, String appId) {
		Log.i("Crittercism", "Init " + appId);
	}
}
