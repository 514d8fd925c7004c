/*
 * Gives the wobble launcher this package's wallpaper service class name and the message resources
 * for the chooser and fallback cases.
 */
package com.garrara.android.wallpapers.freeass;

import com.garrara.android.wallpapers.wobble.WobbleWallpaperLauncher;

public class Launcher extends WobbleWallpaperLauncher {

	@Override
	protected final String getWallpaperServiceName() {
		return Service.class.getName();
	}

	@Override
	protected final int getChooserMessageResId() {
		return R.string.toast;
	}

	@Override
	protected final int getFallbackMessageResId() {
		return R.string.launcher_error;
	}
}
