/*
 * Runs the wallpaper service for this package. It starts the purchase checker on create and shuts
 * it down on destroy, and it creates two sound players before building each engine. The engine
 * finds resources through this package's R classes. On any preference change it removes a stored
 * "girl" selection that is not purchased and requests that purchase, then passes the change on.
 */
package com.garrara.android.wallpapers.freeass;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.SurfaceHolder;

import com.garrara.android.wallpapers.wobble.WobbleEngine;
import com.garrara.android.wallpapers.wobble.WobbleWallpaperService;
import com.garrara.android.wallpapers.wobble.WobbleWallpaperSettings;

public class Service extends WobbleWallpaperService {

	private WobbleEngine createEngine() {
		// The sound players go into inherited fields. Any failure leaves both null and is logged,
		// and the engine is still returned.
		try {
			thirdPlayer = MediaPlayer.create(this, R.raw.yeehaw);
			fourthPlayer = MediaPlayer.create(this, R.raw.whip);
		} catch (Throwable e) {
			thirdPlayer = null;
			fourthPlayer = null;
			Log.e("audio-error", e.toString());
		}

		return new FreeAssEngine();
	}
	
	final class FreeAssEngine extends WobbleEngine {

		public FreeAssEngine() {
			super(Service.this, WobbleEngine.WobbleType.ASS);
		}

		@Override
		protected final Class<?> getRClass() {
			return R.class;
		}

		@Override
		protected final Class<?> getArrayClass() {
			return R.array.class;
		}

		@Override
		protected final Class<?> getDrawableClass() {
			return R.drawable.class;
		}

		@Override
		public final void onCreate(SurfaceHolder surfaceHolder) {
			super.onCreate(surfaceHolder);
		}

		@Override
		public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
			final String pref = sharedPreferences.getString("girl", null);
			if (pref != null) {
				// A selection that is not available is removed from the settings
				if (!PurchaseChecker.isPurchased(pref)) {
					// The selection is read from the preferences passed in but removed from the
					// named settings file.
					SharedPreferences settings = Service.this.getSharedPreferences(WobbleWallpaperSettings.PREFS_NAME, MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.remove("girl");
					editor.commit();
					PurchaseChecker.requestPurchase(pref);
				}
			}
			// The parent handler still runs for every change, including one that follows a
			// removal.
			super.onSharedPreferenceChanged(sharedPreferences, key);
		}
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		PurchaseChecker.init(this);
	}
	
	@Override
	public Engine onCreateEngine() {
		return createEngine();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		PurchaseChecker.shutdown();
	}
}
