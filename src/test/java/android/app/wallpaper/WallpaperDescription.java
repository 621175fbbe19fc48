package android.app.wallpaper;

/**
 * Test-only shim for the host: Robolectric 4.18.1's wallpaper shadow names this SDK 36 class,
 * which the SDK 35 framework lacks, so getWallpaper() could not run without it.
 */
public final class WallpaperDescription {
}
