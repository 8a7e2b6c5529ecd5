package com.meldelix.redbull.farm2chinaactivity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.server.GameCombServer;
import com.bw.gamecomb.stub.GameCombSDK;
import com.meldelix.economy.MeldelixEconomy;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/**
 * The host's part: the app's singletons fresh, the GameComb server stand-in at the manifest's
 * address, a phone's SIM, and the launcher activity with the Unity engine's first calls.
 */
public class AppHost {
	public static final String CALLBACK_OBJECT = "MeldelixEconomyCallbacks";

	public static GameCombServer server;

	/** imsi null: no SIM. The SDK's tasks run on executor. */
	public static Bundle setUp(String imsi, Executor executor) throws Exception {
		for (Class<?> c : new Class<?>[] {GameCombSDK.class, SdkContext.class}) {
			Field instance = c.getDeclaredField("instance");
			instance.setAccessible(true);
			instance.set(null, null);
		}
		ShadowPausedAsyncTask.overrideExecutor(executor);
		Application app = RuntimeEnvironment.getApplication();
		Bundle meta = app.getPackageManager().getApplicationInfo(app.getPackageName(),
				PackageManager.GET_META_DATA).metaData;
		server = new GameCombServer(meta.getString("gcServerUrl"), "version 1.9.17", 1);
		server.apps.put(meta.getString("appId"), meta.getString("appKey"));
		TelephonyManager phone = app.getSystemService(TelephonyManager.class);
		shadowOf(phone).setSimState(imsi == null ? TelephonyManager.SIM_STATE_ABSENT
				: TelephonyManager.SIM_STATE_READY);
		shadowOf(phone).setSubscriberId(imsi);
		return meta;
	}

	public static ActivityController<Farm2ChinaActivity> launch(Intent intent) {
		ActivityController<Farm2ChinaActivity> controller = org.robolectric.Robolectric
				.buildActivity(Farm2ChinaActivity.class, intent).create().start().resume();
		MeldelixEconomy.getInstance().initialize(CALLBACK_OBJECT, "fengCao");
		MeldelixEconomy.getInstance().enableLogging();
		idle();
		return controller;
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Answers the latest dialog by choosing an item, as a player would. */
	public static void choose(int item) {
		idle();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		idle();
	}

	/** "method payload" of each message that reached the Unity object. */
	public static List<String> unity(String gameObject) {
		List<String> sent = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
			if (item.msg.startsWith(gameObject + ".")) {
				sent.add(item.msg.substring(gameObject.length() + 1));
			}
		}
		return sent;
	}
}
