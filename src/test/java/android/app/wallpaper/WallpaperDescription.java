package android.app.wallpaper;

/**
 * Robolectric 4.18.1's wallpaper shadow names this class of Android 16, which the Android 15
 * runtime that the tests run on lacks; with it missing, WallpaperManager can't load in the tests.
 */
public final class WallpaperDescription {
}
