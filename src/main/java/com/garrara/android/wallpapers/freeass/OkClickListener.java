/*
 * Dialog button handler that only finishes the given activity, closing the screen under its
 * dialog; the dialog and the pressed button are ignored.
 */
package com.garrara.android.wallpapers.freeass;

import android.app.Activity;
import android.content.DialogInterface;

final class OkClickListener implements DialogInterface.OnClickListener {
	OkClickListener(Activity activity) {
		this.activity = activity;
	}
	final Activity activity;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
	}
}
