/*
 * Runs the app once as a program against a real folder. Each file with a video extension becomes
 * an external media row whose date is its modified time in seconds, and a png or jpg beside it
 * with the same base name becomes a thumbnail row for that row's id. AsyncTask work runs inline,
 * so each idle of the main looper finishes loading, and each step prints what a user would see.
 */
package com.galranix.babyvideoplayer;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Arrays;

/**
 * The start, with Robolectric as the host: serves the videos of the folder given as -Dvideos as
 * the device's media store, starts LaunchActivity as a launcher would, hands the splash over to the
 * picker, prints the picker's videos in grid order and saves the screen as target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        ContentResolver cr = RuntimeEnvironment.getApplication().getContentResolver();
        // Registers the stub under the authority media, so the resolver's MediaStore uris reach
        // it.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // listFiles returns null when the property does not name a readable folder.
        File[] files = new File(System.getProperty("videos")).listFiles();
        // Sorting by name makes the insert order, and so the row ids, the same on every run.
        Arrays.sort(files);
        for (File file : files) {
            // The whole name must match and case counts: clip.mp4 passes, clip.MP4 and clip.txt
            // are skipped.
            if (!file.getName().matches(".*\\.(mp4|3gp|webm|mkv|mov)")) {
                continue;
            }
            ContentValues video = new ContentValues();
            video.put("_data", file.getPath());
            // File times are milliseconds and the column holds seconds: 5999 becomes 5.
            video.put("date_modified", file.lastModified() / 1000);
            // The returned uri ends in the new row's id, which links the thumbnail rows below.
            long id = Long.parseLong(cr.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, video).getLastPathSegment());
            for (String ext : new String[]{".png", ".jpg"}) {
                // Swaps only the last extension: /v/cat.mp4 becomes /v/cat.png, then /v/cat.jpg;
                // if both exist, both rows are inserted.
                File thumb = new File(file.getPath().replaceFirst("\\.[^.]*$", ext));
                if (thumb.exists()) {
                    ContentValues row = new ContentValues();
                    row.put("video_id", id);
                    row.put("_data", thumb.getPath());
                    cr.insert(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, row);
                }
            }
        }
        // Background work runs on the main thread here; idling the main looper finishes it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        // Built with the launcher intent, as a launcher would start it.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // Assumes the splash layout's first child of the content view is a TextView.
        System.out.println("Splash: " + ((TextView) ((ViewGroup) launch.findViewById(android.R.id.content)).getChildAt(0)).getText());
        // Makes the splash's delayed message due, which starts the picker and finishes the splash.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LaunchActivity.SPLASH_DELAY));
        Intent next = shadowOf(launch).getNextStartedActivity();
        System.out.println("Splash finished: " + launch.isFinishing() + ", opened " + next.getComponent().getShortClassName());
        // Robolectric does not start the next activity itself, so the picker is built from the
        // intent the splash produced.
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class, next).setup().get();
        // Delivers the loading results that were posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < picker.adapter.getCount(); i++) {
            VideoPickerActivity.VideoData video = (VideoPickerActivity.VideoData) picker.adapter.getItem(i);
            System.out.println((i + 1) + ". " + video.getPath() + " | thumbnail: " + video.getThumbnailPath());
        }
        View screen = picker.getWindow().getDecorView();
        // Sized from the decor view after Robolectric's layout pass.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // The target folder must already exist.
        try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screen.png");
    }
}
