/*
 * A preference row that, when tapped, runs the base Preference click handling and then opens the
 * swipeable girl picker activity.
 */
package com.garrara.android.wallpapers.freeass.preference;

import android.content.Context;
import android.content.Intent;
import android.preference.Preference;
import android.util.AttributeSet;

public class SwipePreference extends Preference {
	/**
	 * The constructor keeps this because the click handler needs a context to start the activity.
	 */
	Context context;
	public SwipePreference(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}
	@Override
	protected void onClick() {
		super.onClick();
		Intent intent = new Intent(context, SwipePreferenceActivity.class);
		context.startActivity(intent);
	}

}
