/*
 * Opens an alert dialog whose title and message come from the settings subclass. Its OK button
 * only dismisses the dialog.
 */
package com.garrara.android.wallpapers.wobble;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.Preference;

final class CreditsClickListener implements Preference.OnPreferenceClickListener {
	CreditsClickListener(WobbleWallpaperSettings settings) {
		this.settings = settings;
	}
	final WobbleWallpaperSettings settings;
	@Override
	public final boolean onPreferenceClick(Preference preference) {
		AlertDialog dialog = new AlertDialog.Builder(settings).create();
		dialog.setTitle(settings.getTitleResId());
        dialog.setMessage(settings.getResources().getText(settings.getMessageResId()));
        dialog.setButton(DialogInterface.BUTTON_POSITIVE,
        		settings.getResources().getText(android.R.string.ok),
        		new CreditsDismissListener(this));
		dialog.show();
		// Returning true marks the preference click as handled, so no further click processing is
		// done for the row.
		return true;
	}
}
