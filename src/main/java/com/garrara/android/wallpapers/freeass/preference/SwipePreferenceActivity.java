/*
 * Shows one full-page fragment for each entry in the girls array inside a ViewPager, with previous
 * and next buttons and a row of dots marking the current page. onCreate resolves each entry to a
 * background image, builds the adapter, the dots and the listeners, and then turns to the page
 * stored under "girl" in the wobbleSettings preferences. Tapping a page's image, or its buy badge
 * when the resource is not purchased, stores that page's resource under "girl" and closes the
 * activity.
 */
package com.garrara.android.wallpapers.freeass.preference;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrara.android.wallpapers.freeass.PurchaseChecker;
import com.garrara.android.wallpapers.freeass.R;
import com.garrara.android.wallpapers.wobble.WobbleWallpaperSettings;

public class SwipePreferenceActivity extends FragmentActivity {

	/**
	 * Adapter over three parallel arrays indexed by page. resources and backgroundIds must be at
	 * least as long as names, because getCount uses names.length and getItem indexes the other two
	 * with the same i.
	 */
	public static final class GirlPagerAdapter extends FragmentPagerAdapter {

		String[] names = null;
		String[] resources = null;
		int[] backgroundIds = null;
		public GirlPagerAdapter(
				String[] names, String[] resources, int[] backgroundIds, FragmentManager fm) {
			super(fm);
			this.names = names;
			this.resources = resources;
			this.backgroundIds = backgroundIds;
		}

		@Override
		public final Fragment getItem(int i) {
			return GirlPageFragment.newInstance(i, names[i], resources[i],
					backgroundIds[i]);
		}

		@Override
		public final int getCount() {
			return names.length;
		}

	}
	
	private GirlPagerAdapter pagerAdapter = null;
	/**
	 * Package-visible so that the previous and next button listeners can read and move the current
	 * page.
	 */
	ViewPager pager = null;
	
	private ImageView[] indicators = null;
	/**
	 * Lights dot i orange and every other dot white; an i outside the array leaves all dots white.
	 */
	final void setActiveIndicator(int i) {
		for (int j = 0; j < indicators.length; j++) {
			if (j != i) {
				indicators[j].setImageResource(R.drawable.dot_white);
			}
			else {
				indicators[j].setImageResource(R.drawable.dot_orange);
			}
		}
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.girl_viewpager);
		setTitle(R.string.settings_girl);
		String[] girls = getResources().getStringArray(R.array.girls);
		String[] girlNames = getResources().getStringArray(R.array.girl_names);
		int[] backgroundIds = new int[girls.length];
		for (int i = 0; i < girls.length; i++) {
			// Each girls entry is also the name of an array resource, and the first item of that
			// array becomes the page's background drawable.
			int girlArrayId = getResources().getIdentifier(girls[i], R.array.class.getSimpleName(), R.class.getPackage().getName());
			backgroundIds[i] = getResources().obtainTypedArray(girlArrayId).getResourceId(0, 0);
		}
		pagerAdapter = new GirlPagerAdapter(girlNames, girls, backgroundIds,
				getSupportFragmentManager());
		pager = findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);
		final ImageButton previous = this.findViewById(R.id.girl_pager_button_previous);
		previous.setOnClickListener(new PreviousPageListener(this));
		final ImageButton next = this.findViewById(R.id.girl_pager_button_next);
		next.setOnClickListener(new NextPageListener(this));
		LinearLayout indicatorLayout = findViewById(R.id.girl_pager_indicator_layout);
		indicators = new ImageView[backgroundIds.length];
			for (int i = 0; i < indicators.length; i++) {
			indicators[i] = new ImageView(this);
			indicators[i].setPadding(5, 5, 5, 5);
			indicatorLayout.addView(indicators[i]);
		}
		// This must run after the dots are created; page 0 is where the pager starts.
		setActiveIndicator(0);
		pager.setOnPageChangeListener(new PageChangeListener(this, this));
		SharedPreferences settings = getSharedPreferences(WobbleWallpaperSettings.PREFS_NAME, MODE_PRIVATE);
		final String currentGirl = settings.getString("girl", null);
		if (currentGirl != null) {
			int i = girls.length;
			// Scans from the end for the stored name. The loop stops at index 0 without testing
			// it, so a match at 0, or no match at all, leaves the pager on its first page.
			do {
				if (--i <= 0) {
					break;
				}
			} while (!girls[i].equals(currentGirl));
			if (  i > 0 ) {
				pager.setCurrentItem(i);
			}
		}
	}

	public static final class GirlPageFragment extends Fragment {
		static GirlPageFragment newInstance(int position, String name,
				String resource, int backgroundResourceId) {
			GirlPageFragment f = new GirlPageFragment();
			Bundle args = new Bundle();
			args.putInt("position", position);
			args.putString("name", name);
			args.putString("resource", resource);
			args.putInt("backgroundResourceId", backgroundResourceId);
			f.setArguments(args);
			return f;
		}

		int position = 0;
		String name = null;
		String resource = null;
		int backgroundResourceId = 0;

		@Override
		public final void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Values come from the arguments set in newInstance; fixed defaults apply only when
			// there are no arguments.
			position = getArguments() != null ? getArguments().getInt(
					"position") : 1;
			name = getArguments() != null ? getArguments()
					.getString("name") : "";
					resource = getArguments() != null ? getArguments()
							.getString("resource") : "";
					backgroundResourceId = getArguments() != null ? getArguments()
							.getInt("backgroundResourceId") : 1;
		}

		@Override
		public final View onCreateView(LayoutInflater inflater,
				ViewGroup container, Bundle savedInstanceState) {
			// Inflate the girl_viewpage layout
			View v = inflater.inflate(R.layout.girl_viewpage, container, false);
			ImageView image = v.findViewById(R.id.girl_page_image);
			image.setImageResource(backgroundResourceId);
			image.setOnClickListener(new SelectGirlClickListener(this));
			TextView text = v.findViewById(R.id.girl_page_text);
			text.setText(name);
			// Only an unpurchased resource gets its buy badge made visible. Its click stores the
			// resource and closes the activity, just as tapping the image does.
			if (!PurchaseChecker.isPurchased(resource)) {
				ImageView buy = v.findViewById(R.id.girl_page_buy_image);
				buy.setVisibility(View.VISIBLE);
				buy.setOnClickListener(new BuyGirlClickListener(this));
			}
			return v;
		}

	}


}
