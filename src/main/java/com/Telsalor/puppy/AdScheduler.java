/*
 * refresh returns at once and keeps no state, so any number of calls is harmless.
 */
package com.Telsalor.puppy;

/**
 * Stand-in for the ad network's scheduler, which is not rebuilt here: no ad is loaded.
 */
public final class AdScheduler {
    public static void refresh() {
    }
}
