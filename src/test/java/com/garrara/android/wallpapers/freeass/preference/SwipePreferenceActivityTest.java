/*
 * Robolectric tests of SwipePreferenceActivity, the pager that shows one girl per page with a row
 * of dots and previous and next buttons. Each test sets or reads the preferences file named by
 * WobbleWallpaperSettings.PREFS_NAME, which the activity reads at launch and writes when a girl is
 * chosen. The test then builds the activity with open() and inspects it through page() and
 * activeDot().
 */
package com.garrara.android.wallpapers.freeass.preference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrara.android.wallpapers.freeass.R;
import com.garrara.android.wallpapers.wobble.WobbleWallpaperSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SwipePreferenceActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs =
			app.getSharedPreferences(WobbleWallpaperSettings.PREFS_NAME, 0);

	private static SwipePreferenceActivity open() {
		// setup() runs create, start, postCreate, resume and visible, so the pager's first pages
		// and their views exist before a test looks at them.
		return Robolectric.buildActivity(SwipePreferenceActivity.class).setup().get();
	}

	private static View page(SwipePreferenceActivity activity, int position) {
		// Looks a page up by the tag FragmentPagerAdapter gives its fragments; a position whose
		// page the pager hasn't created yet gives null, and so a NullPointerException here.
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + R.id.pager + ":" + position).getView();
	}

	/** The position of the orange dot. */
	private static int activeDot(SwipePreferenceActivity activity) {
		ViewGroup dots = (ViewGroup) activity.findViewById(R.id.girl_pager_indicator_layout);
		// Stays -1 when no dot is orange; the match uses the resource id Robolectric recorded when
		// each dot's drawable was loaded.
		int active = -1;
		for (int i = 0; i < dots.getChildCount(); i++) {
			int dot = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
			if (dot == R.drawable.dot_orange) {
				active = i;
			}
		}
		return active;
	}

	@Test
	public void showsAPagePerGirlWithDotsAndButtonsThatFollow() {
		SwipePreferenceActivity activity = open();
		assertEquals(6, activity.pager.getAdapter().getCount());
		View first = page(activity, 0);
		assertEquals("Anna", ((TextView) first.findViewById(R.id.girl_page_text)).getText().toString());
		ImageView picture = (ImageView) first.findViewById(R.id.girl_page_image);
		assertEquals(R.drawable.girl_2, shadowOf(picture.getDrawable()).getCreatedFromResId());
		assertEquals(6, ((ViewGroup) activity.findViewById(R.id.girl_pager_indicator_layout)).getChildCount());
		assertEquals(0, activeDot(activity));

		activity.findViewById(R.id.girl_pager_button_next).performClick();
		assertEquals(1, activity.pager.getCurrentItem());
		assertEquals(1, activeDot(activity));
		activity.findViewById(R.id.girl_pager_button_previous).performClick();
		assertEquals(0, activity.pager.getCurrentItem());
		assertEquals(0, activeDot(activity));
	}

	@Test
	public void opensAtTheStoredGirl() {
		// The activity opens at page 2 for girl_billing_2, and the other tests put girl_2 at page
		// 0 and girl_billing_1 at page 1, which fixes the page order.
		prefs.edit().putString("girl", "girl_billing_2").commit();
		SwipePreferenceActivity activity = open();
		assertEquals(2, activity.pager.getCurrentItem());
		assertEquals(2, activeDot(activity));
	}

	@Test
	public void tappingAPictureChoosesHerAndCloses() {
		SwipePreferenceActivity activity = open();
		assertEquals(View.GONE, page(activity, 0).findViewById(R.id.girl_page_buy_image).getVisibility());
		page(activity, 0).findViewById(R.id.girl_page_image).performClick();
		assertEquals("girl_2", prefs.getString("girl", null));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aGirlNotPurchasedShowsTheBuyBadgeWhoseTapChoosesHer() {
		SwipePreferenceActivity activity = open();
		// The stub store holds no purchases unless a test adds one, so girl_billing_1's page shows
		// the badge.
		View badge = page(activity, 1).findViewById(R.id.girl_page_buy_image);
		assertEquals(View.VISIBLE, badge.getVisibility());
		badge.performClick();
		assertEquals("girl_billing_1", prefs.getString("girl", null));
		assertTrue(activity.isFinishing());
	}
}
