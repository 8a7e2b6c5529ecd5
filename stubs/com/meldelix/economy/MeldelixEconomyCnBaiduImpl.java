package com.meldelix.economy;

import android.content.Context;

/** Stand-in for the Baidu store integration, which this build doesn't hold: answers unpaid. */
public class MeldelixEconomyCnBaiduImpl extends MeldelixEconomyUnpaidStore {
	public MeldelixEconomyCnBaiduImpl(Context ctx) {
		super(ctx);
	}
}
