/*
 * Base AsyncTask that wraps a subclass's background work in a non-cancelable spinner dialog.
 * onPreExecute shows the dialog with the loading message, publishProgress updates its text, and
 * onPostExecute or onCancelled dismiss it. Subclasses supply runInBackground, whose exceptions
 * become the result "-1", and onTaskResult, which runs on the UI thread after dismissal. Dialog
 * calls happen only when showProgress is set and the context is a non-finishing Activity.
 */
package com.bw.gamecomb.lite.task;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.bw.gamecomb.lite.SdkContext;
import com.bw.gamecomb.lite.util.BwLog;

/**
 * 支付基本Task
 *
 *
 */
public abstract class BwGcBaseTask extends AsyncTask<String, String, String> {

	/**
	 * context
	 */
	protected Context context;

	/**
	 * 是否显示进度条
	 */
	protected boolean showProgress;

	/**
	 * 进度条
	 */
	protected ProgressDialog progressDialog;

	/**
	 * 构造函数
	 * 
	 * @param context
	 *            Context
	 * @param showProgress
	 *            boolean
	 */
	public BwGcBaseTask(Context context, boolean showProgress) {
		this.context = context;
		this.showProgress = showProgress;
		try {
			if (this.showProgress) {
				// The dialog is built only for an Activity that is not finishing; otherwise
				// progressDialog stays null, and later calls apply the same test before touching
				// it.
				if (isContextAlive()) {
					progressDialog = new ProgressDialog(context);
					progressDialog
							.setProgressStyle(ProgressDialog.STYLE_SPINNER);
					progressDialog.setCancelable(false);
				}
			}
		} catch (Exception e) {
			BwLog.error("new ProgressDialog error");
		}
	}

	/**
	 * context如果是Activity，判断其是否已死亡；不是Activity时返回false
	 * 
	 * @return boolean
	 */
	private boolean isContextAlive() {
		boolean alive;
		try {
			// A context that is not an Activity throws ClassCastException here, which is caught
			// and counted as not alive.
			alive = !((Activity) context).isFinishing();
		} catch (Exception e) {
			BwLog.warn("mContext is not a Activity");
			alive = false;
		}
		return alive;
	}

	@Override
	protected String doInBackground(String... params) {
		String result;
		try {
			// Any exception from the subclass is reported as the string "-1", the same failure
			// code the subclasses use.
			result = runInBackground(params);
		} catch (Exception e) {
			e.printStackTrace();
			result = String.valueOf(-1);
		}
		return result;
	}

	/**
	 * 任务结束后回调，供子类重载
	 * 
	 * @param result
	 *            String
	 */
	protected void onTaskResult(String result) {
	}

	/**
	 * 在后台执行请求，供子类重载
	 * 
	 * @param params
	 *            String...
	 * @return String
	 */
	protected abstract String runInBackground(String... params);

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		try {
			if (this.showProgress) {
				if (isContextAlive()) {
					progressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			BwLog.error("onPostExecute mProgressDialog.dismiss() error");
		}

		// This runs apart from the dismissal, so a dialog failure does not stop the callback, and
		// exceptions thrown by the listener are swallowed.
		try {
			onTaskResult(result);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onProgressUpdate(String... values) {
		super.onProgressUpdate(values);
		try {
			if (this.showProgress) {
				if (values != null && values.length > 0 && isContextAlive()) {
					progressDialog.setMessage(values[0]);
				}
			}
		} catch (Exception e) {
			BwLog.error("mProgressDialog.setMessage(values[0]) error");
		}
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		try {
			if (this.showProgress) {
				if (isContextAlive()) {
					progressDialog.dismiss();
				}
			}
		} catch (Exception e) {
			BwLog.error("onCancelled mProgressDialog.dismiss() error");
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		try {
			if (this.showProgress) {
				if (isContextAlive()) {
					progressDialog.setMessage(SdkContext.getInstance().getLoadingMessage());
					progressDialog.show();
				}
			}
		} catch (Exception e) {
			BwLog.error("mProgressDialog.setMessage error");
		}
	}
}
