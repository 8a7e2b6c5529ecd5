package com.meldelix.economy;

import android.content.Context;

/** Stand-in for the 360 store integration, which this build doesn't hold: answers unpaid. */
public class MeldelixEconomyCn360Impl extends MeldelixEconomyUnpaidStore {
	public MeldelixEconomyCn360Impl(Context ctx) {
		super(ctx);
	}
}
