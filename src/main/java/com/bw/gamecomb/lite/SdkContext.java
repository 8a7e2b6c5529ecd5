/*
 * Process-wide SDK settings, held in one lazily created instance. init stores the game id, channel
 * id and test mode it is given, and reads appId, appKey and gcServerUrl from the application's
 * manifest meta-data. setServerInfo stores the game server id and language separately. GcHttp
 * builds every request URL from getServerUrl, so init must run before any request is sent.
 */
package com.bw.gamecomb.lite;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

/**
 * The SDK's settings: the ids and test mode given at init, the server info, and from the manifest's
 * meta-data the appId, appKey and the GameComb server's address (gcServerUrl).
 */
public class SdkContext {

	/**
	 * AppHost clears this field to null by reflection before each test, so renaming it breaks that
	 * reset.
	 */
	private static SdkContext instance;

	private String gameId;
	private String channelId;
	private boolean testMode;
	private int serverId;
	private String lang;
	private String appId;
	private String appKey;
	private String serverUrl;

	public static synchronized SdkContext getInstance() {
		if (instance == null) {
			instance = new SdkContext();
		}
		return instance;
	}

	/**
	 * A second call overwrites the ids, test mode and manifest values. It does not touch serverId
	 * and lang, which stay 0 and null until setServerInfo runs.
	 */
	public void init(Context context, String gameId, String channelId, boolean testMode) {
		this.gameId = gameId;
		this.channelId = channelId;
		this.testMode = testMode;
		try {
			Bundle meta = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			appId = meta.getString("appId");
			appKey = meta.getString("appKey");
			serverUrl = meta.getString("gcServerUrl");
			Log.i("GCSDK", "SdkContext gid=" + gameId + " cid=" + channelId + " testMode=" + testMode
					+ " appId=" + appId + " server=" + serverUrl);
		} catch (PackageManager.NameNotFoundException e) {
			// A missing package is rethrown unchecked, so callers get an IllegalArgumentException
			// instead of a checked exception.
			throw new IllegalArgumentException("Cannot retrieve appId or appKey from manifest", e);
		}
	}

	public void setServerInfo(int serverId, String lang) {
		this.serverId = serverId;
		this.lang = lang;
	}

	public String getGameId() {
		return gameId;
	}

	public String getChannelId() {
		return channelId;
	}

	public boolean isTestMode() {
		return testMode;
	}

	public int getServerId() {
		return serverId;
	}

	public String getLang() {
		return lang;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppKey() {
		return appKey;
	}

	public String getServerUrl() {
		return serverUrl;
	}

	/**
	 * Every task publishes this fixed Chinese wait text as its progress message.
	 */
	public String getLoadingMessage() {
		return "请稍候...";
	}
}
