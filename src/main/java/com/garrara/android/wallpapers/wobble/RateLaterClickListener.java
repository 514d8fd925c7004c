/*
 * Only dismisses the rating dialog. Settings onCreate has already stored lastshown, so the dialog
 * can come back after another seven days.
 */
package com.garrara.android.wallpapers.wobble;

import android.app.Dialog;
import android.view.View;

final class RateLaterClickListener implements View.OnClickListener {
	RateLaterClickListener(WobbleWallpaperSettings settings, Dialog dialog) {
		this.settings = settings;
		this.dialog = dialog;
	}
	final WobbleWallpaperSettings settings;
	private final Dialog dialog;
	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
