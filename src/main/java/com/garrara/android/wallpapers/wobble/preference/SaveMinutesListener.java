/*
 * Handles OK in the minutes dialog by copying the pending choice into the preference's minutes,
 * committing it under cycle_girl_minutes through the editor passed in, then calling notifyChanged
 * so the summary shows it.
 */
package com.garrara.android.wallpapers.wobble.preference;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class SaveMinutesListener implements DialogInterface.OnClickListener {
	final CycleGirlListPreference preference;
	private final SharedPreferences.Editor editor;
	
	SaveMinutesListener(CycleGirlListPreference preference, SharedPreferences.Editor edit) {
		this.preference = preference;
		this.editor = edit;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		preference.minutes = preference.pendingMinutes;
		editor.putInt("cycle_girl_minutes", preference.minutes);
		editor.commit();
		preference.notifyChanged();
	}
}
