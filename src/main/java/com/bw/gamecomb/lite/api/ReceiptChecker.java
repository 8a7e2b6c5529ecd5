/*
 * Posts the session to balance and returns the reply's code, -1 when absent. msg and balance (0
 * when absent) are kept for the getters afterwards.
 */
package com.bw.gamecomb.lite.api;

import org.json.JSONObject;

/**
 * 余额查询: the balance of a session.
 */
public class ReceiptChecker {
	private String message;
	private int balance;

	public int queryBalance(String sessionId) {
		JSONObject reply = GcHttp.post("balance", null, "session", sessionId);
		message = reply.optString("msg");
		balance = reply.optInt("balance");
		return reply.optInt("code", -1);
	}

	public String getMessage() {
		return message;
	}

	public int getBalance() {
		return balance;
	}
}
