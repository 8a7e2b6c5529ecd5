package com.meldelix.redbull.farm2chinaactivity;

import android.content.Context;

public class MeldelixUnityUtils {

	/**
	 * True when the named class can be loaded by the app's class loader.
	 */
	public static boolean isClass(Context context, String className) {
		try {
			Class.forName(className, false, context.getClassLoader());
			return true;
		} catch (ClassNotFoundException e) {
			return false;
		}
	}
}
