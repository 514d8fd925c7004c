/*
 * Prints instead of asserting: the toast text, the intent the Launcher starts, and the engine's
 * log lines under its tag, such as which girl it draws over which background.
 */
package com.garrara.android.wallpapers.freeass;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;

import com.garrara.android.wallpapers.wobble.WobbleEngine;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

/**
 * The phone's part of the app's start, run by the README's start command: taps the app's icon,
 * then chooses the wallpaper, which the host starts, gives a surface and asks for a frame.
 */
@RunWith(RobolectricTestRunner.class)
public class PhoneStart {

	@Test
	public void start() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("Opens: " + shadowOf(launcher).getNextStartedActivity());

		Service service = Robolectric.setupService(Service.class);
		WobbleEngine engine = (WobbleEngine) service.onCreateEngine();
		SurfaceHolder surface = engine.getSurfaceHolder();
		engine.onCreate(surface);
		// Surface created, then sized to 480 by 800, the order a host uses before asking for a
		// frame.
		engine.onSurfaceCreated(surface);
		engine.onSurfaceChanged(surface, PixelFormat.RGBX_8888, 480, 800);
		engine.requestRender();
		// "wobble" is the engine's log tag, so these are its loading and drawing messages.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("wobble")) {
			System.out.println("Wallpaper: " + item.msg);
		}
	}
}
