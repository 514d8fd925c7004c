/*
 * Entry activity that sends the user to this wallpaper's settings when it is already the active
 * live wallpaper, and otherwise to the system live wallpaper chooser. Subclasses name their
 * service and may supply message resources; a zero id turns off the chooser step or the fallback
 * dialog. If no activity can be started, a dialog with the fallback message is shown, and its
 * button finishes the launcher.
 */
package com.garrara.android.wallpapers.wobble;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperInfo;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

public abstract class WobbleWallpaperLauncher extends Activity {

	
	protected abstract String getWallpaperServiceName();
	
	protected int getChooserMessageResId() { return 0; }
	
	protected int getFallbackMessageResId() { return 0; }
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		WallpaperManager manager = WallpaperManager.getInstance(this.getBaseContext());
		WallpaperInfo info = manager.getWallpaperInfo();
		try {
			// info is null when no live wallpaper is active, so in that case the chooser branch is
			// taken.
			if (info != null && info.getServiceName().equals(getWallpaperServiceName()))
			{
				Intent settingsIntent = new Intent(Intent.ACTION_MAIN);
				settingsIntent.setComponent(new ComponentName(info.getPackageName(), info.getSettingsActivity()));
				startActivity(settingsIntent);
				finish();
			}
			else {
				// With no chooser message, this activity neither starts anything nor finishes.
				if (getChooserMessageResId() != 0) {
					Toast.makeText(this, getResources().getText(getChooserMessageResId()), Toast.LENGTH_LONG).show();
					Intent chooseIntent = new Intent(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
					startActivity(chooseIntent);
					finish();
				}
			}

		} catch (ActivityNotFoundException e) {
			if (getFallbackMessageResId() != 0) {
				AlertDialog dialog = new AlertDialog.Builder(this).create();
				dialog.setMessage(getResources().getText(getFallbackMessageResId()));
				dialog.setButton(DialogInterface.BUTTON_NEUTRAL,
						getResources().getText(android.R.string.ok),
						new FinishLauncherListener(this));
				dialog.show();
			}
		}
	}

}
