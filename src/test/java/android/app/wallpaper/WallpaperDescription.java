// Robolectric 4.18.1's wallpaper shadow names this Android 16 class in a method signature, and SDK 35
// lacks it, so WallpaperManager could not load in the tests; this empty class lets it load.
package android.app.wallpaper;

/**
 * Package and class name must match what the shadow's signature names.
 */
public final class WallpaperDescription {
}
