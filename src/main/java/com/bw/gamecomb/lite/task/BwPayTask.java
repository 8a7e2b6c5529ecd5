/*
 * Order placement task. It sends every field of the given PayOrder to pay, together with the type
 * filter, and sends each payInfo entry as an x.-prefixed field. The listener receives the parsed
 * code, the message, and the order id and order link from the reply.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.api.GcHttp;
import com.bw.gamecomb.lite.model.PayOrder;

import java.util.Map;

import org.json.JSONObject;

/**
 * 下单task: places the order on the server; 20 is an order placed, with its id and link.
 */
public class BwPayTask extends BwGcBaseTask {

	public interface Listener {
		public void onFinished(int statusCode, String resultMessage, String orderId,
				String orderLink, Map<String, String> newInfo);
	}

	final Listener listener;

	/**
	 * Sent as the type field. A null filter is dropped from the form like any null value.
	 */
	final String typeFilter;

	final PayOrder order;

	JSONObject reply = new JSONObject();

	public BwPayTask(Context context, String typeFilter, PayOrder order, Listener listener) {
		super(context, true);
		this.listener = listener;
		this.typeFilter = typeFilter;
		this.order = order;
	}

	@Override
	protected String runInBackground(String... params) {
		publishProgress(SdkContext.getInstance().getLoadingMessage());
		// The amounts are ints sent as decimal strings in hundredths, so 6 yuan goes out as 600.
		// Null fields such as a missing extraData are omitted. A payInfo entry channelOrder=c1
		// reaches the server as x.channelOrder=c1.
		reply = GcHttp.post("pay", order.payInfo, "type", typeFilter, "gameId", order.gameId,
				"channelId", order.channelId, "userName", order.userName,
				"amount", String.valueOf(order.amount), "payAmount", String.valueOf(order.payAmount),
				"productName", order.productName, "extraData", order.extraData,
				"gameServer", order.gameServer, "orderId", order.orderId);
		return reply.optString("code");
	}

	@Override
	protected void onTaskResult(String result) {
		if (listener != null) {
			// orderId and orderLink become null when the reply lacks them, and newInfo is always
			// passed as null.
			listener.onFinished(Integer.valueOf(result), reply.optString("msg"),
					reply.optString("orderId", null), reply.optString("orderLink", null), null);
		}
	}
}
