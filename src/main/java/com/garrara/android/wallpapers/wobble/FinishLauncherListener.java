/*
 * Closes the launcher activity when the fallback dialog's button is pressed, so the launcher does
 * not stay open behind the dialog.
 */
package com.garrara.android.wallpapers.wobble;

import android.content.DialogInterface;

final class FinishLauncherListener implements DialogInterface.OnClickListener {
	FinishLauncherListener(WobbleWallpaperLauncher launcher) {
		this.launcher = launcher;
	}
	final WobbleWallpaperLauncher launcher;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		launcher.finish();
	}	
}
