/*
 * Robolectric tests of PurchaseChecker against the test AppStore, whose reachability, billing
 * support and paid items each test sets. They cover free and paid names, a buy before and after
 * the store marks an item paid, the two error dialogs that init can start, and what the dialog's
 * buttons do.
 */
package com.garrara.android.wallpapers.freeass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appstore.AppStore;

@RunWith(RobolectricTestRunner.class)
public class PurchaseCheckerTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@After
	public void restoreTheStore() {
		// Restores a reachable store with billing, so a failure mode set in one test does not
		// reach the next.
		AppStore.setReachable(true);
		AppStore.setBillingSupported(true);
	}

	@Test
	public void freeGirlsArePurchasedAndPaidOnesOnceTheStoreAnswersPaid() {
		PurchaseChecker.init(app);
		// "girl_2" lacks the paid prefix, so it passes without any purchase.
		assertTrue(PurchaseChecker.isPurchased("girl_2"));
		assertFalse(PurchaseChecker.isPurchased("girl_billing_5"));
		// The store has not marked the item paid, so this buy is refused and nothing changes.
		PurchaseChecker.requestPurchase("girl_billing_5");
		assertFalse(PurchaseChecker.isPurchased("girl_billing_5"));
		// A refused buy shows no toast.
		assertNull(ShadowToast.getLatestToast());

		AppStore.setPaid("girl_billing_5");
		// Now the buy goes through, adding the item and showing the success toast.
		PurchaseChecker.requestPurchase("girl_billing_5");
		assertTrue(PurchaseChecker.isPurchased("girl_billing_5"));
		assertEquals(app.getString(R.string.billing_success), ShadowToast.getTextOfLatestToast());
	}

	/** Opens the dialog that PurchaseChecker.init starts, and returns its title and message. */
	private String initAndShowDialog() {
		PurchaseChecker.init(app);
		// init starts the dialog from the application context, so its intent is read from the
		// application's shadow.
		Intent intent = shadowOf(app).getNextStartedActivity();
		assertEquals(BillingErrorDialogActivity.class.getName(), intent.getComponent().getClassName());
		// Builds the dialog activity with init's intent, extras included, so it shows the dialog
		// init asked for.
		Robolectric.buildActivity(BillingErrorDialogActivity.class, intent).setup();
		ShadowAlertDialog dialog = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		return dialog.getTitle() + ": " + dialog.getMessage();
	}

	@Test
	public void aStoreThatCannotBeReachedOrHasNoBillingOpensTheErrorDialog() {
		// An unreachable store leaves init with none, so no extras are sent and the dialog keeps
		// its cannot-connect texts.
		AppStore.setReachable(false);
		assertEquals(app.getString(R.string.cannot_connect_title) + ": "
				+ app.getString(R.string.cannot_connect_message), initAndShowDialog());

		AppStore.setReachable(true);
		// A reachable store without billing makes init send the not-supported title and message.
		AppStore.setBillingSupported(false);
		assertEquals(app.getString(R.string.billing_not_supported_title) + ": "
				+ app.getString(R.string.billing_not_supported_message), initAndShowDialog());
	}

	@Test
	public void theDialogsOkClosesItAndLearnMoreOpensTheHelpPage() {
		BillingErrorDialogActivity activity =
				Robolectric.buildActivity(BillingErrorDialogActivity.class).setup().get();
		// The positive button is OK: it finishes the activity and starts nothing.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(activity.isFinishing());
		assertNull(shadowOf(activity).getNextStartedActivity());

		// The default locale sets the language in the help address that learn more opens.
		Locale.setDefault(new Locale("de", "AT"));
		activity = Robolectric.buildActivity(BillingErrorDialogActivity.class).setup().get();
		// The negative button is learn more: it opens the help page and then finishes.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("https://support.google.com/googleplay/?hl=de_at",
				shadowOf(activity).getNextStartedActivity().getDataString());
		assertTrue(activity.isFinishing());
	}
}
