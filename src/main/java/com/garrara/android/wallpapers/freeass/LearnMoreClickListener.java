/*
 * Dialog button handler that opens the given help address in an activity able to view it, then
 * finishes the activity that owns the dialog.
 */
package com.garrara.android.wallpapers.freeass;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class LearnMoreClickListener implements DialogInterface.OnClickListener {
	LearnMoreClickListener(Activity activity, Uri helpUrl) {
		this.activity = activity;
		this.helpUrl = helpUrl;
	}
	final Activity activity;
	private final Uri helpUrl;
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The viewer starts before finish, so the launch comes from a still running activity.
		activity.startActivity(new Intent(Intent.ACTION_VIEW, helpUrl));
		activity.finish();
	}
}
