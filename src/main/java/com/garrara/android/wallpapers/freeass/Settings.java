/*
 * Subclass of the shared settings screen that only hands it this app's string resource ids: the
 * credits dialog's title and text, the other apps address and the rating address prefix.
 */
package com.garrara.android.wallpapers.freeass;

import com.garrara.android.wallpapers.wobble.WobbleWallpaperSettings;

/**
 * Supplies this app's credits, rating and other apps resources to the shared settings screen.
 */
public class Settings extends WobbleWallpaperSettings {

	@Override
	protected final int getTitleResId() {
		return R.string.settings_credits_title;
	}

	@Override
	protected final int getMessageResId() {
		return R.string.settings_credits_info;
	}

	@Override
	protected final int getOtherAppsUrlResId() {
		return R.string.other_apps_url;
	}

	@Override
	protected final int getRatingUrlResId() {
		return R.string.app_url_prefix;
	}
}
