/*
 * Adapts a game to a distribution channel: it reads game and channel ids, test mode, splash logos,
 * plugin settings and extra attributes from an asset properties file, then hands work to subclass
 * hooks such as doInit, doStartChannelLogin, doStartPayment and doLogout. Public entry points
 * first call isInited or isLogin, which report error code 2 or 3 through the callback and stop the
 * call. A login runs the channel login, then DefaultLoginResultNotifier posts GcLoginRunnable to
 * the UI thread, whose BwLoginTask fills the game-side user id and name. Extra payment channels
 * are plugin classes named by a classpath resource and cached per lower-cased channel id.
 */
package com.bw.gamecomb.stub.impl;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.model.PayOrder;
import com.bw.gamecomb.lite.task.BwActivationTask;
import com.bw.gamecomb.lite.task.BwGameServerLoginTask;
import com.bw.gamecomb.lite.task.BwLoginTask;
import com.bw.gamecomb.lite.task.BwPayTask;
import com.bw.gamecomb.lite.task.BwUpdateTask;
import com.bw.gamecomb.stub.Callback;
import com.bw.gamecomb.stub.GameCombSDK;
import com.bw.gamecomb.stub.Logo;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class GameCombSDKBase extends GameCombSDK {

	/**
	 * The channel login code calls this when it finishes; DefaultLoginResultNotifier treats
	 * errorCode 0 as success and passes any other code straight to the caller's callback.
	 */
	public interface LoginResultNotifier {
		public void notifyLoginResult(int errorCode, String message,
				String channelUserId, String channelUserName);
	}

	/**
	 * 0 means not given; getLogos then works it out from the display as 2 (landscape) or 1
	 * (portrait).
	 */
	protected int orientation = 0;

	/**
	 * gid comes from init.prop when present, and init only fills it from its argument if the file
	 * had none; cid is set only from the file.
	 */
	protected String gid;
	protected String cid;
	/**
	 * Cleared by startLogin and internalLogout; isLogin needs both gcUserId and gcUserName to be
	 * non-null.
	 */
	protected String gcUserId;
	protected String gcUserName;
	protected String channelUserId;
	protected String channelUserName;

	private Callback logoutCallback = null;
	private Callback accountSwitchCallback = null;
	private boolean testMode = false;

	/**
	 * Set only after a full parse succeeds, so a failed load is tried again by the next init or
	 * getLogos.
	 */
	private boolean configLoaded = false;
	private Display display = null;
	/**
	 * Holds every init.prop entry not matched by another rule, with any "attr." prefix removed; it
	 * is passed to doInit.
	 */
	private final Hashtable<String, String> initProps = new Hashtable<String, String>();
	private final Vector<Logo> logos = new Vector<Logo>();
	/**
	 * Keys are "channel.setting" with the channel part lower-cased; initExtraPayment selects a
	 * channel's entries by that prefix.
	 */
	private final Hashtable<String, String> pluginConfigs = new Hashtable<String, String>();
	/**
	 * Only loaded plugins are cached, so a channel whose plugin fails to load is retried on every
	 * call.
	 */
	private final Hashtable<String, BasePlugin> plugins = new Hashtable<String, BasePlugin>();

	/**
	 * Prefers an orientation-specific asset: "splash.png" with "land" becomes "splash-land.png" if
	 * that asset exists, otherwise the name is returned unchanged. A name with no dot, or whose
	 * only dot is first, is never changed.
	 */
	private String withOrientationSuffix(String name, String orientation) {
		int p = name.lastIndexOf(".");
		if (p > 0) {
			String altName = name.substring(0, p) + "-" + orientation + "."
					+ name.substring(p + 1);
			if (resourceExists(altName)) {
				name = altName;
			}
		}
		return name;
	}

	/**
	 * Looks up the name under /assets/ on the classpath; any exception counts as a missing asset.
	 */
	private boolean resourceExists(String name) {
		boolean b = false;
		try {
			b = getClass().getResource("/assets/" + name) != null;
		} catch (Exception e) {
		}
		return b;
	}

	/**
	 * Callers pass a lower-cased channel id so it matches cache keys. A missing or unreadable
	 * resource leaves className null and yields null; the named class must be a BasePlugin with a
	 * public no-argument constructor, else the stack trace is printed and null returned.
	 */
	BasePlugin loadPlugin(String channelId) {
		BasePlugin inst;
		if (plugins.containsKey(channelId)) {
			inst = plugins.get(channelId);
		} else {
			inst = null;
			String className = null;
			// The resource's first line names the plugin class to instantiate.
			try {
				BufferedReader f = new BufferedReader(new InputStreamReader(
						GameCombSDK.class
								.getResourceAsStream("/com/bw/gamecomb/stub/impl/plugin.payment."
										+ channelId)));
				className = f.readLine();
				f.close();
			} catch (Exception e) {
			}
			if (className != null) {
				try {
					Log.i("GCSDK", "Will load plugin " + className);
					inst = (BasePlugin) Class.forName(className).newInstance();
					plugins.put(channelId, inst);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		return inst;
	}

	/**
	 * If the asset is missing, loading a null stream throws; the catch logs it and configLoaded
	 * stays false.
	 */
	synchronized void loadInitProperties() {
		try {
			Properties props = new Properties();
			try (InputStream in = getClass().getResourceAsStream("/assets/init.prop")) {
				props.load(in);
			}
			Vector<String> sorter = new Vector<String>();
			Enumeration<?> keys = props.keys();
			while (keys.hasMoreElements()) {
				String key = keys.nextElement().toString();
				String lc = key.toLowerCase();
				String value = props.getProperty(key, "").trim();
				// The key matches in any case; only "yes" or "true", in any case, turn test mode
				// on, and anything else turns it off.
				if (lc.equals("testmode")) {
					testMode = value.equalsIgnoreCase("yes")
							|| value.equalsIgnoreCase("true");
				} else if (lc.equals("gid")) {
					gid = value;
				} else if (lc.equals("cid")) {
					cid = value;
				} else if (lc.startsWith("logo")) {
					// Key and value are joined so that sorting by key orders the logos; the sort
					// is by string, so "logo10" comes before "logo2".
					sorter.add(key + "-" + value);
				} else if (lc.startsWith("plugin.")) {
					// The channel part is lower-cased, as initExtraPayment looks it up, and the rest
					// of the key keeps its case, e.g. "plugin.PPMM.appKey" is stored as "ppmm.appKey".
					String channelId = key.substring(7);
					// With no dot after the channel, indexOf gives -1 and dot becomes 0, so
					// nothing is lower-cased: "plugin.PPMM" is stored as "PPMM".
					int dot = channelId.indexOf('.') + 1;
					pluginConfigs.put(channelId.substring(0, dot).toLowerCase() + channelId.substring(dot), value);
				} else {
					if (lc.startsWith("attr.")) {
						key = key.substring(5);
					}
					initProps.put(key, value);
				}
			}
			String[] a = sorter.toArray(new String[sorter.size()]);
			Arrays.sort(a);
			// A load that failed before left its first logos here; they are read again below.
			logos.clear();
			for (String s : a) {
				// Each entry is "key-value", and the value part is "asset[,seconds]", e.g.
				// "logo1-splash.png,5" gives asset "splash.png" shown for 5 seconds. Only the first
				// hyphen splits, so an asset name may hold hyphens.
				String[] p = s.split("[-]", 2)[1].split(",");
				Logo logo = new Logo();
				logo.assetsName = p[0];
				// Shown for 3 seconds when no time is given; a non-numeric time throws, which ends
				// the load with configLoaded still false.
				logo.visibleSeconds = p.length > 1 ? Integer.valueOf(p[1]) : 3;
				logos.add(logo);
			}
			configLoaded = true;
		} catch (Exception e) {
			Log.w("GCSDK", "Error occurred while loading <init.prop>.", e);
		}
	}

	protected abstract void doInit(Activity activity, String gid, String cid,
			int orientation, int serverID, String lang, boolean testMode,
			Map<String, String> initProps, Callback callback);

	/**
	 * By default logout succeeds at once with code 0; startLogout clears the user fields
	 * afterwards.
	 */
	protected void doLogout(Activity activity, Callback callback) {
		if (callback != null) {
			callback.onFinished(0, null, null);
		}
	}

	/**
	 * This does nothing by default, so the notifier is never called and the login callback never
	 * fires unless a subclass overrides it.
	 */
	protected void doStartChannelLogin(Activity activity,
			LoginResultNotifier notifier, Map<String, String> extraOut) {

	}

	protected void doStartLogin(Activity activity, Callback callback) {
		Log.i("GCSDK", "start doStartLogin");
		// The same map goes to the channel and to the notifier, so entries the channel writes into
		// it reach BwLoginTask.
		Hashtable<String, String> out = new Hashtable<String, String>();
		doStartChannelLogin(activity, new DefaultLoginResultNotifier(activity,
				callback, out), out);
	}

	protected void doStartPayment(Activity activity, int money,
			String productName, String orderId, String extraOutput,
			Callback callback) {
		// Without a subclass override, every payment reports code 32.
		notifyFinished(callback, 32, null,
				null);
	}

	@Override
	public String getChannelId() {
		return SdkContext.getInstance().getChannelId();
	}

	/**
	 * When this returns null, string concatenation makes the provisional gcUserName "null_" plus
	 * the channel user id.
	 */
	protected String getChannelType() {
		return null;
	}

	@Override
	public String getChannelUserId() {
		return channelUserId;
	}

	@Override
	public String getChannelUserName() {
		return channelUserName;
	}

	@Override
	public String getGameId() {
		return SdkContext.getInstance().getGameId();
	}

	@Override
	public String getGcUserId() {
		return gcUserId;
	}

	@Override
	public String getGcUserName() {
		return gcUserName;
	}

	public String getLang() {
		return SdkContext.getInstance().getLang();
	}

	@Override
	public List<Logo> getLogos() {
		Log.i("GCSDK", "start getLogos");
		if (!configLoaded)
			loadInitProperties();
		// A local copy, so a value worked out from the display is never stored in the field.
		int orientation = this.orientation;
		if (orientation == 0 && display != null) {
			// A 1280 by 720 display is wider than tall, giving 2 and the "land" suffix.
			orientation = display.getWidth() > display.getHeight() ? 2 : 1;
		}
		String orientString = orientation == 2 ? "land" : "port";
		Log.i("GCSDK", "Screen orientation: " + orientString);
		Vector<Logo> retval = new Vector<Logo>();
		// Copies each stored logo so the stored names stay suffix-free and the suffix is chosen
		// again on each call.
		for (Logo stored : logos) {
			Logo logo = new Logo();
			logo.visibleSeconds = stored.visibleSeconds;
			logo.assetsName = withOrientationSuffix(stored.assetsName, orientString);
			Log.i("GCSDK", "getLogos: " + logo.assetsName);
			retval.add(logo);
		}
		return retval;
	}

	@Override
	public int getOrientation() {
		return orientation;
	}

	public int getServerId() {
		return SdkContext.getInstance().getServerId();
	}

	@Override
	public void hideFloatingView(Activity activity) {
	}

	/**
	 * In order: keep the orientation, load config if needed, fall back to the gid argument, fetch
	 * the display, then set up SdkContext and call doInit. If any of the last steps throws, the
	 * error is only logged and this method never calls the callback.
	 */
	@Override
	public final void init(Activity activity, String gid, int orientation,
			int serverID, String lang, Callback callback) {
		Log.i("GCSDK", "start init");
		this.orientation = orientation;
		if (!configLoaded)
			loadInitProperties();
		// A gid from init.prop takes precedence over the argument.
		if (this.gid == null)
			this.gid = gid;
		try {
			WindowManager winMgr = (WindowManager) activity
					.getSystemService(Context.WINDOW_SERVICE);
			if (winMgr != null)
				display = winMgr.getDefaultDisplay();
		} catch (Exception e) {
			Log.w("GCSDK", "Error occurred while fetch Display.", e);
		}
		try {
			SdkContext.getInstance()
					.init(activity, this.gid, this.cid, testMode);
			SdkContext.getInstance().setServerInfo(serverID, lang);
			doInit(activity, this.gid, this.cid, orientation, serverID, lang,
					testMode, initProps, callback);
		} catch (Exception e) {
			Log.w("GCSDK", "Error occurred while perform INIT.", e);
		}
		Log.i("GCSDK", "init finish");
	}

	@Override
	public void initExtraPayment(String channelId, Activity activity,
			Callback callback) {
		// Reports code 2 through the callback when not initialised.
		if (isInited(callback)) {
			// Lower-cased so it matches both the plugin cache and the keys in pluginConfigs.
			channelId = channelId.toLowerCase();
			BasePlugin plugin = loadPlugin(channelId);
			if (plugin == null) {
				// Code 9 means no plugin could be loaded for this channel.
				notifyFinished(callback, 9, null,
						null);
			} else {
				// For channel "ppmm", the entry "ppmm.appKey" reaches the plugin as "appKey".
				String prefix = channelId + ".";
				int prefixLen = prefix.length();
				Hashtable<String, String> targetProps = new Hashtable<String, String>();
				for (String key : pluginConfigs.keySet()) {
					if (key.startsWith(prefix)) {
						targetProps
								.put(key.substring(prefixLen), pluginConfigs.get(key));
					}
				}
				plugin.init(activity, this.gid, this.cid, orientation,
						this.getServerId(), getLang(), this.testMode, targetProps, callback);
			}
		}
	}

	/**
	 * Only clears user state; unlike notifyLogout, it does not call the logout callback.
	 */
	protected void internalLogout() {
		gcUserId = null;
		gcUserName = null;
		channelUserId = null;
		channelUserName = null;
	}

	protected final boolean isInited(Callback callback) {
		// Both ids must be set; otherwise code 2 is reported.
		boolean answer = SdkContext.getInstance().getChannelId() != null
				&& SdkContext.getInstance().getGameId() != null;
		if (!answer && callback != null) {
			callback.onFinished(2, null, null);
		}
		return answer;
	}

	protected final boolean isLogin(Callback callback) {
		boolean answer = false;
		if (isInited(callback)) {
			// Reached only after the init check passes, so an uninitialised SDK reports 2 and
			// never 3.
			answer = gcUserId != null && gcUserName != null;
			if (!answer && callback != null) {
				callback.onFinished(3,
						null, null);
			}
		}
		return answer;
	}

	public boolean isTestMode() {
		return SdkContext.getInstance().isTestMode();
	}

	/**
	 * Reuses the login path with the account-switch callback, so a switch runs BwLoginTask again
	 * and its result arrives on that callback.
	 */
	protected void notifyAccountSwitch(Activity activity,
			String channelUserId, String channelUserName,
			Map<String, String> extraOut) {
		new DefaultLoginResultNotifier(activity, accountSwitchCallback,
				extraOut).notifyLoginResult(0, null,
				channelUserId, channelUserName);
	}

	protected final void notifyFinished(Callback callback, int errorCode,
			String errorDesc, String errorDescEx) {
		if (callback != null) {
			callback.onFinished(errorCode, errorDesc, errorDescEx);
		}
	}

	/**
	 * Clears user state before calling the logout callback, so the callback sees the user as
	 * logged out.
	 */
	protected void notifyLogout() {
		internalLogout();
		if (logoutCallback != null) {
			logoutCallback.onFinished(0, null, null);
		}
	}

	@Override
	public void onCreate(Activity activity) {
	}

	@Override
	public void onDestroy(Activity activity) {
	}

	@Override
	public void onPause(Activity activity) {
	}

	@Override
	public void onResume(Activity activity) {
	}

	@Override
	public void onStart(Activity activity) {
	}

	@Override
	public void onStop(Activity activity) {
	}

	@Override
	public void openExitPopup(Activity activity, Callback exitCallback) {
		// By default this reports code 0 once the init check passes, like openForum and
		// openMemberCenter.
		if (isInited(exitCallback))
			notifyFinished(exitCallback, 0, null, null);
	}

	@Override
	public void openForum(Activity activity, Callback closeCallback) {
		if (isInited(closeCallback))
			notifyFinished(closeCallback, 0, null, null);
	}

	@Override
	public void openMemberCenter(Activity activity, Callback closeCallback) {
		if (isInited(closeCallback))
			notifyFinished(closeCallback, 0, null, null);
	}

	protected final void performGcPayment(Activity activity, String typeFilter,
			int money, String productName, String orderId,
			String extraOutput, Map<String, String> payExtras,
			BwPayTask.Listener resultListener) {
		PayOrder payInfo = new PayOrder();
		payInfo.gameId = this.gid;
		payInfo.channelId = this.cid;
		payInfo.userName = this.gcUserName;
		// The amount is money times 100 in int arithmetic, so 6 gives 600; values above
		// Integer.MAX_VALUE / 100 wrap around.
		payInfo.amount = money * 100;
		payInfo.productName = productName;
		payInfo.extraData = extraOutput;
		payInfo.gameServer = orderId;
		// The order id joins gid, gcUserName and the current time in milliseconds, e.g. "g1" + "u"
		// + "1700" gives "g1u1700".
		payInfo.orderId = this.gid + this.gcUserName
				+ String.valueOf(System.currentTimeMillis());
		payInfo.payInfo = payExtras;
		payInfo.payAmount = money * 100;
		BwPayTask task = new BwPayTask(activity, typeFilter, payInfo,
				resultListener);
		task.execute();
	}

	@Override
	public void setAccountSwitchCallback(Callback callback) {
		Log.i("GCSDK", "start setAccountSwitchCallback");
		this.accountSwitchCallback = callback;
	}

	@Override
	public void setLogoutCallback(Callback callback) {
		Log.i("GCSDK", "start setLogoutCallback");
		this.logoutCallback = callback;
	}

	@Override
	public void showFloatingView(Activity activity) {
	}

	@Override
	public void startActivation(final Context context, final Callback callback) {
		Log.i("GCSDK", "start startActivation");
		if (isInited(callback)) {
			BwActivationTask actTask = new BwActivationTask(context,
					new BwActivationTask.Listener() {
						@Override
						public void onFinished(int errorCode, String message) {
							// Task code 10062 is reported as success 0; any other code becomes 9
							// with the task's message.
							notifyFinished(callback,
									errorCode == 10062 ? 0
											: 9, message,
									null);
						}
					});
			actTask.execute();
		}
	}

	@Override
	public void startGameServerLogin(Context context, String serverId,
			final Callback callback) {
		Log.i("GCSDK", "start startGameServerLogin");
		if (isLogin(callback)) {
			BwGameServerLoginTask task = new BwGameServerLoginTask(context,
					new BwGameServerLoginTask.Listener() {
						@Override
						public void onFinished(int errorCode, String message) {
							// Task code 10090 is reported as success 0; any other code becomes 9.
							notifyFinished(callback,
									errorCode == 10090 ? 0
											: 9,
									message, null);
						}
					});
			task.execute(gcUserName, serverId);
		}
	}

	@Override
	public final void startLogin(Activity activity, Callback callback) {
		Log.i("GCSDK", "start startLogin");
		if (isInited(callback)) {
			// Clears the user before the channel login, so isLogin fails until BwLoginTask
			// succeeds again.
			gcUserId = null;
			gcUserName = null;
			channelUserId = null;
			channelUserName = null;
			doStartLogin(activity, callback);
		}
	}

	@Override
	public final void startLogout(Activity activity, Callback callback) {
		Log.i("GCSDK", "start startLogout");
		// Exceptions from doLogout are only printed; internalLogout runs afterwards in every case.
		try {
			doLogout(activity, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
		internalLogout();
	}

	@Override
	public final void startPayment(Activity activity, int money,
			String productName, String orderId, String extraOutput,
			Callback callback) {
		Log.i("GCSDK", "start startPayment");
		if (isLogin(callback)) {
			doStartPayment(activity, money, productName, orderId, extraOutput,
					callback);
		}
	}

	@Override
	public void startPayment(String channelId, Activity activity, int money,
			String payment, String orderId, String extraOutput,
			Callback callback) {
		if (isLogin(callback)) {
			channelId = channelId.toLowerCase();
			BasePlugin plugin = loadPlugin(channelId);
			// A plugin that is not a PaymentPlugin, such as one only used for extra payment setup,
			// gets code 9.
			if (plugin == null || !(plugin instanceof PaymentPlugin)) {
				notifyFinished(callback, 9, null,
						null);
			} else {
				LoginInfo loginInfo = new LoginInfo(gcUserName, gcUserId,
						channelUserName, channelUserId);
				((PaymentPlugin) plugin).startPayment(loginInfo, activity,
						money, payment, orderId, extraOutput, callback);
			}
		}
	}

	@Override
	public void startUpdate(Activity activity, String versionName,
			final Callback callback) {
		Log.i("GCSDK", "start startUpdate");
		if (isInited(callback)) {
			BwUpdateTask task = new BwUpdateTask(activity,
					new BwUpdateTask.Listener() {
						@Override
						public void onFinished(int errorCode, String message,
								int updateMode, String newVersion,
								String updateUrl) {
							if (callback != null) {
								JSONObject extraOutput = new JSONObject();
								try {
									// Task code -4 sets flag 0, any other code uses updateMode;
									// code 7 also adds version, desc and url. The callback always
									// receives code 0 and the JSON in its third argument, and is
									// skipped if building the JSON throws.
									extraOutput
											.put("flag",
													errorCode == -4 ? 0
															: updateMode);
									if (errorCode == 7) {
										extraOutput.put("version", newVersion);
										extraOutput.put("desc", message);
										extraOutput.put("url", updateUrl);
									}
									callback.onFinished(0, message,
											extraOutput.toString());
								} catch (JSONException e) {
									Log.w("GCSDK",
											"Error occurred while parse UPDATE RESP.",
											e);
								}
							}
						}
					});
			task.execute(versionName);
		}
	}

	/**
	 * Turns a channel login result into the game-side login; notifyAccountSwitch also uses it with
	 * the account-switch callback.
	 */
	class DefaultLoginResultNotifier implements LoginResultNotifier {

		private Activity activity;
		private Callback callback;
		private Map<String, String> extraOut;

		public DefaultLoginResultNotifier(Activity activity,
				Callback callback, Map<String, String> extraOut) {
			this.activity = activity;
			this.callback = callback;
			this.extraOut = extraOut;
		}

		@Override
		public void notifyLoginResult(int errorCode, String message,
				String channelUserId, String channelUserName) {
			if (errorCode != 0) {
				notifyFinished(callback, errorCode, message, null);
			} else {
				GameCombSDKBase.this.channelUserId = channelUserId;
				GameCombSDKBase.this.channelUserName = channelUserName;
				String channelType = getChannelType();
				// Sets a provisional name such as "abc_123" for channel type "abc" and user "123";
				// BwLoginTask receives it and may replace it.
				GameCombSDKBase.this.gcUserName = channelType + "_"
						+ channelUserId;
				// BwLoginTask is created and started on the UI thread through this runnable.
				this.activity.runOnUiThread(new GcLoginRunnable(this.activity,
						callback, channelType, this.extraOut));
			}
		}

	}

	class GcLoginRunnable implements Runnable {

		private Activity activity;
		private Callback callback;
		private String channelType;
		private Map<String, String> extraOut;

		public GcLoginRunnable(Activity activity, Callback callback,
				String channelType, Map<String, String> extraOut) {
			this.activity = activity;
			this.callback = callback;
			this.channelType = channelType;
			this.extraOut = extraOut;
		}

		@Override
		public void run() {
			BwLoginTask task = new BwLoginTask(activity,
					new BwLoginTask.Listener() {
						@Override
						public void onFinished(int errorCode,
								String errorDesc, String userName, int userId,
								String sign,
								Map<String, String> otherInfo) {
							JSONObject output = new JSONObject();
							try {
								// Code 10023 is success; otherInfo can override channelUserId,
								// which rebuilds gcUserName from the channel type, and
								// channelUserName.
								if (errorCode == 10023) {
									GameCombSDKBase.this.gcUserId = String
											.valueOf(userId);
									GameCombSDKBase.this.gcUserName = userName;
									if (otherInfo != null) {
										if (otherInfo
												.containsKey("channelUserId")) {
											GameCombSDKBase.this.channelUserId = otherInfo
													.get("channelUserId");
											GameCombSDKBase.this.gcUserName = GcLoginRunnable.this.channelType
													+ "_"
													+ GameCombSDKBase.this.channelUserId;
										}
										if (otherInfo
												.containsKey("channelUserName")) {
											GameCombSDKBase.this.channelUserName = otherInfo
													.get("channelUserName");
										}
									}
									output.put("userName",
											GameCombSDKBase.this.gcUserName);
									output.put("userId",
											GameCombSDKBase.this.gcUserId);
									output.put("sign", sign);
								}
								// Success maps to 0 with userName, userId and sign; any other code
								// maps to 16 with an empty JSON object.
								notifyFinished(
										callback,
										errorCode == 10023 ? 0
												: 16,
										errorDesc, output.toString());
							} catch (JSONException e) {
								Log.w("GCSDK",
										"Error occurred while parse LOGIN RESP.",
										e);
							}
						}
					}, extraOut);
			// Passes the provisional gcUserName as both task arguments.
			task.execute(GameCombSDKBase.this.gcUserName,
					GameCombSDKBase.this.gcUserName);
		}

	}

}
