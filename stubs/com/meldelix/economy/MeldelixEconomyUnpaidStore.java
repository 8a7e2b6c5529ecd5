package com.meldelix.economy;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the store integrations that this build doesn't hold (Amazon, Google Play, 360,
 * Baidu, Xiaomi): every purchase answers unpaid, item info completes with no items, restore fails.
 */
abstract class MeldelixEconomyUnpaidStore extends MeldelixEconomy {

	MeldelixEconomyUnpaidStore(Context ctx) {
		super(ctx);
	}

	@Override
	public void startup() {
	}

	@Override
	public void purchaseSubscription(String sku, String variantCode, Object reserved, String variant) {
		purchase(sku, variantCode, reserved, variant);
	}

	@Override
	public void purchase(String sku, String variantCode, Object reserved, String payload) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("itemSku", sku);
		result.put("errorCode", "Unpaid");
		result.put("errorMessage", "This store is not in this build");
		sendUnityMessage("OnPurchaseError", result);
	}

	@Override
	public void fetchItemInfo(String commaSeparatedItemList) {
		sendUnityMessage("OnItemInfoFetchCompleted", new HashMap<String, String>());
	}

	@Override
	public void restorePurchases() {
		sendUnityErrorMessage("OnPurchaseRestoreError", "FailedToRestore", "This store is not in this build");
	}

	@Override
	public void closePurchase(String itemSku, String variantCode, String purchaseToken, String developerPayload) {
	}
}
