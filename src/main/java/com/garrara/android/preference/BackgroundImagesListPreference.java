/*
 * Builds a list preference whose choices are the XML entries plus one more at the end, labelled by
 * a text resource named in a custom attribute and stored as the value "custom".
 */
package com.garrara.android.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.util.AttributeSet;

public class BackgroundImagesListPreference extends ListPreference {

	private CharSequence customText;

	public BackgroundImagesListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		int resId = attrs.getAttributeResourceValue(
				"http://www.xskill-media.com", "customText", 0);
		customText = getContext().getResources().getText(resId);

		CharSequence[] oldEntries = getEntries();
		CharSequence[] oldEntryValues = getEntryValues();

		// Both arrays must be given in XML before this constructor runs, because the copies below
		// need them, so construction stops here without them.
		if (oldEntries == null || oldEntryValues == null) {
			throw new IllegalStateException(
					"ListPreference requires an entries array and an entryValues array.");
		}

		// Each copy is one slot longer, so three XML entries become four, with the extra choice at
		// index 3.
		CharSequence[] newEntries = new CharSequence[oldEntries.length + 1];
		CharSequence[] newEntryValues = new CharSequence[oldEntryValues.length + 1];

		for (int i = 0; i < oldEntries.length; i++) {
			newEntries[i] = oldEntries[i];
		}
		for (int i = 0; i < oldEntryValues.length; i++) {
			newEntryValues[i] = oldEntryValues[i];
		}

		// Append an extra "custom" choice after the entries from the XML
		newEntries[oldEntries.length] = customText;
		newEntryValues[oldEntryValues.length] = "custom";

		setEntries(newEntries);
		setEntryValues(newEntryValues);
	}

}
