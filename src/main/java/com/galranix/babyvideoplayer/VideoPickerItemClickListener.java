/*
 * Turns a plain tap on a grid cell into a selection rather than playback.
 */
package com.galranix.babyvideoplayer;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

class VideoPickerItemClickListener implements AdapterView.OnItemClickListener {
    final VideoPickerActivity activity;

    VideoPickerItemClickListener(VideoPickerActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id) {
        Log.v("VideoPickerActivity", "onItemClick: " + position);
        // The item is only ever set to checked here, so a second tap on it leaves it selected.
        activity.videoGrid.setItemChecked(position, true);
        return;
    }
}
