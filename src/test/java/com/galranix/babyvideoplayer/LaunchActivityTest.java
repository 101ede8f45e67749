/*
 * Checks the splash timing under Robolectric's paused main looper: running due tasks alone starts
 * nothing, and advancing the clock by SPLASH_DELAY starts VideoPickerActivity and finishes the
 * splash.
 */
package com.galranix.babyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {
    @Test
    public void splashOpensThePickerAfterTheDelay() {
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // idle() runs only tasks already due, so the delayed message stays queued and no activity
        // has started yet.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(launch).peekNextStartedActivity());

        // Moving the clock forward by the full delay makes the message due and delivers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LaunchActivity.SPLASH_DELAY));
        Intent next = shadowOf(launch).getNextStartedActivity();
        assertEquals(VideoPickerActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(launch.isFinishing());
    }
}
