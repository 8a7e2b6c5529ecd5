/*
 * Update check task. It posts the local version with the game and channel ids from SdkContext to
 * update. The listener receives the parsed code, the message, the update level and the new version
 * and url from the reply.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.api.GcHttp;

import org.json.JSONObject;

/**
 * 更新检查task: param is the local version. 7 is a newer version (level 1 optional, 2 forced, with
 * its version and url); -4 is none.
 */
public class BwUpdateTask extends BwGcBaseTask {

	public interface Listener {
		public void onFinished(int statusCode, String statusMsg, int updateLevel,
				String newVersion, String newPackageUrl);
	}

	final Listener listener;

	JSONObject reply = new JSONObject();

	public BwUpdateTask(Context context, Listener listener) {
		super(context, true);
		this.listener = listener;
	}

	@Override
	protected String runInBackground(String... params) {
		publishProgress(SdkContext.getInstance().getLoadingMessage());
		// params[0] is the local version string, for example "version 1.9.17".
		reply = GcHttp.post("update", null, "version", params[0],
				"gid", SdkContext.getInstance().getGameId(), "cid", SdkContext.getInstance().getChannelId());
		return reply.optString("code");
	}

	@Override
	protected void onTaskResult(String result) {
		if (listener != null) {
			// level falls back to 0 when the reply has none, and version and url fall back to
			// null.
			listener.onFinished(Integer.valueOf(result), reply.optString("msg"),
					reply.optInt("level"), reply.optString("version", null),
					reply.optString("url", null));
		}
	}
}
