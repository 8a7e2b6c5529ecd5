package cn.sharesdk.unity3d;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for ShareSDK's Unity bridge, which isn't served here: logs its start.
 */
public class ShareSDKUtils {
	public static void prepare(Context context) {
		Log.i("ShareSDK", "prepare");
	}
}
