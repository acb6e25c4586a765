/*
 * Defers starting an activity to InterstitialHelper, which runs the Runnable when its mode allows;
 * in this build that is at once.
 */
package com.Telsalor.puppy;

import android.app.Activity;
import android.content.Intent;

public final class IntentLauncher {
    /**
     * Starts the intent as the action of the app's interstitial, which runs it when its
     * CallbackMode says.
     */
    public static void start(final Activity activity, final Intent intent) {
        InterstitialHelper.getInstance().showWithCallback(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
