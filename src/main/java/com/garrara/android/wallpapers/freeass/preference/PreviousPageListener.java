/*
 * Moves the activity's pager one page back when the bound view is clicked; it is the counterpart
 * of the next-page button.
 */
package com.garrara.android.wallpapers.freeass.preference;

import android.view.View;

final class PreviousPageListener implements View.OnClickListener {
	PreviousPageListener(SwipePreferenceActivity activity) {
		this.activity = activity;
	}
	final SwipePreferenceActivity activity;
	
	@Override
	public final void onClick(View v) {
		activity.pager.setCurrentItem(activity.pager.getCurrentItem() - 1);
	}

}
