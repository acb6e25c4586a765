/*
 * Both policy checks return false, so callers take neither the set-as path nor the fallback.
 */
package com.Telsalor.puppy;

import android.app.Activity;
import android.content.Intent;

/**
 * How this build sets a wallpaper: whether the "set as" chooser is preferred where the asset
 * could be streamed directly, and whether a fallback is offered when no app takes the chooser.
 */
public final class WallpaperHelper {
    public static boolean isSetAsPreferred() {
        return false;
    }

    public static boolean hasFallback() {
        return false;
    }

    /**
     * Opens the system's wallpaper picker.
     */
    public static void showFallback(Activity activity) {
        // Not wrapped in a try, so a device with no picker throws ActivityNotFoundException to the
        // caller.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
