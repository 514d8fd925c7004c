/*
 * Turns off future rating prompts, then opens the store rating page for this app and closes the
 * dialog.
 */
package com.garrara.android.wallpapers.wobble;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

final class RateNowClickListener implements View.OnClickListener {

	RateNowClickListener(
			WobbleWallpaperSettings settings,
			SharedPreferences.Editor editor,
			String packageName,
			Dialog dialog) {
		this.settings = settings;
		this.editor = editor;
		this.packageName = packageName;
		this.dialog = dialog;
	}

	final WobbleWallpaperSettings settings;
	private final SharedPreferences.Editor editor;
	private final String packageName;
	private final Dialog dialog;

	@Override
	public final void onClick(View v) {
		// The flag is saved before the link is tried, so the prompt stays off even when no app can
		// open the link.
		editor.putBoolean("donotshowagain", true);
		editor.commit();
		final String rateUrl = settings.getResources().getString(settings.getRatingUrlResId());
		final Intent rateIntent = new Intent(Intent.ACTION_VIEW);
		// The package name is appended directly to the rating URL string with no separator, so
		// that string must end exactly where the package name belongs.
		rateIntent.setData(Uri.parse(rateUrl + packageName));
		// A missing handler is ignored, and the dialog is still dismissed afterwards.
		try {
			settings.startActivity(rateIntent);
		} catch (ActivityNotFoundException e) {
			// no app on the device opens the store's link
		}
		dialog.dismiss();
	}
}
