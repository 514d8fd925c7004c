/*
 * Base for a GL wallpaper service that holds up to four media players, which subclasses assign,
 * and replays any of them on demand.
 */
package com.garrara.android.wallpapers.wobble;

import android.media.MediaPlayer;

import net.rbgrn.android.glwallpaperservice.GLWallpaperService;

public abstract class WobbleWallpaperService extends GLWallpaperService {

	protected MediaPlayer firstPlayer = null;
	protected MediaPlayer secondPlayer = null;
	protected MediaPlayer thirdPlayer = null;
	protected MediaPlayer fourthPlayer = null;
	
	/**
	 * A clip that is playing is rewound to the start before start() is called. A null player is
	 * skipped, so unassigned slots do nothing.
	 */
	private static void restartPlayer(MediaPlayer player) {
		if (player != null) {
			if (player.isPlaying()) {
				player.seekTo(0);
			}
			player.start();
		}
	}
	
	public final void playFirstPlayer() {
		restartPlayer(firstPlayer);
	}
	
	public final void playSecondPlayer() {
		restartPlayer(secondPlayer);
	}
	
	public final void playThirdPlayer() {
		restartPlayer(thirdPlayer);
	}
	
	public final void playFourthPlayer() {
		restartPlayer(fourthPlayer);
	}
}
