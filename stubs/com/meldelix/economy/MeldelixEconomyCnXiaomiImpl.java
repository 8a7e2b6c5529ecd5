package com.meldelix.economy;

import android.content.Context;

/** Stand-in for the Xiaomi store integration, which this build doesn't hold: answers unpaid. */
public class MeldelixEconomyCnXiaomiImpl extends MeldelixEconomyUnpaidStore {
	public MeldelixEconomyCnXiaomiImpl(Context ctx) {
		super(ctx);
	}
}
