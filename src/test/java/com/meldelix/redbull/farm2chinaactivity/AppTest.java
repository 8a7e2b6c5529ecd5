/*
 * Robolectric tests of the launcher activity and the store layer, run through AppHost. They cover
 * SDK initialisation and activation on launch, SIM-dependent payment set-up, launch and invite
 * data, messages to Unity, the exit popup, update handling, lifecycle forwarding and store
 * registration. setUp gives every test a fresh server and a ready SIM with a subscriber id, and
 * runs tasks inline. Most assertions read the log tags the components write, through logged and
 * AppHost.unity.
 */
package com.meldelix.redbull.farm2chinaactivity;

import static com.meldelix.redbull.farm2chinaactivity.AppHost.CALLBACK_OBJECT;
import static com.meldelix.redbull.farm2chinaactivity.AppHost.server;
import static com.meldelix.redbull.farm2chinaactivity.AppHost.unity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.view.View;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.stub.GameCombSDK;
import com.meldelix.economy.MeldelixEconomy;
import com.meldelix.economy.MeldelixEconomyCnFengcaoImpl;

import java.security.Permission;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	static final Intent LAUNCHER = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);

	@Before
	public void setUp() throws Exception {
		// A non-null IMSI makes the SIM ready, which enables the SMS payment set-up on launch.
		AppHost.setUp("460001234567890", Runnable::run);
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Matches a substring of any message logged under the tag.
	 */
	static boolean logged(String tag, String msg) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(msg)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void launchInitialisesTheSdkFromTheManifestAndActivates() {
		Farm2ChinaActivity activity = AppHost.launch(LAUNCHER).get();
		assertTrue(MeldelixEconomy.getInstance() instanceof MeldelixEconomyCnFengcaoImpl);
		SdkContext sdk = SdkContext.getInstance();
		// After launch, SdkContext holds game 12, channel 3, server 0, zh-cn and the app id and
		// key from the manifest.
		assertEquals(Arrays.asList("12", "3", 0, "zh-cn", "game-app", "game-app-key"), Arrays.asList(
				sdk.getGameId(), sdk.getChannelId(), sdk.getServerId(), sdk.getLang(), sdk.getAppId(), sdk.getAppKey()));
		assertEquals(2, GameCombSDK.getInstance().getOrientation());
		// Exactly one activation is expected, recorded as game/channel/device.
		assertEquals(1, server.activations.size());
		assertTrue(server.activations.get(0).startsWith("12/3/"));
		assertTrue(logged("GCSDK", "initExtraPayment:PPMM"));
		// Shows that the launch also sent an update check.
		assertTrue(logged("GameCombServer", "update {"));
		// Launch must put the window in fullscreen mode.
		assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_FULLSCREEN);
		// Both of the third-party libraries that the activity starts must log their start-up.
		assertTrue(logged("Crittercism", "Init") && logged("ShareSDK", "prepare"));
	}

	@Test
	public void launchWithoutSimSkipsSmsPaymentSetUp() throws Exception {
		server.stop();
		AppHost.setUp(null, Runnable::run);
		AppHost.launch(LAUNCHER);
		// With no SIM the PPMM payment is never set up, but activation still happens once.
		assertFalse(logged("GCSDK", "initExtraPayment"));
		assertEquals(1, server.activations.size());
	}

	@Test
	public void launchWithReadySimButNoSubscriberIdStillInitialisesTheSdk() throws Exception {
		server.stop();
		AppHost.setUp(null, Runnable::run);
		// A ready SIM with a null subscriber id must not stop SDK initialisation.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class))
				.setSimState(TelephonyManager.SIM_STATE_READY);
		AppHost.launch(LAUNCHER);
		assertEquals(1, server.activations.size());
	}

	@Test
	public void launchWithoutSdkTypeKeepsTheStoreRegisteredBefore() {
		Context app = RuntimeEnvironment.getApplication();
		// Without SDKType in the manifest, launch must keep whichever store was registered before
		// it.
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
				.applicationInfo.metaData.remove("SDKType");
		MeldelixEconomy.registerForGooglePlay(app);
		AppHost.launch(LAUNCHER);
		assertEquals("MeldelixEconomyGoogleImpl", MeldelixEconomy.getInstance().getClass().getSimpleName());
	}

	@Test
	public void startStoresLaunchAndInviteDataAndStopStopsTracker() {
		// An invite link stores the whole URI as launch data and its query, from=42, as invite
		// data.
		Intent invite = new Intent(Intent.ACTION_VIEW, Uri.parse("farmville2.invite://join?from=42"));
		ActivityController<Farm2ChinaActivity> controller = AppHost.launch(invite);
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
				"com.meldelix.FarmVille2CountryEscapeBaidu", Context.MODE_PRIVATE);
		assertEquals("farmville2.invite://join?from=42", prefs.getString("ReceiveLaunchData", null));
		assertEquals("from=42", prefs.getString("InviteData", null));
		assertTrue(logged("EasyTracker", "activityStart"));
		// Pausing and stopping the activity must stop the tracker.
		controller.pause().stop();
		assertTrue(logged("EasyTracker", "activityStop"));
	}

	@Test
	public void launchDataOtherThanAnInviteIsNoInvite() {
		// A URI that is not an invite is kept as launch data, but no invite data is stored.
		AppHost.launch(new Intent(Intent.ACTION_VIEW, Uri.parse("http://example.invalid/?from=1")));
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(
				"com.meldelix.FarmVille2CountryEscapeBaidu", Context.MODE_PRIVATE);
		assertEquals("http://example.invalid/?from=1", prefs.getString("ReceiveLaunchData", null));
		assertNull(prefs.getString("InviteData", null));
	}

	@Test
	public void unityHearsOnlyAfterInitializeWithTheStoreFront() throws Exception {
		// Creates the activity without calling initialize, so the fetch below must send nothing to
		// Unity.
		org.robolectric.Robolectric.buildActivity(Farm2ChinaActivity.class, LAUNCHER).create();
		MeldelixEconomy.getInstance().fetchItemInfo("gem");
		assertTrue(unity(CALLBACK_OBJECT).isEmpty());
		MeldelixEconomy.getInstance().initialize(CALLBACK_OBJECT, "fengCao");
		MeldelixEconomy.getInstance().fetchItemInfo("gem");
		assertEquals(1, unity(CALLBACK_OBJECT).size());
		String payload = unity(CALLBACK_OBJECT).get(0);
		// The message format is the method name, a space, then a JSON payload naming the store
		// front and its library version.
		assertTrue(payload.startsWith("OnItemInfoFetchCompleted "));
		org.json.JSONObject json = new org.json.JSONObject(payload.substring(payload.indexOf(' ') + 1));
		assertEquals("fengCao", json.getString("storeFrontType"));
		assertEquals("2.11", json.getString("storeFrontLibVersion"));
	}

	/**
	 * Allows every permission check but turns System.exit into a SecurityException that carries
	 * the status, so the test process keeps running.
	 */
	static class NoExit extends SecurityManager {
		@Override
		public void checkPermission(Permission perm) {
		}

		@Override
		public void checkExit(int status) {
			throw new SecurityException("exit " + status);
		}
	}

	@Test
	@SuppressWarnings("removal")
	public void exitConfirmedFinishesAndEndsTheProcessContinueKeepsPlaying() {
		Farm2ChinaActivity activity = AppHost.launch(LAUNCHER).get();
		activity.openExitPopup();
		AppHost.idle();
		// The negative button must leave the game running.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		AppHost.idle();
		assertFalse(activity.isFinishing());

		activity.openExitPopup();
		AppHost.idle();
		System.setSecurityManager(new NoExit());
		try {
			// The positive button must end the process with status 0, which NoExit turns into the
			// expected exception.
			ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
			AppHost.idle();
			fail("the process was not ended");
		} catch (SecurityException e) {
			assertEquals("exit 0", e.getMessage());
		} finally {
			// Resets the security manager so that later tests can exit normally.
			System.setSecurityManager(null);
		}
		assertTrue(activity.isFinishing());
	}

	@Test
	public void forcedUpdateOpensItsDownloadUrl() {
		server.latestVersion = "version 2.0.0";
		// Level 2 is a forced update, so launch must open the server's download link for the new
		// version.
		server.updateLevel = 2;
		Farm2ChinaActivity activity = AppHost.launch(LAUNCHER).get();
		Intent download = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		assertEquals("http://127.0.0.1:18923/download/version-2.0.0.apk", download.getDataString());
	}

	@Test
	public void optionalUpdateOpensNothing() {
		// Only the version is raised and the level stays as AppHost set it, so nothing is opened
		// and an optional update is logged.
		server.latestVersion = "version 2.0.0";
		Farm2ChinaActivity activity = AppHost.launch(LAUNCHER).get();
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertTrue(logged("MeldelixEconomy", "optional update"));
	}

	@Test
	public void notificationsAndMemoryWarningsReachUnityAndBackIsIgnored() {
		Farm2ChinaActivity activity = AppHost.launch(LAUNCHER).get();
		// The gcm and userInfo extras must reach Unity as push and local notifications.
		activity.onNewIntent(new Intent().putExtra("gcm", "push1").putExtra("userInfo", "local1"));
		// Level 5 is expected to reach Unity as a low-memory warning.
		activity.onTrimMemory(5);
		activity.onBackPressed();
		assertEquals(Arrays.asList("ReceivePushNotification push1", "ReceiveLocalNotification local1"),
				unity("MeldelixUnityCallbacks"));
		assertEquals(Arrays.asList("appDidReceiveMemoryWarning low memory"), unity("Managers"));
		// Pressing back is ignored, so the activity keeps running.
		assertFalse(activity.isFinishing());
	}

	@Test
	public void resultsLifecycleAndRestartReachTheStoreAndSdk() {
		ActivityController<Farm2ChinaActivity> controller = AppHost.launch(LAUNCHER);
		Farm2ChinaActivity activity = controller.get();
		// This store does not handle Google Play results, so it ignores this one.
		activity.onActivityResult(1, 0, null);
		assertTrue(logged("MeldelixEconomy", "ignoring because Google Play not supported"));
		// Lifecycle calls must be forwarded to the SDK, which logs them under GCSDK.
		controller.pause().resume().pause().stop().destroy();
		assertTrue(logged("GCSDK", "[onPause]") && logged("GCSDK", "[onDestroy]"));
		((MeldelixEconomyCnFengcaoImpl) MeldelixEconomy.getInstance()).restartUnity();
		Intent relaunch = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.meldelix.baidu.relogin", relaunch.getAction());
		assertEquals(Farm2ChinaActivity.class.getName(), activity.getPackageManager()
				.resolveActivity(relaunch, 0).activityInfo.name);
	}

	@Test
	public void otherStoresAnswerUnpaid() {
		Context app = RuntimeEnvironment.getApplication();
		MeldelixEconomy.registerForGooglePlay(app);
		MeldelixEconomy store = MeldelixEconomy.getInstance();
		// The Google store here answers purchases, subscriptions and restores with errors, and
		// still completes item fetches.
		store.initialize(CALLBACK_OBJECT, "google");
		store.purchase("gem", "v1", null);
		store.purchaseSubscription("vip", "v1", null);
		store.fetchItemInfo("gem");
		store.restorePurchases();
		assertFalse(MeldelixEconomy.handleActivityResult(1, 0, null));
		String sent = unity(CALLBACK_OBJECT).toString();
		assertTrue(sent, sent.contains("OnPurchaseError {") && sent.contains("\"itemSku\":\"gem\"")
				&& sent.contains("\"itemSku\":\"vip\"") && sent.contains("OnItemInfoFetchCompleted")
				&& sent.contains("OnPurchaseRestoreError"));
		MeldelixEconomy.registerForAmazon(app);
		MeldelixEconomy.registerForCn360(app);
		MeldelixEconomy.registerForCnBaidu(app);
		MeldelixEconomy.registerForCnXiaomi(app);
		// The store registered last replaces the earlier ones.
		assertEquals("MeldelixEconomyCnXiaomiImpl", MeldelixEconomy.getInstance().getClass().getSimpleName());
	}
}
