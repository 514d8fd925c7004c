package android.app.wallpaper;

/**
 * Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class in its methods. SDK 35 lacks
 * it, so WallpaperManager could not load in tests; this empty class lets it. Nothing calls it.
 */
public final class WallpaperDescription {
}
