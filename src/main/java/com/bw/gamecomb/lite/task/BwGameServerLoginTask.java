/*
 * Game-server login task. It posts the user name and game server to gameServerLogin and keeps the
 * reply. The reply's code, parsed to an int, reaches the listener together with its msg.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.api.GcHttp;

import org.json.JSONObject;

/**
 * 游戏服务器登录task: params are the user name and the game server; 10090 is success.
 */
public class BwGameServerLoginTask extends BwGcBaseTask {

	public interface Listener {
		public void onFinished(int errorCode, String msg);
	}

	final Listener listener;

	JSONObject reply = new JSONObject();

	public BwGameServerLoginTask(Context context, Listener listener) {
		super(context, true);
		this.listener = listener;
	}

	@Override
	protected String runInBackground(String... params) {
		publishProgress(SdkContext.getInstance().getLoadingMessage());
		// Needs at least two params: params[0] is the user name and params[1] is the server. A
		// missing value throws before any request is made.
		reply = GcHttp.post("gameServerLogin", null, "userName", params[0], "server", params[1]);
		return reply.optString("code");
	}

	@Override
	protected void onTaskResult(String result) {
		if (listener != null) {
			listener.onFinished(Integer.valueOf(result), reply.optString("msg"));
		}
	}
}
