/*
 * Login task. It posts a name and password to login, optionally with a channel's extra fields,
 * which are sent as x.name. The result step turns the reply into an int code, message, user name,
 * user id, sign and a map of any channel user details the reply carried.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.api.GcHttp;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 登录task: params are name and password; 10023 is success. A channel's extra fields make it a
 * channel login, whose answer adds channelUserId and channelUserName to newInfo.
 */
public class BwLoginTask extends BwGcBaseTask {

	public interface Listener {
		public void onFinished(int errorCode, String msg, String gcUserName, int gcUserId,
				String sign, Map<String, String> newInfo);
	}

	final Listener listener;

	/**
	 * May be null, in which case no x. fields are sent.
	 */
	final Map<String, String> extras;

	JSONObject reply = new JSONObject();

	public BwLoginTask(Context context, Listener listener) {
		this(context, listener, null);
	}

	public BwLoginTask(Context context, Listener listener, Map<String, String> extras) {
		super(context, true);
		this.listener = listener;
		this.extras = extras;
	}

	@Override
	protected String runInBackground(String... params) {
		publishProgress(SdkContext.getInstance().getLoadingMessage());
		// params[0] is the name and params[1] is the password. A null password is left out of the
		// form rather than sent empty.
		reply = GcHttp.post("login", extras, "name", params[0], "password", params[1]);
		return reply.optString("code");
	}

	@Override
	protected void onTaskResult(String result) {
		if (listener != null) {
			// newInfo is always a fresh map, never null. It holds only those of the two channel
			// keys that the reply actually has, so it is empty for a plain login.
			Map<String, String> newInfo = new HashMap<String, String>();
			for (String key : new String[] {"channelUserId", "channelUserName"}) {
				if (reply.has(key)) {
					newInfo.put(key, reply.optString(key));
				}
			}
			// userName and sign fall back to null when absent, while userId falls back to 0.
			listener.onFinished(Integer.valueOf(result), reply.optString("msg"),
					reply.optString("userName", null), reply.optInt("userId"),
					reply.optString("sign", null), newInfo);
		}
	}
}
