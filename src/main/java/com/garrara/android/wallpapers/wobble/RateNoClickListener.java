/*
 * Sets donotshowagain in the rating preferences and dismisses the dialog, so settings onCreate
 * never offers the rating dialog again.
 */
package com.garrara.android.wallpapers.wobble;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class RateNoClickListener implements View.OnClickListener {
	
	RateNoClickListener(
			WobbleWallpaperSettings settings,
			SharedPreferences.Editor editor,
			Dialog dialog) {
		this.settings = settings;
		this.editor = editor;
		this.dialog = dialog;
	}

	final WobbleWallpaperSettings settings;
	private final SharedPreferences.Editor editor;
	private final Dialog dialog;
	
	@Override
	public final void onClick(View v) {
		editor.putBoolean("donotshowagain", true);
		// commit() writes at once, through the same editor that onCreate used for lastshown.
		editor.commit();
		dialog.dismiss();
	}
}
