package android.app.wallpaper;

/**
 * Host fix, tests only: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class
 * in its members even on SDK 35, whose framework lacks it, so WallpaperManager can't load without
 * it. Nothing uses it.
 */
public final class WallpaperDescription {
}
