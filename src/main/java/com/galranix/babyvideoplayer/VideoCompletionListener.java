/*
 * Plays the video list in an endless loop: when one video ends, the activity's index moves to the
 * next path, wrapping to the first after the last, and playback restarts.
 */
package com.galranix.babyvideoplayer;

import android.media.MediaPlayer;
import android.net.Uri;

class VideoCompletionListener implements MediaPlayer.OnCompletionListener
{
    final VideoPlayerActivity activity;

    VideoCompletionListener(VideoPlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCompletion(MediaPlayer mp)
    {
        activity.currentIndex++;
        // With three paths, index 2 becomes 3, which is not below 3, so it wraps to 0.
        if(activity.currentIndex >= activity.videoPaths.size())
            activity.currentIndex = 0;
        activity.videoView.setVideoURI(Uri.parse(activity.videoPaths.get(activity.currentIndex)));
        activity.videoView.start();
    }

}
