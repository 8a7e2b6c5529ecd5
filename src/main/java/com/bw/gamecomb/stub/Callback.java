package com.bw.gamecomb.stub;

/**
 * Result of an SDK call. code 0 is success; msg and data may be null.
 */
public interface Callback {
	public void onFinished(int code, String msg, String data);
}
