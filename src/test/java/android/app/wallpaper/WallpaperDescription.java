package android.app.wallpaper;

/**
 * Test-only: Robolectric 4.18.1's ShadowWallpaperManager names this SDK 36 class, which the SDK 35
 * jar lacks, so WallpaperManager fails at class init without an empty class of this name.
 */
public class WallpaperDescription {}
