/*
 * Robolectric tests of the Launcher activity's three outcomes. With this wallpaper already set it
 * opens Settings; otherwise it toasts and opens the live wallpaper chooser; and when no activity
 * can take the chooser it shows an error dialog whose button closes it. Each test builds a fresh
 * Launcher and checks the started intent and whether it finishes.
 */
package com.garrara.android.wallpapers.freeass;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void whenThisWallpaperIsSetOpensItsSettings() throws Exception {
		// The shadow manager needs this permission before it accepts a wallpaper component.
		shadowOf(app).grantPermissions(Manifest.permission.SET_WALLPAPER_COMPONENT);
		WallpaperManager.getInstance(app).setWallpaperComponent(new ComponentName(app, Service.class));

		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

		Intent started = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Settings.class.getName(), started.getComponent().getClassName());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void otherwiseShowsTheToastAndOpensTheChooser() {
		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

		assertEquals(app.getString(R.string.toast), ShadowToast.getTextOfLatestToast());
		assertEquals(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER,
				shadowOf(launcher).getNextStartedActivity().getAction());
		assertTrue(launcher.isFinishing());
	}

	@Test
	public void withoutAChooserShowsTheErrorWhoseOkCloses() {
		// With activity checking on, starting an intent that no activity resolves fails, so the
		// chooser cannot open.
		shadowOf(app).checkActivities(true);

		Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();

		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(app.getString(R.string.launcher_error), shadowOf(dialog).getMessage().toString());
		// The Launcher stays open while its error dialog shows.
		assertFalse(launcher.isFinishing());
		dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
		// Runs the main looper so the button's posted handler finishes the Launcher.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(launcher.isFinishing());
	}
}
