/*
 * Plain int codes, 0 to 3, that an interstitial's getState returns to choose when its pending
 * action runs.
 */
package com.Telsalor.puppy;

/**
 * When an interstitial runs its pending action: before the ad shows, right after it shows, when
 * it is closed, or when it is closed or fails to show.
 */
public final class CallbackMode {
    public static final int BEFORE_SHOW = 0;
    public static final int AFTER_SHOW = 1;
    public static final int ON_CLOSE = 2;
    public static final int ON_CLOSE_OR_FAIL = 3;
}
