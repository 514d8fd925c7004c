/*
 * Stand-in for the phone's app store and its in-app billing, which can't be had here. It can be
 * reached, supports billing, holds no purchases and answers every purchase unpaid. Only a test's
 * own call (setReachable, setBillingSupported, setPaid) changes that.
 */
package appstore;

import java.util.HashSet;
import java.util.Set;

public final class AppStore {

	private static boolean reachable = true;
	private static boolean billingSupported = true;
	private static final Set<String> paid = new HashSet<String>();

	private AppStore() {
	}

	/** Connects to the store; null where it can't be reached. */
	public static AppStore connect() {
		return reachable ? new AppStore() : null;
	}

	public boolean isBillingSupported() {
		return billingSupported;
	}

	/** The items that this user owns. */
	public Set<String> getPurchases() {
		return new HashSet<String>(paid);
	}

	/** Asks to buy the item; true when the store answers paid. */
	public boolean buy(String item) {
		return paid.contains(item);
	}

	public void disconnect() {
		// nothing is held open here
	}

	public static void setReachable(boolean reachable) {
		AppStore.reachable = reachable;
	}

	public static void setBillingSupported(boolean billingSupported) {
		AppStore.billingSupported = billingSupported;
	}

	public static void setPaid(String item) {
		paid.add(item);
	}
}
