/*
 * An AudioItem has no fields, so it can cross a Parcel only as an empty object.
 */
package com.Telsalor.puppy;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The audio item that a playback broadcast carries.
 */
public class AudioItem implements Parcelable {
    public static final Creator<AudioItem> CREATOR = new Creator<AudioItem>() {
        @Override
        public AudioItem createFromParcel(Parcel parcel) {
            // Reads nothing from the parcel, matching writeToParcel, which writes nothing, so
            // every unparcelled item is a new empty instance.
            return new AudioItem();
        }

        @Override
        public AudioItem[] newArray(int size) {
            return new AudioItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
