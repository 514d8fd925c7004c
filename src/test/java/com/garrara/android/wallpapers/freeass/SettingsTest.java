/*
 * Robolectric tests of the Settings screen: the defaults it stores under the shared name, the girl
 * chooser, credits and other apps, the custom background picker, the custom cycle, the slow seek
 * bar and the rating dialog's timing. Helpers open the activity, click a preference and run the
 * main looper so that posted work lands before the assertions. The rating tests steer the dialog
 * through the "rating" preferences, moving the stored first and last shown times back in seconds.
 */
package com.garrara.android.wallpapers.freeass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.CursorIndexOutOfBoundsException;
import android.net.Uri;
import android.os.Looper;
import android.preference.ListPreference;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.garrara.android.wallpapers.freeass.preference.SwipePreferenceActivity;
import com.garrara.android.wallpapers.wobble.WobbleWallpaperSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs =
			app.getSharedPreferences(WobbleWallpaperSettings.PREFS_NAME, 0);
	/**
	 * Stores the rating dialog's times and flags: firstshown, lastshown and donotshowagain.
	 */
	private final SharedPreferences rating = app.getSharedPreferences("rating", 0);

	private static Settings open() {
		return Robolectric.buildActivity(Settings.class).setup().get();
	}

	private static void click(Settings settings, String key) {
		// A preference click needs its screen; the looper then runs whatever the click posted.
		settings.findPreference(key).performClick(settings.getPreferenceScreen());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Depth-first search of the view tree that returns the first SeekBar found, or null.
	 */
	private static SeekBar findSeekBar(View view) {
		if (view instanceof SeekBar) {
			return (SeekBar) view;
		}
		// The instanceof check in the condition ends the loop at once for views that are not
		// groups.
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			SeekBar found = findSeekBar(((ViewGroup) view).getChildAt(i));
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void preferencesAreStoredUnderWobbleSettingsAndGirlOpensTheChooser() {
		Settings settings = open();
		// Opening the screen alone stores these defaults.
		assertEquals("bokehsoft", prefs.getString("background", null));
		assertEquals("disabled", prefs.getString("cycle_girl", null));
		assertTrue(prefs.getBoolean("move", false) && prefs.getBoolean("sound", false));
		// The summary reads "currently" followed by the chosen entry's label.
		assertEquals("currently Disabled", settings.findPreference("cycle_girl").getSummary().toString());
		ListPreference background = (ListPreference) settings.findPreference("background");
		// The third entry is the custom picture choice, stored as "custom".
		assertEquals("Custom picture", background.getEntries()[2].toString());
		assertEquals("custom", background.getEntryValues()[2].toString());

		click(settings, "girl");
		assertEquals(SwipePreferenceActivity.class.getName(),
				shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void creditsShowItsDialogAndOtherAppsOpensItsAddress() {
		Settings settings = open();
		click(settings, "credits");
		ShadowAlertDialog credits = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(app.getString(R.string.settings_credits_title), credits.getTitle().toString());
		assertEquals(app.getString(R.string.settings_credits_info), credits.getMessage().toString());

		click(settings, "other_apps");
		assertEquals(app.getString(R.string.other_apps_url),
				shadowOf(settings).getNextStartedActivity().getDataString());
		// Opening the other apps address also finishes the settings screen.
		assertTrue(settings.isFinishing());
	}

	/**
	 * Counts close calls over all the cursors this test hands out.
	 */
	private int closedCursors;

	/** The picked picture's row: its path in column 0, or no path column where pathColumn is -1. */
	private BaseCursor pictureRow(final int pathColumn, final String path) {
		// Mimics a real cursor: any column index other than 0 throws when read, so a pathColumn of
		// -1 acts as a missing column.
		return new BaseCursor() {
			@Override
			public boolean moveToFirst() {
				return true;
			}

			@Override
			public int getColumnIndex(String column) {
				// Gives the same index for every column name.
				return pathColumn;
			}

			@Override
			public String getString(int column) {
				if (column != 0) {
					throw new CursorIndexOutOfBoundsException(column, 1);
				}
				return path;
			}

			@Override
			public void close() {
				closedCursors++;
			}
		};
	}

	@Test
	public void aCustomBackgroundAsksForAPictureAndStoresItsPath() {
		Settings settings = open();
		((ListPreference) settings.findPreference("background")).setValue("custom");
		Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.getData());

		Intent picked = new Intent().setData(Uri.parse("content://pictures/7"));
		// The content resolver returns this row when the picked address is queried.
		shadowOf(settings.getContentResolver()).setCursor(pictureRow(0, "/sdcard/picture.jpg"));
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, picked);
		assertEquals("/sdcard/picture.jpg", prefs.getString("custom_bg", null));

		// A picture without a path, in either form, leaves the stored one.
		shadowOf(settings.getContentResolver()).setCursor(pictureRow(-1, null));
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, picked);
		shadowOf(settings.getContentResolver()).setCursor(pictureRow(0, null));
		shadowOf(settings).receiveResult(pick, Activity.RESULT_OK, picked);
		// Each of the three results closes its cursor, including the two that gave no path.
		assertEquals(3, closedCursors);
		assertEquals("/sdcard/picture.jpg", prefs.getString("custom_bg", null));
	}

	@Test
	public void aCustomCycleOf30MinutesIsStoredAndShownInTheSummary() {
		Settings settings = open();
		click(settings, "cycle_girl");
		// Item 3 of the cycle list is custom, which opens a second list of minutes.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog minutes = ShadowAlertDialog.getLatestAlertDialog();
		// Item 5 of the minutes list stands for 30, as the assertions show; the positive button
		// stores it.
		shadowOf(minutes).clickOnItem(5);
		minutes.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(30, prefs.getInt("cycle_girl_minutes", 0));
		assertEquals("currently Custom (30min)", settings.findPreference("cycle_girl").getSummary().toString());
	}

	@Test
	public void theSeekBarStoresSlowAsItMoves() {
		Settings settings = open();
		click(settings, "slow");
		// Moving the bar stores slow at once, with no button to confirm.
		findSeekBar(ShadowDialog.getLatestDialog().getWindow().getDecorView()).setProgress(40);
		assertEquals(40, prefs.getInt("slow", 0));
	}

	/** Opens the settings with the first visit that many hours ago; returns the rating dialog shown, if any. */
	private Dialog openAfterHours(long hours) {
		// Counting the dialogs before opening means only a newly shown one is returned.
		int shown = ShadowDialog.getShownDialogs().size();
		// Times are stored in seconds: 73 hours back is the current seconds minus 262800.
		rating.edit().putLong("firstshown", System.currentTimeMillis() / 1000 - hours * 3600).commit();
		open();
		return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
	}

	private static void press(Dialog dialog, int button) {
		// Takes the dialog's first content layout and clicks its child by index: 1 rates, 2 waits,
		// 3 refuses.
		ViewGroup layout = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		layout.getChildAt(button).performClick();
	}

	@Test
	public void theRatingDialogComesAfter72HoursAndWeeklyUntilRatedOrRefused() {
		open();
		assertTrue(rating.getLong("firstshown", 0) > 0);
		// The first opening only records firstshown and shows no dialog.
		assertTrue(ShadowDialog.getShownDialogs().isEmpty());
		// 71 hours is still short of the 72 the dialog waits for.
		assertNull(openAfterHours(71));

		// Pressing 2 records lastshown, so an hour later the dialog stays away.
		press(openAfterHours(73), 2);
		assertNull(openAfterHours(74));
		// Moving lastshown back a week in seconds makes the dialog due again.
		rating.edit().putLong("lastshown", rating.getLong("lastshown", 0) - 7 * 24 * 3600).commit();
		Dialog dialog = openAfterHours(75);
		// Pressing 1 opens the store page for this app and closes the dialog.
		press(dialog, 1);
		assertEquals("market://details?id=com.garrara.android.wallpapers.freeass",
				shadowOf(app).getNextStartedActivity().getDataString());
		assertFalse(dialog.isShowing());
		// Even with lastshown cleared the dialog stays away, so having rated stops it, not the
		// weekly wait.
		rating.edit().putLong("lastshown", 0).commit();
		assertNull(openAfterHours(1000));
	}

	@Test
	public void noStopsTheRatingDialogForGood() {
		rating.edit().putLong("firstshown", System.currentTimeMillis() / 1000 - 73 * 3600).commit();
		open();
		// Pressing 3 refuses for good, which the stored donotshowagain flag records.
		press(ShadowDialog.getLatestDialog(), 3);
		assertTrue(rating.getBoolean("donotshowagain", false));
	}
}
