package com.garrara.android.wallpapers.wobble.preference;

import android.content.DialogInterface;

final class MinutesChoiceListener implements DialogInterface.OnClickListener {
	final CycleGirlListPreference preference;

	MinutesChoiceListener(CycleGirlListPreference preference) {
		this.preference = preference;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Maps the list index to minutes: item 0 is 5 minutes, item 11 is 60; nothing is saved yet.
		int minutes = (which + 1) * 5;
		preference.pendingMinutes = minutes;
	}
}
