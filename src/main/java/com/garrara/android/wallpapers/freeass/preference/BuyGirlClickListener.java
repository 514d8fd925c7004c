/*
 * Saves the page's resource name under the "girl" key in the shared wobbleSettings preferences,
 * then closes the picker activity, so that page becomes the chosen one.
 */
package com.garrara.android.wallpapers.freeass.preference;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.garrara.android.wallpapers.wobble.WobbleWallpaperSettings;

final class BuyGirlClickListener implements View.OnClickListener {

	BuyGirlClickListener(SwipePreferenceActivity.GirlPageFragment fragment) {
		this.fragment = fragment;
	}

	final SwipePreferenceActivity.GirlPageFragment fragment;
	
	@Override
	public final void onClick(View v) {
		SharedPreferences.Editor editor = fragment.getActivity().getSharedPreferences(WobbleWallpaperSettings.PREFS_NAME, Context.MODE_PRIVATE).edit();
		editor.putString("girl", fragment.resource);
		// commit() writes synchronously, so the choice is on disk before finish() closes the
		// activity.
		editor.commit();
		fragment.getActivity().finish();
	}

}
