/*
 * Keeps one static view of the app store that all callers share. init connects once and caches the
 * reported purchases, isPurchased answers from that cache and the name prefix, and requestPurchase
 * adds to the cache when a buy goes through. init must therefore run before the other calls, and
 * shutdown drops the connection.
 */
package com.garrara.android.wallpapers.freeass;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import java.util.HashSet;
import java.util.Set;

import appstore.AppStore;

/**
 * Tells which girls this user may show: those that cost nothing, and those that the app store
 * reports as paid. Each girl is sold as the store item named after her.
 */
public final class PurchaseChecker {

	/**
	 * Names without this prefix are free: "girl_2" always passes, while "girl_billing_5" passes
	 * only once it is in the purchased set.
	 */
	private static final String PAID_PREFIX = "girl_billing";

	private static Context context = null;
	private static AppStore store = null;
	private static final Set<String> purchased = new HashSet<String>();

	private PurchaseChecker() {
	}

	public static void init(Context context) {
		PurchaseChecker.context = context;
		store = AppStore.connect();
		// Purchases are read only from a connected store that supports billing; every other case
		// starts the error dialog.
		if (store != null && store.isBillingSupported()) {
			purchased.addAll(store.getPurchases());
			return;
		}
		// Without extras the dialog tells that the store cannot be reached. The caller is a
		// service, so the dialog needs a task of its own.
		Intent intent = new Intent(context, BillingErrorDialogActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// A store that is present here connected but lacks billing, so the dialog gets those texts
		// instead of its default.
		if (store != null) {
			intent.putExtra("title_id", R.string.billing_not_supported_title);
			intent.putExtra("message_id", R.string.billing_not_supported_message);
		}
		context.startActivity(intent);
	}

	public static void shutdown() {
		if (store != null) {
			store.disconnect();
			store = null;
		}
	}

	public static boolean isPurchased(String girl) {
		return !girl.startsWith(PAID_PREFIX) || purchased.contains(girl);
	}

	public static void requestPurchase(String girl) {
		// Only a buy that the store reports as done adds the name and shows the toast; a refused
		// or failed buy changes nothing.
		if (store != null && store.isBillingSupported() && store.buy(girl)) {
			purchased.add(girl);
			Toast.makeText(context, R.string.billing_success, Toast.LENGTH_LONG).show();
		}
	}
}
