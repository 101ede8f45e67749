package com.galranix.babyvideoplayer;

import java.util.Comparator;

/**
 * Sorts ascending by getDuration().
 */
public class VideoDateComparator implements Comparator {
    final VideoGridAdapter adapter;

    public VideoDateComparator(VideoGridAdapter adapter) {
        this.adapter = adapter;
        return;
    }

    public int compareByPath(VideoPickerActivity.VideoData v1, VideoPickerActivity.VideoData v2) {
        return v1.getDuration().compareTo(v2.getDuration());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByPath((VideoPickerActivity.VideoData) obj, (VideoPickerActivity.VideoData) obj1);
    }
}
