/*
 * Comparator used by VideoLoaderTask to put the combined external and internal video lists into a
 * single date order.
 */
package com.galranix.babyvideoplayer;

import java.util.Comparator;

/**
 * Sorts ascending by getDateModified().
 */
public class VideoDateComparator implements Comparator {
    final VideoGridAdapter adapter;

    public VideoDateComparator(VideoGridAdapter adapter) {
        this.adapter = adapter;
        return;
    }

    public int compareByDate(VideoPickerActivity.VideoData v1, VideoPickerActivity.VideoData v2) {
        // Equal dates give 0, and Collections.sort is stable, so such videos keep their order from
        // the concatenated list, external before internal.
        return v1.getDateModified().compareTo(v2.getDateModified());
    }

    @Override
    public int compare(Object obj, Object obj1) {
        return compareByDate((VideoPickerActivity.VideoData) obj, (VideoPickerActivity.VideoData) obj1);
    }
}
