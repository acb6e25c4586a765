/*
 * loadAd returns at once, so the given layout gets no child views and the activity is left
 * untouched.
 */
package com.Telsalor.puppy;

import android.app.Activity;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad network's banner loader, which is not rebuilt here: the ad layout stays
 * empty.
 */
public final class AdLoader {
    public static void loadAd(Activity activity, LinearLayout adLayout) {
    }
}
