package com.bw.gamecomb.stub.impl;

import static com.meldelix.redbull.farm2chinaactivity.AppHost.idle;
import static com.meldelix.redbull.farm2chinaactivity.AppHost.server;
import static org.junit.Assert.*;

import android.app.Activity;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.task.BwActivationTask;
import com.bw.gamecomb.lite.task.BwBlanceTask;
import com.bw.gamecomb.lite.task.BwBuyTask;
import com.bw.gamecomb.lite.task.BwPayTask;
import com.bw.gamecomb.server.GameCombServer;
import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stub.Logo;
import com.meldelix.redbull.farm2chinaactivity.AppHost;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChannelSdkTest {

	/** A channel SDK as a caller writes one. */
	public static class ChannelSdk extends GameCombSDKBase {
		/**
		 * Keeps what doInit received, so the test can compare it with the channel's settings.
		 */
		Map<String, String> initProps;

		@Override
		protected void doInit(Activity activity, String gid, String cid, int orientation,
				int serverID, String lang, boolean testMode, Map<String, String> initProps,
				Callback callback) {
			this.initProps = initProps;
			// Reports init success at once with no message or data.
			notifyFinished(callback, 0, null, null);
		}

		@Override
		protected void doStartChannelLogin(Activity activity, LoginResultNotifier notifier,
				Map<String, String> extraOut) {
			// Fills extraOut before answering, so the token travels with the login as a channel
			// extra field.
			extraOut.put("token", "t42");
			// Channel user id 42 together with channel type qq makes the GameComb account qq_42.
			notifier.notifyLoginResult(0, null, "42", "Alice");
		}

		@Override
		protected String getChannelType() {
			return "qq";
		}

		@Override
		protected void doStartPayment(Activity activity, int money, String productName,
				String orderId, String extraOutput, final Callback callback) {
			// Forwards the payment to the GameComb server with a channel order id, which the
			// server sees as x.channelOrder.
			performGcPayment(activity, "qq", money, productName, orderId, extraOutput,
					Collections.singletonMap("channelOrder", "c1"), new BwPayTask.Listener() {
						@Override
						public void onFinished(int statusCode, String resultMessage, String gcOrderId,
								String orderLink, Map<String, String> newInfo) {
							// Server status 20 (order placed) becomes 0. Any other status becomes
							// 32, and the GameComb order id is the callback's data.
							notifyFinished(callback, statusCode == 20 ? 0 : 32, resultMessage, gcOrderId);
						}
					});
		}
	}

	/** The payment plug-in that plugin.payment.ppmm names. */
	public static class SmsPlugin implements BasePlugin, PaymentPlugin {
		/**
		 * Static because the SDK creates the plug-in through its no-argument constructor, so the
		 * test cannot hold that instance directly.
		 */
		static Map<String, String> props;
		static LoginInfo payer;

		@Override
		public void init(Activity activity, String gid, String cid, int orientation, int serverId,
				String lang, boolean testMode, Map<String, String> props, Callback callback) {
			SmsPlugin.props = props;
			// Echoes gid as data, which lets the test see which game id the plug-in was given.
			callback.onFinished(0, null, gid);
		}

		@Override
		public void startPayment(LoginInfo loginInfo, Activity activity, int money, String payment,
				String orderId, String extraOutput, Callback callback) {
			payer = loginInfo;
			// Records the payer and echoes the order id it was passed.
			callback.onFinished(0, null, orderId);
		}
	}

	final List<String> results = new ArrayList<String>();
	final Callback record = new Callback() {
		@Override
		public void onFinished(int code, String msg, String data) {
			// Each result is stored as "code data", so a null data value shows up as the text
			// null.
			results.add(code + " " + data);
		}
	};
	Activity activity;
	ChannelSdk sdk = new ChannelSdk();

	@Before
	public void setUp() throws Exception {
		// No SIM, and tasks run inline on the calling thread. Each setUp also starts a new server
		// at the manifest's address.
		AppHost.setUp(null, Runnable::run);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@After
	public void tearDown() {
		// Stopped so the next setUp can start its own server at the same address.
		server.stop();
	}

	String last() {
		// Throws when nothing has been recorded yet.
		return results.get(results.size() - 1);
	}

	String loggedIn() throws Exception {
		sdk.init(activity, "1", 2, 0, "zh-cn", record);
		sdk.startLogin(activity, record);
		idle();
		// substring(2) skips "0 ", which assumes a one-digit code. The login data is JSON whose
		// sign field is the session key.
		return new JSONObject(last().substring(2)).getString("sign");
	}

	@Test
	public void channelSdkInitLogsInThroughTheChannelAndPays() throws Exception {
		String sign = loggedIn();
		SdkContext context = SdkContext.getInstance();
		// init was given game id "1", yet the test expects SdkContext to hold game 77, channel 9
		// and test mode on, so these values do not come from init's arguments.
		assertEquals(Arrays.asList("77", "9", true), Arrays.asList(context.getGameId(), context.getChannelId(), context.isTestMode()));
		assertEquals(Collections.singletonMap("region", "north"), sdk.initProps);
		// The session for the returned sign must be the very account object stored as qq_42.
		assertSame(server.accounts.get("qq_42"), server.sessions.get(sign));
		// The channel user name is expected to be qq_42, not the "Alice" the channel reported.
		assertEquals(Arrays.asList("qq_42", "42", "qq_42"), Arrays.asList(sdk.getGcUserName(), sdk.getChannelUserId(), sdk.getChannelUserName()));

		sdk.startGameServerLogin(activity, "s1", record);
		sdk.startActivation(activity, record);
		sdk.startUpdate(activity, "version 1.9.17", record);
		sdk.startPayment(activity, 6, "Gem", "srv1", "extra", record);
		idle();
		// Entries 0 and 1 are init and login. Entries 2 to 5 are game-server login, activation,
		// update (data {"flag":0}) and payment, whose data is the first GameComb order id, 1.
		assertEquals(Arrays.asList("0 null", "0 null", "0 {\"flag\":0}", "0 1"), results.subList(2, 6));
		assertEquals(Arrays.asList("qq_42@s1"), server.gameServerLogins);
		assertEquals(Arrays.asList("77/9/robolectric"), server.activations);
		GameCombServer.Order order = server.orders.get(0);
		// 6 yuan arrives as 600, and the game and channel ids come from SdkContext rather than the
		// caller.
		assertEquals(Arrays.asList("77", "9", "600", "srv1", "c1"), Arrays.asList(order.fields.get("gameId"),
				order.fields.get("channelId"), order.fields.get("amount"), order.fields.get("gameServer"), order.fields.get("x.channelOrder")));
		// The generated order id starts with the game id followed by the GameComb user name.
		assertTrue(order.fields.get("orderId").startsWith("77qq_42"));

		sdk.setLogoutCallback(record);
		sdk.notifyLogout();
		// Logout clears the logged-in GameComb user.
		assertNull(sdk.getGcUserId());
		sdk.setAccountSwitchCallback(record);
		// An account switch logs in again through the channel, so channel user 43 becomes qq_43
		// and the server creates that account.
		sdk.notifyAccountSwitch(activity, "43", "Bob", Collections.singletonMap("token", "t43"));
		idle();
		assertEquals("qq_43", sdk.getGcUserName());
		assertTrue(server.accounts.containsKey("qq_43"));
	}

	@Test
	public void sdkCallsAnswerBalanceAndBuy() throws Exception {
		String sign = loggedIn();
		sdk.startPayment(activity, 6, "Gem", "srv1", null, record);
		idle();
		// Marking order 1 (600 hundredths) paid is what makes the balance query below answer 600.
		server.markPaid(1);
		final List<Integer> answers = new ArrayList<Integer>();
		// Answers arrive as result then balance. The sign from loggedIn is the session.
		new BwBlanceTask(activity, (result, message, balance) -> answers.addAll(Arrays.asList(result, balance))).execute(sign);
		// Params are productId, count, description and notify. The answer's order id is expected
		// to be 2, the second order on the server.
		new BwBuyTask(activity, (result, message, orderId) -> answers.addAll(Arrays.asList(result, orderId)))
				.execute("gem", "2", "two gems", "http://notify.invalid/");
		idle();
		// Both calls succeed: balance 600, then order 2.
		assertEquals(Arrays.asList(0, 600, 0, 2), answers);
		Map<String, String> bought = server.orders.get(1).fields;
		assertEquals(Arrays.asList("gem", "2", "two gems", "http://notify.invalid/"), Arrays.asList(
				bought.get("productId"), bought.get("count"), bought.get("description"), bought.get("notify")));
		// A bought order starts unpaid.
		assertFalse(server.orders.get(1).paid);
	}

	@Test
	public void notInitialisedAnswers2AndNotLoggedIn3() {
		// The built-in TestImpl, used beside the ChannelSdk instance to show that both answer the
		// same way.
		GameCombSDK test = GameCombSDK.getInstance();
		test.startLogin(activity, record);
		sdk.startActivation(activity, record);
		sdk.init(activity, "1", 2, 0, "zh-cn", record);
		sdk.startPayment(activity, 6, "Gem", "srv1", null, record);
		sdk.startPayment("PPMM", activity, 6, "Gem", "srv1", null, record);
		test.init(activity, "12", 2, 0, "zh-cn", record);
		test.startGameServerLogin(activity, "s1", record);
		// The expected order: 2 for each call before init, 0 for each init, and 3 for each payment
		// or game-server login made without a logged-in user.
		assertEquals(Arrays.asList("2 null", "2 null", "0 null", "3 null", "3 null", "0 null", "3 null"), results);
	}

	@Test
	public void initPropLogosInKeyOrderWithOrientation() {
		List<String> names = new ArrayList<String>();
		sdk.init(activity, "1", 2, 0, "zh-cn", record);
		for (Logo logo : sdk.getLogos()) {
			names.add(logo.assetsName + "," + logo.visibleSeconds);
		}
		ChannelSdk portrait = new ChannelSdk();
		portrait.init(activity, "1", 1, 0, "zh-cn", record);
		names.add(portrait.getLogos().get(0).assetsName);
		// Orientation 2 gives the landscape splash for 5 seconds, then gc-logo.png for 1 and b.png
		// for 3. Orientation 1 starts with the portrait splash.png.
		assertEquals(Arrays.asList("splash-land.png,5", "gc-logo.png,1", "b.png,3", "splash.png"), names);
	}

	@Test
	public void pluginsGetTheirChannelsSettings() throws Exception {
		loggedIn();
		sdk.initExtraPayment("PPMM", activity, record);
		// The plug-in receives only its own channel's settings, here a single appKey.
		assertEquals(Collections.singletonMap("appKey", "K1"), SmsPlugin.props);
		sdk.initExtraPayment("none", activity, record);
		sdk.startPayment("PPMM", activity, 6, "Gem", "o1", null, record);
		// Entry 2 is the plug-in's init echoing game id 77, entry 3 is code 9 for the unknown
		// method "none", and entry 4 is the plug-in payment echoing o1.
		assertEquals(Arrays.asList("0 77", "9 null", "0 o1"), results.subList(2, 5));
		// The plug-in is handed the logged-in GameComb name and channel user id.
		assertEquals(Arrays.asList("qq_42", "42"), Arrays.asList(SmsPlugin.payer.gcUserName, SmsPlugin.payer.channelUserId));
	}

	@Test
	public void failuresAndServerRefusalsReachTheListeners() {
		final List<Integer> codes = new ArrayList<Integer>();
		SdkContext.getInstance().init(activity, "1", "1", false);
		// A count of "two" that is not a number, an unknown session and then a stopped server are
		// expected to reach the listeners as -1, 1 and -1.
		new BwBuyTask(activity, (result, message, orderId) -> codes.add(result)).execute("gem", "two", "d", "n");
		new BwBlanceTask(activity, (result, message, balance) -> codes.add(result)).execute("no-session");
		// Stopped before the activation task runs, so that request fails.
		server.stop();
		new BwActivationTask(activity, (errorCode, message) -> codes.add(errorCode)).execute();
		idle();
		assertEquals(Arrays.asList(-1, 1, -1), codes);
	}
}
