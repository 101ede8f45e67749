/*
 * Click listener that starts video playback in the activity, passing true to startVideos.
 */
package com.galranix.babyvideoplayer;

import android.view.View;

class VideoPickerClickListener implements View.OnClickListener {
    final VideoPickerActivity activity;

    VideoPickerClickListener(VideoPickerActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public void onClick(View view) {
        activity.startVideos(true);
        return;
    }
}
