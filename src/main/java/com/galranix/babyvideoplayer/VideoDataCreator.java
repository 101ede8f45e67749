/*
 * Parcelable.Creator that rebuilds VideoPickerActivity.VideoData from a Parcel through VideoData's
 * Parcel constructor and makes typed arrays; the untyped overrides just delegate to the typed
 * helpers.
 */
package com.galranix.babyvideoplayer;

import android.os.Parcel;
import android.os.Parcelable;

class VideoDataCreator implements Parcelable.Creator {
    VideoDataCreator() {
        return;
    }

    public VideoPickerActivity.VideoData fromParcel(Parcel in) {
        return new VideoPickerActivity.VideoData(in);
    }

    /**
     * Elements start as null.
     */
    public VideoPickerActivity.VideoData[] newVideoArray(int size) {
        return new VideoPickerActivity.VideoData[size];
    }

    @Override
    public Object createFromParcel(Parcel parcel) {
        return fromParcel(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newVideoArray(i);
    }
}
