/*
 * Shows the splash layout, queues one delayed message on a LaunchHandler, and when it arrives
 * openVideoPicker starts VideoPickerActivity and finishes the splash.
 */
package com.galranix.babyvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;

/**
 * Splash screen. LaunchHandler receives a delayed message and calls back into openVideoPicker.
 */
public class LaunchActivity extends Activity {
    /**
     * Milliseconds; LaunchActivityTest and StartApp advance the main looper clock by exactly this
     * value to make the message due.
     */
    static final long SPLASH_DELAY = 2000L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_launch);
        LaunchHandler handler = new LaunchHandler(this);
        // The message carries no data, and openVideoPicker never reads its argument.
        handler.sendMessageDelayed(handler.obtainMessage(), SPLASH_DELAY);
        return;
    }

    public void openVideoPicker(Message msg) {
        startActivity(new Intent(this, VideoPickerActivity.class));
        // Finishing removes the splash, so the picker is left as the screen below any player.
        finish();
        return;
    }
}
