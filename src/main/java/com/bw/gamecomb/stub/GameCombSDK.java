/*
 * Abstract entry point for the game: initialisation, activation, login and logout, payments,
 * updates, activity lifecycle hooks, account getters and a few popups. getInstance lazily creates
 * the single TestImpl and returns it on every later call. Results come back through Callback,
 * where code 0 is success; callers pass Activity or Context as each method requires.
 */
package com.bw.gamecomb.stub;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.List;

/**
 * The SDK's entry point. getInstance gives the one implementation of this build.
 */
public abstract class GameCombSDK {

	/**
	 * AppHost resets this field by reflection so that each test gets a new instance.
	 */
	private static GameCombSDK instance;

	public static synchronized GameCombSDK getInstance() {
		if (instance == null) {
			instance = new TestImpl();
		}
		return instance;
	}

	/**
	 * orientation decides which splash logos getLogos returns, and serverId and lang describe the
	 * game server.
	 */
	public abstract void init(Activity activity, String gameId, int orientation,
			int serverId, String lang, Callback callback);

	public abstract void initExtraPayment(String paymentMethod, Activity activity, Callback callback);

	public abstract void startActivation(Context context, Callback callback);

	public abstract void startGameServerLogin(Context context, String gameServerId, Callback callback);

	public abstract void startLogin(Activity activity, Callback callback);

	public abstract void startLogout(Activity activity, Callback callback);

	/**
	 * totalAmountYuan is whole yuan. In ChannelSdkTest a value of 6 reaches the server as amount
	 * 600, in hundredths as PayOrder keeps amounts.
	 */
	public abstract void startPayment(Activity activity, int totalAmountYuan, String productName,
			String gameServer, String customInfo, Callback callback);

	/**
	 * paymentMethod picks an extra payment channel that must first be set up with
	 * initExtraPayment. In ChannelSdkTest an unknown method answers code 9.
	 */
	public abstract void startPayment(String paymentMethod, Activity activity, int totalAmountYuan,
			String productName, String gameServer, String customInfo, Callback callback);

	public abstract void startUpdate(Activity activity, String localVersion, Callback callback);

	public abstract void hideFloatingView(Activity activity);

	public abstract void showFloatingView(Activity activity);

	public abstract void setAccountSwitchCallback(Callback callback);

	public abstract void setLogoutCallback(Callback callback);

	public abstract void onCreate(Activity activity);

	public abstract void onDestroy(Activity activity);

	public abstract void onPause(Activity activity);

	public abstract void onResume(Activity activity);

	public abstract void onStart(Activity activity);

	public abstract void onStop(Activity activity);

	public abstract String getGcUserId();

	public abstract String getGcUserName();

	public abstract String getChannelId();

	public abstract String getChannelUserId();

	public abstract String getChannelUserName();

	public abstract String getGameId();

	public abstract int getOrientation();

	/**
	 * In ChannelSdkTest, orientation 2 gives the landscape splash followed by further logos in key
	 * order, while orientation 1 starts with the portrait splash.
	 */
	public abstract List<Logo> getLogos();

	public abstract void openExitPopup(Activity activity, Callback callback);

	public abstract void openForum(Activity activity, Callback callback);

	public abstract void openMemberCenter(Activity activity, Callback callback);

	/**
	 * Extra game data (e.g. the role at "loginGameRole"). Logged here; implementations may add to it.
	 */
	public void submitExtendData(String dataType, String extendInfoJson) {
		// Only writes the pair to the log at info level. Subclasses may override it to send the
		// data on.
		Log.i("GCSDK", "submitExtendData " + dataType + ": " + extendInfoJson);
	}
}
