/*
 * Robolectric tests that run the wobble wallpaper through Service and its WobbleEngine, with
 * native graphics so that pictures really decode. start() makes the host's calls in order, and the
 * GLWallpaperService stub draws each requested frame before requestRender returns. drawn() reads
 * the last message logged under the tag wobble. Tests steer the engine through the shared
 * preferences file and the stub AppStore's paid items, and read fields such as parts,
 * backgroundBitmap and girlName.
 */
package com.garrara.android.wallpapers.wobble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.view.MotionEvent;
import android.view.SurfaceHolder;

import com.garrara.android.wallpapers.freeass.R;
import com.garrara.android.wallpapers.freeass.Service;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import appstore.AppStore;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WallpaperTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs =
			app.getSharedPreferences(WobbleWallpaperSettings.PREFS_NAME, 0);
	private Service service;

	@Before
	public void addSounds() {
		// ShadowMediaPlayer only plays a source that has registered info, so each raw sound gets a
		// duration of 100 ms and no preparation delay.
		for (int sound : new int[] { R.raw.whip, R.raw.yeehaw }) {
			ShadowMediaPlayer.addMediaInfo(
					DataSource.toDataSource("android.resource://" + app.getPackageName() + "/" + sound),
					new ShadowMediaPlayer.MediaInfo(100, 0));
		}
	}

	/** Starts the wallpaper as the host does: a 480 by 800 surface and a first frame. */
	private WobbleEngine start() {
		// Kept in a field so tests can reach its players; the surface is created before its 480 by
		// 800 size is given, as a host does.
		service = Robolectric.setupService(Service.class);
		WobbleEngine engine = (WobbleEngine) service.onCreateEngine();
		SurfaceHolder surface = engine.getSurfaceHolder();
		engine.onCreate(surface);
		engine.onSurfaceCreated(surface);
		engine.onSurfaceChanged(surface, PixelFormat.RGBX_8888, 480, 800);
		engine.requestRender();
		return engine;
	}

	private static String drawn() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("wobble");
		return logs.get(logs.size() - 1).msg;
	}

	/** Girl_2 is 240 wide, drawn at 480 from y 80; her first part lies at 80, 200, radius 50. */
	private static void touch(WobbleEngine engine, float x, float y) {
		// With girl_2 at scale 2 (480 / 240), her first part's centre is at x 160 and y 80 + 200 *
		// 2 = 480 on screen, with radius 100, so a touch at 150, 480 is 10 px away and hits it.
		engine.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
	}

	private static void frames(WobbleEngine engine, int count) {
		for (int i = 0; i < count; i++) {
			engine.requestRender();
		}
	}

	@Test
	public void drawsTheStoredGirlOverTheStoredBackground() throws Exception {
		AppStore.setPaid("girl_billing_3");
		prefs.edit().putString("girl", "girl_billing_3").putString("background", "waterdrops").commit();
		WobbleEngine engine = start();
		assertEquals("Drawing girl_billing_3 over waterdrops", drawn());

		File picture = new File(app.getFilesDir(), "picture.png");
		try (InputStream in = app.getResources().openRawResource(R.drawable.dot_white)) {
			Files.copy(in, picture.toPath());
		}
		prefs.edit().putString("background", "custom").putString("custom_bg", picture.getPath()).commit();
		engine.requestRender();
		assertEquals("Drawing girl_billing_3 over " + picture.getPath(), drawn());
		// dot_white is 12 pixels wide, so this width proves the copied file was decoded as the
		// background.
		assertEquals(12, engine.backgroundBitmap.getWidth());

		prefs.edit().putString("custom_bg", "/no/such/picture.png").commit();
		// No frame is drawn after this change, yet the bitmap already differs: an unreadable path
		// leaves a 120-wide bitmap in place of the 12-wide one.
		assertEquals(120, engine.backgroundBitmap.getWidth());
	}

	@Test
	public void aTouchedPartWobblesAndSettlesSlowerWithSlowAndFollowsMove() {
		WobbleEngine engine = start();
		touch(engine, 150, 480);
		float normal = engine.parts[0].dx;
		assertTrue(normal > 1f);
		assertEquals(0f, engine.parts[1].dx, 0f);
		// 600 frames let the wobble die down to within 0.01 of rest, so the next touch starts from
		// still.
		frames(engine, 600);
		assertEquals(0f, engine.parts[0].dx, 0.01f);

		prefs.edit().putInt("slow", 100).commit();
		touch(engine, 150, 480);
		assertTrue(engine.parts[0].dx > 0.1f && engine.parts[0].dx < normal);
		frames(engine, 3000);

		// Scrolled to the first page, the picture moves a quarter screen right; without move it stays.
		engine.onOffsetsChanged(0f, 0f, 0.5f, 0f, 0, 0);
		// With the picture 120 px to the right, part 0's centre sits at x 280: a touch at 150 is
		// 130 px off, outside radius 100, while one at 270 is 10 px off.
		touch(engine, 150, 480);
		assertEquals(0f, engine.parts[0].dx, 0.01f);
		touch(engine, 270, 480);
		assertTrue(engine.parts[0].dx > 0.1f);
		frames(engine, 3000);
		prefs.edit().putBoolean("move", false).commit();
		touch(engine, 150, 480);
		assertTrue(engine.parts[0].dx > 0.1f);
	}

	@Test
	public void touchesPlayTheServicesPlayersWhileSoundIsOn() {
		WobbleEngine engine = start();
		touch(engine, 150, 480);
		assertTrue(service.fourthPlayer.isPlaying());
		assertFalse(service.thirdPlayer.isPlaying());
		touch(engine, 240, 200);
		assertTrue(service.thirdPlayer.isPlaying());

		// Both players are paused first, so the final check sees only what the two new touches
		// start.
		service.thirdPlayer.pause();
		service.fourthPlayer.pause();
		prefs.edit().putBoolean("sound", false).commit();
		touch(engine, 150, 480);
		touch(engine, 240, 200);
		assertFalse(service.fourthPlayer.isPlaying() || service.thirdPlayer.isPlaying());
	}

	@Test
	public void aStoredGirlWhoIsNotPurchasedIsRemovedAndRequested() {
		prefs.edit().putString("girl", "girl_billing_1").commit();
		start();
		assertNull(prefs.getString("girl", null));
		assertEquals("Drawing girl_2 over bokehsoft", drawn());

		AppStore.setPaid("girl_billing_4");
		prefs.edit().putString("girl", "girl_billing_4").commit();
		// Even a paid girl_billing_4 is cleared from the preference as soon as it is written; the
		// stub's buy answers paid for her, and the engine shows the billing_success toast.
		assertNull(prefs.getString("girl", null));
		assertEquals(app.getString(R.string.billing_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theCycleMovesOnToTheNextPurchasedGirlWhenDue() {
		AppStore.setPaid("girl_billing_2");
		prefs.edit().putString("cycle_girl", "custom").putInt("cycle_girl_minutes", 30).commit();
		WobbleEngine engine = start();
		ShadowSystemClock.advanceBy(Duration.ofMinutes(29));
		// 29 of the 30 minutes have passed, so showing the wallpaper keeps girl_2; two more
		// minutes make 31, and the next visibility change moves the cycle on.
		engine.onVisibilityChanged(true);
		assertEquals("girl_2", engine.girlName);

		ShadowSystemClock.advanceBy(Duration.ofMinutes(2));
		engine.onVisibilityChanged(true);
		// girl_billing_1 isn't purchased, so the cycle goes on to girl_billing_2.
		assertEquals("girl_billing_2", prefs.getString("girl", null));
		engine.requestRender();
		assertEquals("Drawing girl_billing_2 over bokehsoft", drawn());
	}
}
