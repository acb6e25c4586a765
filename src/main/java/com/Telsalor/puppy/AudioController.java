/*
 * Holds only the PlaybackState enum, whose single constant is Paused.
 */
package com.Telsalor.puppy;

public final class AudioController {
    public enum PlaybackState {
        Paused
    }
}
