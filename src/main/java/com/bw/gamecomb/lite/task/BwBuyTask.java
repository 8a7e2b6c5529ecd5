/*
 * Places a purchase on a background thread, using the app ID and key from SdkContext, and reports
 * the code, message and order ID to a BuyListener. runInBackground returns the int code as a
 * string, and onTaskResult parses it back and reads the message and order ID from the same client.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.api.PurchaseClient;

import java.util.Map;

/**
 * 购买 task
 *
 *
 */
public class BwBuyTask extends BwGcBaseTask {

	/**
	 * 订单完成listener
	 */
	public interface BuyListener {
		public void onFinished(int result, String message, int orderId);
	}

	/**
	 * 购买结果listener
	 */
	final BuyListener listener;
	
	/**
	 * 支付操作
	 */
	final PurchaseClient payer;
	
	/**
	 * 额外属性（可选）
	 */
	final Map<String, String> extras;
	
	public BwBuyTask(Context context, BuyListener listener) {
		this(context, listener, null);
	}
	public BwBuyTask(Context context, BuyListener listener, 
			Map<String, String> extras) {
		super(context, true);
		this.listener = listener;
		payer = new PurchaseClient();
		this.extras = extras;
	}
	
	@Override
	protected String runInBackground(String... params) {
		publishProgress(SdkContext.getInstance().getLoadingMessage());
		
		// params holds product ID, count, description and notify in that order. A missing element
		// or a non-numeric count throws outside the try, and doInBackground turns that into "-1".
		String productId = params[0];
		int count = Integer.valueOf(params[1]);
		String description = params[2];
		String notify = params[3];
		
		int result = 0;
		try {
			// 支付
			result = payer.buy(
					SdkContext.getInstance().getAppId(), 
					SdkContext.getInstance().getAppKey(), 
					productId, 
					count,
					notify,
					description,
					extras);
		} catch (Exception e) {
			e.printStackTrace();
			result = -1;
		}

		return String.valueOf(result);
	}

	@Override
	protected void onTaskResult(String result) {
		// 回调
		if (listener != null) {
			listener.onFinished(Integer.valueOf(result), payer.getMessage(),
					payer.getOrderId());
		}
	}

}
