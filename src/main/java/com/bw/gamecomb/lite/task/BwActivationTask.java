/*
 * Activation task. In the background it posts the game and channel ids from SdkContext, plus the
 * device model, to activate and returns the reply's code as a string. On the result side that code
 * is parsed to an int and passed to the listener together with the reply's msg.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;
import android.os.Build;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.api.GcHttp;

import org.json.JSONObject;

/**
 * 激活task: records this game, channel and device; 10062 is success.
 */
public class BwActivationTask extends BwGcBaseTask {

	public interface Listener {
		public void onFinished(int errorCode, String errorMsg);
	}

	final Listener listener;

	/**
	 * Starts as an empty object, so the result step reads "" for msg instead of hitting null if
	 * the request never replaced it.
	 */
	JSONObject reply = new JSONObject();

	public BwActivationTask(Context context, Listener listener) {
		super(context, true);
		this.listener = listener;
	}

	@Override
	protected String runInBackground(String... params) {
		publishProgress(SdkContext.getInstance().getLoadingMessage());
		// If SdkContext was not initialised, gid and cid are null and GcHttp leaves them out of
		// the form.
		reply = GcHttp.post("activate", null, "gid", SdkContext.getInstance().getGameId(),
				"cid", SdkContext.getInstance().getChannelId(), "device", Build.MODEL);
		return reply.optString("code");
	}

	@Override
	protected void onTaskResult(String result) {
		if (listener != null) {
			listener.onFinished(Integer.valueOf(result), reply.optString("msg"));
		}
	}
}
