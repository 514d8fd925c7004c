/*
 * Shows the chosen entry as the summary, after an optional prefix text taken from a custom
 * attribute. The summary is refreshed when the view is built and after the dialog closes.
 */
package com.garrara.android.preference;

import android.content.Context;
import android.preference.ListPreference;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class CustomListPreference extends ListPreference {

	private CharSequence currentText;

	public CustomListPreference(Context context, AttributeSet attrs) {
		super(context, attrs);

		currentText = "";
		int resId = attrs.getAttributeResourceValue(
				"http://www.xskill-media.com", "currentlyText", 0);
		// A missing attribute gives 0, which leaves the prefix empty.
		if (resId > 0) {
			currentText = getContext().getResources().getText(resId);
		}
	}

	public final void updateSummary() {
		setSummary(TextUtils.concat(currentText, getEntryText()));
	}

	/**
	 * Subclasses may override this to show other text after the prefix.
	 */
	protected CharSequence getEntryText() {
		return getEntry();
	}

	@Override
	protected View onCreateView(ViewGroup parent) {
		updateSummary();
		return super.onCreateView(parent);
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		super.onDialogClosed(positiveResult);
		updateSummary();
	}
}
