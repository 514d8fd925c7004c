/*
 * A list preference offering four fixed choices, with labels taken from resource attributes on its
 * XML element. When the user confirms the custom choice, a second dialog offers 5 to 60 minutes.
 * MinutesChoiceListener stores the tapped item in pendingMinutes, and SaveMinutesListener copies
 * it to minutes, saves it under cycle_girl_minutes and calls notifyChanged, which rebuilds the
 * summary. For the custom choice the entry text appends the minutes from that key.
 */
package com.garrara.android.wallpapers.wobble.preference;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.garrara.android.preference.CustomListPreference;

public class CycleGirlListPreference extends CustomListPreference {
	
	/** Stores the value that the user selected, but has not confirmed yet. */
	int pendingMinutes = 15;

	/** Equals the value of pendingMinutes if OK is clicked. */
	int minutes = 15;
	
	public CycleGirlListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Labels are resource ids read from XML attributes, where a missing attribute yields id 0;
		// they pair with the values below by index, so both arrays must keep the same order.
		CharSequence[] entries = {
			getContext().getResources().getText(attrs.getAttributeResourceValue("http://www.xskill-media.com", "disabledText", 0)),
			getContext().getResources().getText(attrs.getAttributeResourceValue("http://www.xskill-media.com", "dailyText", 0)),
			getContext().getResources().getText(attrs.getAttributeResourceValue("http://www.xskill-media.com", "hourlyText", 0)),
			getContext().getResources().getText(attrs.getAttributeResourceValue("http://www.xskill-media.com", "customText", 0))
		};
		
		setEntries(entries);
		
		CharSequence[] entryValues = {
			"disabled", "daily", "hourly", "custom"
		};
		
		setEntryValues(entryValues);
	}
	
	@Override
	protected final CharSequence getEntryText() {
		CharSequence entryText = null;
		if (getValue().equals("custom")) {
			final SharedPreferences prefs = getSharedPreferences();
			if (prefs != null) {
				// The first call writes the in-memory value so the key exists; later calls let the
				// saved value replace the field.
				if (!prefs.contains("cycle_girl_minutes")) {
					prefs.edit().putInt("cycle_girl_minutes", minutes).commit();
				} else {
					minutes = prefs.getInt("cycle_girl_minutes", minutes);
				}
			}
			entryText = TextUtils.concat(getEntry(), " (", String.valueOf(minutes), "min", ")");
		} else {
			entryText = super.getEntryText();
		}
		return entryText;
	}
	
	@Override
	public CharSequence getEntry() {
		return super.getEntry();
	}
	
	@Override
	protected void notifyChanged() {
		// The summary shows the minutes, so it is rebuilt before the row is redrawn.
		updateSummary();
		super.notifyChanged();
	}
	
	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		
		if (positiveResult) {
			if ("custom".equals(getValue())) {
				final SharedPreferences prefs = getSharedPreferences();
				minutes = prefs.getInt("cycle_girl_minutes", minutes);
				pendingMinutes = minutes;
				
				final SharedPreferences.Editor edit = prefs.edit();

				// Offers 5 to 60 minutes in steps of 5, preselecting the saved value
				CharSequence[] entries = new CharSequence[12];
				int savedIndex = 0;
				// Each index is i/5-1, so 15 minutes is index 2; a saved value off the 5-minute
				// grid leaves index 0 preselected.
				for (int i = 5; i <= 60; i += 5) {
					entries[(i/5)-1] = new StringBuilder().append(i).append("min").toString();
					if (i == minutes) {
						savedIndex = (i/5)-1;
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
				builder.setSingleChoiceItems(entries, savedIndex, new MinutesChoiceListener(this));
				builder.setPositiveButton(android.R.string.ok, new SaveMinutesListener(this, edit));
				builder.show();
			}
		}
	}
}
