/*
 * Sends appId, appKey, productId, count, notify and description to buy, with extras as x.-prefixed
 * fields. It keeps the reply's msg and orderId (0 when absent) for the getters and returns its
 * code, or -1 when the reply has none.
 */
package com.bw.gamecomb.lite.api;

import java.util.Map;

import org.json.JSONObject;

/**
 * 购买: an order for a product of the app that appId and appKey name.
 */
public class PurchaseClient {
	private String message;
	private int orderId;

	public int buy(String appId, String appKey, String productId, int count, String notify,
			String description, Map<String, String> extras) {
		JSONObject reply = GcHttp.post("buy", extras, "appId", appId, "appKey", appKey,
				"productId", productId, "count", String.valueOf(count), "notify", notify,
				"description", description);
		message = reply.optString("msg");
		orderId = reply.optInt("orderId");
		return reply.optInt("code", -1);
	}

	public String getMessage() {
		return message;
	}

	public int getOrderId() {
		return orderId;
	}
}
