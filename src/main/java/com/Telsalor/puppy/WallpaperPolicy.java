/*
 * isWallpaperDisabled always returns false, so the option is always offered.
 */
package com.Telsalor.puppy;

/**
 * Whether this build offers "Set as wallpaper" at all.
 */
public final class WallpaperPolicy {
    public static boolean isWallpaperDisabled() {
        return false;
    }
}
