/*
 * One shared helper that reports no ad ready and the ON_CLOSE_OR_FAIL mode, so the failure path of
 * the base class runs each pending action straight away.
 */
package com.Telsalor.puppy;

import android.app.Activity;

/**
 * Stand-in for the ad network's interstitial, which is not rebuilt here: it never has an ad, so
 * tryShow() fails and showWithCallback runs the pending action at once.
 */
public final class InterstitialHelper extends InterstitialHelperBase {
    /**
     * Created eagerly with the class, so getInstance needs no locking.
     */
    private static final InterstitialHelper instance = new InterstitialHelper();

    public static InterstitialHelper getInstance() {
        return instance;
    }

    @Override
    protected boolean canShow() {
        return false;
    }

    @Override
    protected int getState() {
        // The one mode that also runs the action when showing fails.
        return CallbackMode.ON_CLOSE_OR_FAIL;
    }

    @Override
    protected boolean isDismissed() {
        return true;
    }

    @Override
    protected boolean tryShow() {
        return false;
    }

    @Override
    protected void onReset() {
    }

    @Override
    protected boolean showIfReady(Activity activity) {
        return false;
    }
}
