/*
 * Settings screen for the wallpaper, bound to the wobbleSettings preference file that the girl
 * picker also writes. onCreate inflates the preferences, hooks up the credits and other-apps rows,
 * and may show a three-button rating dialog whose state lives in a separate rating file. Choosing
 * custom for the background starts the image picker with request code 1, and onActivityResult
 * stores the picked image's file path under custom_bg.
 */
package com.garrara.android.wallpapers.wobble;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrara.android.wallpapers.freeass.R;

public abstract class WobbleWallpaperSettings extends PreferenceActivity implements
		SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Other classes open the same preferences through this name, so changing it would split their
	 * data.
	 */
	public static final String PREFS_NAME = "wobbleSettings";
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	    super.onActivityResult(requestCode, resultCode, data);

	   // Request code 1 is the one the image picker uses in onSharedPreferenceChanged.
	   if (requestCode == 1){

	      if(resultCode == RESULT_OK){  
	         Uri selectedImage = data.getData();
	         String[] filePathColumn = { MediaStore.Images.Media.DATA };
	         // Looks up the DATA column for the picked content URI. When the row or the column is
	         // missing, the path is null and nothing is stored.
	         Cursor cursor = getContentResolver().query(selectedImage,
	                 filePathColumn, null, null, null);
	         final int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
	         final String filePath = cursor.moveToFirst() && columnIndex >= 0 ? cursor.getString(columnIndex) : null;
	         cursor.close();
	         if (filePath != null) {
	            SharedPreferences.Editor editor = getSharedPreferences(WobbleWallpaperSettings.PREFS_NAME, MODE_PRIVATE).edit();
	            editor.putString("custom_bg", filePath);
	            editor.commit();
	         }
	      }
	   }
	}

	protected abstract int getTitleResId();
	
	protected abstract int getMessageResId();
	
	/**
	 * The default of zero leaves the other-apps row without a click listener.
	 */
	protected int getOtherAppsUrlResId() {
		return 0;
	}
	
	protected abstract int getRatingUrlResId();
	
	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		PreferenceManager manager = getPreferenceManager();
		// The name must be set before addPreferencesFromResource, so that the inflated preferences
		// read and write the wobbleSettings file rather than the default one.
		manager.setSharedPreferencesName(PREFS_NAME);
		addPreferencesFromResource(R.xml.settings);
		manager.getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);
		// set listener for credits popup
		final Preference credits = this.findPreference("credits");
		credits.setOnPreferenceClickListener(new CreditsClickListener(this));
		if (this.getOtherAppsUrlResId() != 0) {
			final Preference otherApps = this.findPreference("other_apps");
			if (otherApps != null) {
				otherApps.setOnPreferenceClickListener(new OtherAppsClickListener(this));
			}
		}
		
		// show rating dialog if not yet rated, first seen at least 72 hours ago and last shown at least 7 days ago
		final SharedPreferences ratingPrefs = getSharedPreferences("rating", MODE_PRIVATE);
		final SharedPreferences.Editor ratingEditor = ratingPrefs.edit();
		if (!ratingPrefs.getBoolean("donotshowagain", false)) {
			final long timeNow = System.currentTimeMillis() / 1000;
			final long timeFirst = ratingPrefs.getLong("firstshown", 0);
			// The first visit only records firstshown, so the dialog can appear no sooner than
			// three days later.
			if (timeFirst == 0) {
				ratingEditor.putLong("firstshown", timeNow);
				ratingEditor.commit();
			}
			else if ((timeNow - timeFirst) >= 259200L && (timeNow - ratingPrefs.getLong("lastshown", 0)) >= 604800L){
				ratingEditor.putLong("lastshown", timeNow);
				ratingEditor.commit();
				// The package of the concrete subclass; the now button appends it to the rating
				// URL.
				final String packageName = this.getClass().getPackage().getName();
				final Dialog dialog = new Dialog(this);
				dialog.setTitle(R.string.rating_title);
				final LinearLayout layout = new LinearLayout(this);
				layout.setOrientation(LinearLayout.VERTICAL);
				layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				params.setMargins(0, 10, 0, 0);
				final TextView text = new TextView(this);
				text.setText(R.string.rating_text);
				text.setPadding(5, 0, 5, 5);
				layout.addView(text);
				final Button nowButton = new Button(this);
				nowButton.setText(R.string.rating_now);
				// The now and no buttons share this editor and set donotshowagain through it.
				nowButton.setOnClickListener(new RateNowClickListener(this, ratingEditor, packageName, dialog));
				layout.addView(nowButton, params);
				final Button laterButton = new Button(this);
				laterButton.setText(R.string.rating_later);
				laterButton.setOnClickListener(new RateLaterClickListener(this, dialog));
				layout.addView(laterButton, params);
				final Button noButton = new Button(this);
				noButton.setText(R.string.rating_no);
				noButton.setOnClickListener(new RateNoClickListener(this, ratingEditor, dialog));
				final LinearLayout.LayoutParams noParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				noParams.setMargins(0, 20, 0, 0);
				layout.addView(noButton, noParams);
				dialog.setContentView(layout);
				dialog.show();
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistering stops the preference file from calling back into an activity that is being
		// destroyed.
		getPreferenceManager().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
		super.onDestroy();
	}
	
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		if (key == null) {
			return;
		}
		if ("background".equals(key)) {
			final String background = sharedPreferences.getString("background",
					null);
			// Only the value custom opens the gallery picker, and its result arrives in
			// onActivityResult under request code 1. Any other value is just stored.
			if (background != null && "custom".equals(background)) {
				Intent photoPickerIntent = new Intent(Intent.ACTION_PICK,
						MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(photoPickerIntent, 1);
			}
			return;
		}
	}

}
