/*
 * Closes the credits dialog when its OK button is pressed and leaves the settings screen open
 * underneath.
 */
package com.garrara.android.wallpapers.wobble;

import android.content.DialogInterface;

final class CreditsDismissListener implements DialogInterface.OnClickListener {

	CreditsDismissListener(CreditsClickListener creditsListener) {
		this.creditsListener = creditsListener;
	}

	final CreditsClickListener creditsListener;

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
