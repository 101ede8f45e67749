/*
 * Reads the checked paths from its intent and plays the first at index 0; VideoCompletionListener
 * advances on each completion, and the test sees it wrap to the start after the last path, as in
 * a, c, a.
 */
package com.galranix.babyvideoplayer;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.widget.VideoView;

import java.util.ArrayList;

/**
 * Plays the paths handed over by VideoPickerActivity in a loop, see VideoCompletionListener.
 */
public class VideoPlayerActivity extends Activity {
    static final String EXTRA_VIDEO_PATHS = "videoPaths";
    VideoView videoView;
    ArrayList<String> videoPaths;
    int currentIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.videoView);
        // The list comes from VideoPickerActivity.startVideos, and get(currentIndex) below needs
        // at least one path.
        videoPaths = getIntent().getStringArrayListExtra(EXTRA_VIDEO_PATHS);
        currentIndex = 0;
        videoView.setOnCompletionListener(new VideoCompletionListener(this));
        videoView.setVideoURI(Uri.parse(videoPaths.get(currentIndex)));
        videoView.start();
        return;
    }
}
