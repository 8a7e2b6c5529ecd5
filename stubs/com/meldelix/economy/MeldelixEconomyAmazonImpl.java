package com.meldelix.economy;

import android.content.Context;

/** Stand-in for the Amazon store integration, which this build doesn't hold: answers unpaid. */
public class MeldelixEconomyAmazonImpl extends MeldelixEconomyUnpaidStore {
	public MeldelixEconomyAmazonImpl(Context ctx) {
		super(ctx);
	}
}
