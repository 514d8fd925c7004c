/*
 * Keeps the page indicator dots in step with the pager, both while a swipe is in progress and once
 * a page settles.
 */
package com.garrara.android.wallpapers.freeass.preference;

import android.support.v4.view.ViewPager;

final class PageChangeListener implements ViewPager.OnPageChangeListener {

	PageChangeListener(SwipePreferenceActivity activity, SwipePreferenceActivity pagerActivity) {
		this.activity = activity;
		this.pagerActivity = pagerActivity;
	}
	
	final SwipePreferenceActivity activity;
	
	private final SwipePreferenceActivity pagerActivity;
	
	@Override
	public final void onPageScrollStateChanged(int state) {
		
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		int i = 0;
		// The next page's dot lights once at least half of that page is on screen: position 2 with
		// offset 0.6 lights dot 3.
		if (positionOffset >= 0.5) {
			i = 1;
		}
		pagerActivity.setActiveIndicator(position + i);
	}

	@Override
	public final void onPageSelected(int position) {
		pagerActivity.setActiveIndicator(position);
	}

}
