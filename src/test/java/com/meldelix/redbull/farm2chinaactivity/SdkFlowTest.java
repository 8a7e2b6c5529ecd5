/*
 * Drives Farm2ChinaActivity under Robolectric against the GameComb server that AppHost starts, and
 * checks both the messages that reach Unity and what the server records. Before each test, setUp
 * prepares the host with a fixed subscriber id and a same-thread executor, then launches the
 * activity; tearDown stops the server. The helpers last and count read the messages AppHost
 * collected for CALLBACK_OBJECT. Dialog answers are given through AppHost.choose, so each test's
 * sequence of calls and choices is the flow it checks.
 */
package com.meldelix.redbull.farm2chinaactivity;

import static com.meldelix.redbull.farm2chinaactivity.AppHost.CALLBACK_OBJECT;
import static com.meldelix.redbull.farm2chinaactivity.AppHost.choose;
import static com.meldelix.redbull.farm2chinaactivity.AppHost.server;
import static com.meldelix.redbull.farm2chinaactivity.AppHost.unity;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.bw.gamecomb.server.GameCombServer;
import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.GameCombSDK;
import com.meldelix.economy.MeldelixEconomy;
import com.meldelix.economy.MeldelixEconomyCnFengcaoImpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class SdkFlowTest {
	/**
	 * A format template whose one %b fills useSMS; aid holds JSON inside a JSON string, hence the
	 * double escaping. The price "6" comes back as an order amount of 600 in
	 * purchasePlacesAnUnpaidOrder.
	 */
	static final String PROPERTIES = "{\"itemLocalizedName\":\"Gem\",\"itemLocalizedPrice\":\"6\","
			+ "\"aid\":\"{\\\"a\\\":1}\",\"useSMS\":%b,\"zId\":\"1\",\"roleName\":\"r\",\"roleLevel\":\"3\",\"balance\":\"10\"}";

	ActivityController<Farm2ChinaActivity> controller;
	Farm2ChinaActivity activity;

	@Before
	public void setUp() throws Exception {
		// Runnable::run runs background work on the calling thread, so each SDK request has
		// finished before the next line. The subscriber id starts with 46000, which
		// smsRouteFollowsTheSimAndUseSms expects to route to PPMM.
		AppHost.setUp("460001234567890", Runnable::run);
		controller = AppHost.launch(new Intent(Intent.ACTION_MAIN));
		activity = controller.get();
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/** The payload of the last message of that name that reached Unity. */
	static JSONObject last(String method) throws Exception {
		// Stays null when no message of that name was sent; each later match overwrites it, so the
		// newest one wins.
		JSONObject payload = null;
		for (String sent : unity(CALLBACK_OBJECT)) {
			// Matching on the name plus a space keeps one method name from matching another that
			// merely begins with it.
			if (sent.startsWith(method + " ")) {
				payload = new JSONObject(sent.substring(method.length() + 1));
			}
		}
		return payload;
	}

	static int count(String method) {
		int n = 0;
		for (String sent : unity(CALLBACK_OBJECT)) {
			n += sent.startsWith(method + " ") ? 1 : 0;
		}
		return n;
	}

	TextView floatingView() {
		// Looks only at the views added through the window manager's shadow, so it returns null
		// once the floating view has been removed.
		for (View view : ((ShadowWindowManagerImpl) Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE))).getViews()) {
			if (view instanceof TextView && "[个人中心]".equals(((TextView) view).getText().toString())) {
				return (TextView) view;
			}
		}
		return null;
	}

	void login() {
		activity.loginSDK();
		choose(0);
	}

	void purchase(boolean sms) {
		MeldelixEconomy.getInstance().purchase("gem", "v1", activity, String.format(PROPERTIES, sms));
	}

	static void touch(View view, int action, int x, int y) {
		// Both times are 0 and the coordinates are passed as given, and the event is dispatched
		// straight to the view.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	@Test
	public void loginRegistersThenSignsInWithTheSavedAccount() throws Exception {
		// The first login finds no saved account, so it registers one and signs in with it.
		login();
		assertEquals(1, server.accounts.size());
		GameCombServer.Account account = server.accounts.values().iterator().next();
		JSONObject success = last("OnSDKLoginSuccess");
		assertEquals(account.name, success.getString("SDKUserName"));
		assertEquals(String.valueOf(account.id), success.getString("SDKUserID"));
		assertSame(account, server.sessions.get(success.getString("userLoginToken")));
		assertEquals(Arrays.asList(account.name + "@s1"), server.gameServerLogins);
		assertNotNull(floatingView());

		// The second login reuses the saved account: the account count stays at one, but signIn
		// adds a new session each time, giving two.
		login();
		assertEquals(2, count("OnSDKLoginSuccess"));
		assertEquals(1, server.accounts.size());
		assertEquals(2, server.sessions.size());
	}

	@Test
	public void loginFailureCancelAndServerRefusalsFail() throws Exception {
		activity.loginSDK();
		// The second and third dialog choices fail and cancel; both report OnSDKLoginFailed and
		// leave the server with no account.
		choose(1);
		activity.loginSDK();
		choose(2);
		assertEquals(2, count("OnSDKLoginFailed"));
		assertTrue(server.accounts.isEmpty());

		login();
		String name = last("OnSDKLoginSuccess").getString("SDKUserName");
		// Overwriting the saved tup entry makes the next login fail, the third OnSDKLoginFailed.
		activity.getSharedPreferences("gcsdk", Context.MODE_PRIVATE).edit().putString("tup", "wrong").commit();
		login();
		assertEquals(3, count("OnSDKLoginFailed"));
		// a new registration in the same 100 seconds (Robolectric's clock stands still) asks for the same, taken name
		activity.getSharedPreferences("gcsdk", Context.MODE_PRIVATE).edit().clear().commit();
		login();
		// The server answers a registration under a taken name with code 10013, so this is the
		// fourth failure, and the first account is still the only one.
		assertEquals(4, count("OnSDKLoginFailed"));
		assertEquals(1, server.accounts.size());
		assertTrue(server.accounts.containsKey(name));
		assertEquals(1, count("OnSDKLoginSuccess"));
	}

	@Test
	public void purchasePlacesAnUnpaidOrder() throws Exception {
		login();
		purchase(false);
		String requestId = last("OnPurchaseInitiated").getString("requestId");
		// The role data is submitted to the SDK before the payment dialog is answered.
		assertTrue(AppTest.logged("GCSDK", "submitExtendData loginGameRole"));
		choose(0);
		JSONObject processed = last("OnPurchaseBeingProcessed");
		assertEquals(requestId, processed.getString("requestId"));
		assertEquals("gem", processed.getString("itemSku"));
		GameCombServer.Order order = server.orders.get(0);
		assertFalse(order.paid);
		assertEquals(600, order.amount);
		assertEquals(last("OnSDKLoginSuccess").getString("SDKUserName"), order.userName);
		assertEquals("1Gem", order.fields.get("productName"));
		assertEquals("server1", order.fields.get("gameServer"));
		assertEquals(requestId, new JSONObject(order.fields.get("extraData")).getString("transaction_id"));
		assertTrue(order.fields.get("orderId").startsWith("G12C3U" + server.accounts.get(order.userName).id + "T"));
	}

	@Test
	public void paymentCallbackCodesReachUnity() throws Exception {
		// Purchasing before any login gives UnknownError.
		purchase(false);
		assertEquals("UnknownError", last("OnPurchaseError").getString("errorCode"));
		login();
		purchase(false);
		choose(1);
		assertEquals("ServerCommunicationError", last("OnPurchaseError").getString("errorCode"));
		// The subscription is cancelled at the dialog, so, like the failed purchase before it, it
		// places no order.
		MeldelixEconomy.getInstance().purchaseSubscription("vip", "v1", activity, String.format(PROPERTIES, false));
		choose(2);
		assertEquals("vip", last("OnPurchaseCancelled").getString("itemSku"));
		assertTrue(server.orders.isEmpty());
	}

	@Test
	public void purchasePropertiesAreChecked() throws Exception {
		MeldelixEconomy store = MeldelixEconomy.getInstance();
		// Five bad calls in turn: no activity, null properties, unparseable JSON, missing fields,
		// and a price of 6.5, which is not whole. Each one gives DeveloperError and none starts a
		// purchase.
		store.purchase("gem", "v1", null, "{}");
		store.purchase("gem", "v1", activity, null);
		store.purchase("gem", "v1", activity, "not json");
		store.purchase("gem", "v1", activity, "{\"itemLocalizedPrice\":\"6\"}");
		store.purchase("gem", "v1", activity, String.format(PROPERTIES, false).replace("\"6\"", "\"6.5\""));
		List<String> codes = new ArrayList<String>();
		for (String sent : unity(CALLBACK_OBJECT)) {
			// Reads the payload after the first space of every message; this holds because each
			// message here is an error.
			codes.add(new JSONObject(sent.substring(sent.indexOf(' ') + 1)).getString("errorCode"));
		}
		assertEquals(Arrays.asList("DeveloperError", "DeveloperError", "DeveloperError", "DeveloperError", "DeveloperError"), codes);
		assertEquals(0, count("OnPurchaseInitiated"));
	}

	@Test
	public void smsRouteFollowsTheSimAndUseSms() throws Exception {
		login();
		purchase(true);
		// With useSMS true and the setUp subscriber id, the payment goes the PPMM way.
		assertTrue(AppTest.logged("GCSDK", "[startPayment:PPMM]"));
		MeldelixEconomyCnFengcaoImpl store = (MeldelixEconomyCnFengcaoImpl) MeldelixEconomy.getInstance();
		TelephonyManager phone = activity.getSystemService(TelephonyManager.class);
		// Subscriber-id prefixes paired with the payment type expected for each; 31026 expects
		// null, no carrier route.
		String[][] cases = {{"46002", "PPMM"}, {"46001", "PPWoshangdian"}, {"46003", "PPAiyouxi"}, {"31026", null}};
		for (String[] c : cases) {
			shadowOf(phone).setSubscriberId(c[0] + "1234567890");
			// The prefix is the assertion message, so a failure names the case.
			assertEquals(c[0], c[1], store.determineCarrierPaymentType());
		}
	}

	@Test
	public void itemInfoCompletesAndRestoreFails() throws Exception {
		MeldelixEconomy.getInstance().fetchItemInfo("gem,coin");
		MeldelixEconomy.getInstance().restorePurchases();
		assertEquals(1, count("OnItemInfoFetchCompleted"));
		assertEquals("FailedToRestore", last("OnPurchaseRestoreError").getString("errorCode"));
	}

	@Test
	public void logoutHidesTheFloatingViewAndForgetsTheAccount() throws Exception {
		login();
		activity.logoutSDK();
		AppHost.idle();
		assertNull(floatingView());
		assertEquals(1, count("OnSDKLoginFailed"));
		// Logout removes the saved tun entry and clears the SDK's user id.
		assertNull(activity.getSharedPreferences("gcsdk", Context.MODE_PRIVATE).getString("tun", null));
		assertNull(GameCombSDK.getInstance().getGcUserId());
	}

	@Test
	public void floatingViewOpensTheUserCentreMovesAndReturnsOnResume() throws Exception {
		login();
		TextView view = floatingView();
		// A down and up at the same point count as a tap and open the two-item user-centre dialog.
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 10, 10);
		assertEquals(2, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems().length);
		choose(0); // logout, then the login dialog again
		assertEquals(1, count("OnSDKLoginFailed"));
		choose(0);
		assertEquals(2, count("OnSDKLoginSuccess"));
		assertEquals(1, server.accounts.size());

		view = floatingView();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// A move from 0,0 to 100,200 places the window's layout params at 100,200, and the up that
		// follows opens no dialog.
		touch(view, MotionEvent.ACTION_DOWN, 0, 0);
		touch(view, MotionEvent.ACTION_MOVE, 100, 200);
		WindowManager.LayoutParams params = (WindowManager.LayoutParams) view.getLayoutParams();
		assertEquals(Arrays.asList(100, 200), Arrays.asList(params.x, params.y));
		touch(view, MotionEvent.ACTION_UP, 100, 200);
		assertSame(before, ShadowAlertDialog.getLatestAlertDialog()); // a drag is no tap

		// After the view is hidden, a pause and resume bring it back, so floatingView finds it
		// again.
		GameCombSDK.getInstance().hideFloatingView(activity);
		controller.pause().resume();
		view = floatingView();
		touch(view, MotionEvent.ACTION_DOWN, 10, 10);
		touch(view, MotionEvent.ACTION_UP, 10, 10);
		// Switching account and answering the login dialog with the first choice adds a second
		// OnSDKLoginFailed.
		choose(1); // switch account
		choose(0);
		assertEquals(2, count("OnSDKLoginFailed"));
	}
}
