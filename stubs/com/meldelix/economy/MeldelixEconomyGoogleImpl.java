package com.meldelix.economy;

import android.content.Context;
import android.content.Intent;

/** Stand-in for the Google Play store integration, which this build doesn't hold: answers unpaid. */
public class MeldelixEconomyGoogleImpl extends MeldelixEconomyUnpaidStore {
	public MeldelixEconomyGoogleImpl(Context ctx) {
		super(ctx);
	}

	/** Handles no activity result. */
	public boolean handleResult(int requestCode, int resultCode, Intent data) {
		return false;
	}
}
