/*
 * Forwards each message it handles to LaunchActivity.openVideoPicker.
 */
package com.galranix.babyvideoplayer;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

class LaunchHandler extends Handler {
    /**
     * Held weakly so pending messages do not keep a finished activity in memory; if it has already
     * been collected, the message is dropped.
     */
    private final WeakReference<LaunchActivity> activityRef;

    public LaunchHandler(LaunchActivity activity) {
        activityRef = new WeakReference<>(activity);
        return;
    }

    @Override
    public void handleMessage(Message msg) {
        LaunchActivity activity = activityRef.get();
        if (activity != null) {
            activity.openVideoPicker(msg);
        }
        return;
    }
}
