package android.app.wallpaper;

/**
 * Only for the tests: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class,
 * which SDK 35 lacks, so WallpaperManager cannot load without it (robolectric issue 11520).
 */
public final class WallpaperDescription {
}
