/*
 * Queries an account balance for a session ID on a background thread and reports the code, message
 * and balance to a BalanceListener. runInBackground returns the int code as a string, and
 * onTaskResult parses it back and reads the message and balance from the same checker.
 */
package com.bw.gamecomb.lite.task;

import android.content.Context;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.api.ReceiptChecker;

/**
 * 账户余额查询task
 * 
 *
 */
public class BwBlanceTask extends BwGcBaseTask {
	/**
	 * 余额查询完成listener
	 */
	public interface BalanceListener {
		public void onFinished(int result, String message, int balance);
	}
	
	/**
	 * 查询结果listener
	 */
	final BalanceListener listener;

	/**
	 * 余额查询操作
	 */
	final ReceiptChecker checker;

	public BwBlanceTask(Context context, BalanceListener listener) {
		super(context, true);
		this.listener = listener;
		checker = new ReceiptChecker();
	}
	
	@Override
	protected String runInBackground(String... params) {
		publishProgress(SdkContext.getInstance().getLoadingMessage());
		
		String sessionId = params[0];
		// Stays -1 if queryBalance throws, so the listener then receives -1.
		int result = -1;
		try {
			// 账户查询
			result = checker.queryBalance(sessionId);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return String.valueOf(result);
	}
	
	@Override
	protected void onTaskResult(String result) {
		// 回调
		if (listener != null) {
			listener.onFinished(Integer.valueOf(result), checker.getMessage(),
					checker.getBalance());
		}
	}
}
