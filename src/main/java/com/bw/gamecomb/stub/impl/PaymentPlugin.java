package com.bw.gamecomb.stub.impl;

import android.app.Activity;

import com.bw.gamecomb.stub.Callback;

/**
 * A plug-in that can also take payments.
 */
public interface PaymentPlugin {
	public void startPayment(LoginInfo loginInfo, Activity activity, int money,
			String payment, String orderId, String extraOutput, Callback callback);
}
