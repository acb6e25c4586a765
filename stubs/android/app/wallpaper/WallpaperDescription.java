/*
 * Stand-in for the host: Robolectric 4.18.1's ShadowWallpaperManager names this Android 16 class
 * in a method signature, and the SDK 35 runtime that the tests run on lacks it, so WallpaperManager
 * cannot load. This empty class only lets the shadow load; nothing here calls it.
 */
package android.app.wallpaper;

/**
 * The stub has no members, unlike the Android 16 class, which has a builder and accessors.
 */
public final class WallpaperDescription {
}
