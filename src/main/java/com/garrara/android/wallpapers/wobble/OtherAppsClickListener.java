/*
 * Opens the subclass's other-apps link in whichever app handles it, then closes the settings
 * screen.
 */
package com.garrara.android.wallpapers.wobble;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.preference.Preference;

final class OtherAppsClickListener implements Preference.OnPreferenceClickListener {

	OtherAppsClickListener(WobbleWallpaperSettings settings) {
		this.settings = settings;
	}

	final WobbleWallpaperSettings settings;

	@Override
	public final boolean onPreferenceClick(Preference preference) {
		String url = settings.getResources().getString(settings.getOtherAppsUrlResId());
		if (url != null) {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setData(Uri.parse(url));
			// If no app can open the link, the exception is swallowed and the settings screen
			// still finishes below.
			try {
				settings.startActivity(i);
			} catch (ActivityNotFoundException e) {
				// no app on the device opens the store's link
			}
		}
		settings.finish();
		return true;
	}

}
