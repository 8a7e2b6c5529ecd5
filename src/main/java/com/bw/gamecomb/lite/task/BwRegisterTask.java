/*
 * Registration task. It posts a name, password and email to register. The listener receives the
 * parsed code, the message and the new account's user name, user id and sign from the reply.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.api.GcHttp;

import org.json.JSONObject;

/**
 * 注册task: params are name, password and email; 10012 is success, signed in as the new account.
 */
public class BwRegisterTask extends BwGcBaseTask {

	public interface Listener {
		public void onFinished(int errorCode, String msg, String gcUserName, int gcUserId,
				String sign);
	}

	final Listener listener;

	JSONObject reply = new JSONObject();

	public BwRegisterTask(Context context, Listener listener) {
		super(context, true);
		this.listener = listener;
	}

	@Override
	protected String runInBackground(String... params) {
		publishProgress(SdkContext.getInstance().getLoadingMessage());
		// Needs three params in the order name, password, email. A null email is simply left out
		// of the form.
		reply = GcHttp.post("register", null, "name", params[0], "password", params[1],
				"email", params[2]);
		return reply.optString("code");
	}

	@Override
	protected void onTaskResult(String result) {
		if (listener != null) {
			// userName and sign become null when absent, and userId becomes 0.
			listener.onFinished(Integer.valueOf(result), reply.optString("msg"),
					reply.optString("userName", null), reply.optInt("userId"),
					reply.optString("sign", null));
		}
	}
}
