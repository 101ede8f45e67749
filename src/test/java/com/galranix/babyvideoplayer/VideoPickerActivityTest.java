/*
 * Drives VideoPickerActivity under Robolectric against the in-memory media provider, with
 * AsyncTask work run inline so idling the main looper finishes loading. Each test seeds rows
 * through insert, starts the picker, then checks the adapter, the grid's children, the visible
 * text, the Ads log lines and the started intents. The upgrade tests share
 * interstitialAfterUpgrade, which sets the billing stub's answer before pressing a dialog button.
 * One test swaps the executor for a list to hold loading back and see the wait screen.
 */
package com.galranix.babyvideoplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.os.Parcel;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.providers.media.MediaProvider;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class VideoPickerActivityTest {
    private static final Uri EXTERNAL = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void setUp() {
        // Registered before every test; each test inserts its own rows after this.
        Robolectric.setupContentProvider(MediaProvider.class, "media");
        // Background tasks run on the calling thread;
        // loadsBothVolumesOldestFirstBehindTheWaitScreen overrides this again to queue them.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * Stores one numeric column plus _data and returns the new row id from the uri's last segment,
     * so a video's id can be passed as a thumbnail's video_id.
     */
    private static long insert(Uri table, String column, long value, String path) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        values.put("_data", path);
        return Long.parseLong(RuntimeEnvironment.getApplication().getContentResolver().insert(table, values).getLastPathSegment());
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static VideoPickerActivity startPicker() {
        // setup() runs create, start and resume; the following idle delivers the loading results.
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class).setup().get();
        idle();
        return picker;
    }

    private static List<String> paths(VideoPickerActivity picker) {
        List<String> paths = new ArrayList<>();
        // Adapter order, which is the order the grid shows.
        for (int i = 0; i < picker.adapter.getCount(); i++) {
            paths.add(((VideoPickerActivity.VideoData) picker.adapter.getItem(i)).getPath());
        }
        return paths;
    }

    private static void tap(GridView grid, int position) {
        // Position doubles as the id, and the child index equals the position only while the first
        // item is the first visible child.
        grid.performItemClick(grid.getChildAt(position), position, position);
    }

    /** The visible TextView showing text, as a user would find it on the screen. */
    private static TextView findText(View view, String text) {
        // Hidden subtrees are skipped, so text inside a GONE view counts as absent.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        // Depth-first in child order; the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static boolean interstitialShown() {
        // Matches the ad stub's "interstitial shown and closed" line; the "interstitial loaded"
        // line does not contain "shown".
        return ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.contains("shown"));
    }

    @Test
    public void loadsBothVolumesOldestFirstBehindTheWaitScreen() {
        // Inserted out of date order across both volumes; the expected order follows date_modified
        // 10, 20, 30 alone.
        insert(EXTERNAL, "date_modified", 30, "/sdcard/c.mp4");
        insert(EXTERNAL, "date_modified", 10, "/sdcard/a.mp4");
        insert(MediaStore.Video.Media.INTERNAL_CONTENT_URI, "date_modified", 20, "/system/b.mp4");
        List<Runnable> background = new ArrayList<>();
        // Queues the loading task instead of running it, so the wait screen can be checked before
        // loading ends.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        VideoPickerActivity picker = Robolectric.buildActivity(VideoPickerActivity.class).setup().get();
        assertEquals(View.VISIBLE, picker.waitScreen.getVisibility());
        assertEquals(View.GONE, picker.videoGrid.getVisibility());

        // Runs the first queued task, and idling then delivers its posted result, which ends the
        // wait.
        background.remove(0).run();
        idle();
        assertEquals(View.GONE, picker.waitScreen.getVisibility());
        assertEquals(View.VISIBLE, picker.videoGrid.getVisibility());
        assertEquals(Arrays.asList("/sdcard/a.mp4", "/system/b.mp4", "/sdcard/c.mp4"), paths(picker));
        // Every row has a grid child, since all three fit on the screen.
        assertEquals(picker.adapter.getCount(), picker.videoGrid.getChildCount());
    }

    @Test
    public void thumbnailShowsOnlyWhenItsImageExists() throws Exception {
        // Three cases: an image that exists, a row pointing at a missing file, and no thumbnail
        // row at all.
        File image = folder.newFile("a.png");
        Uri thumbnails = MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI;
        insert(thumbnails, "video_id", insert(EXTERNAL, "date_modified", 1, "/sdcard/a.mp4"), image.getPath());
        insert(thumbnails, "video_id", insert(EXTERNAL, "date_modified", 2, "/sdcard/gone.mp4"), folder.getRoot() + "/gone.png");
        insert(EXTERNAL, "date_modified", 3, "/sdcard/none.mp4");
        VideoPickerActivity picker = startPicker();

        // Only the existing image keeps its path; the missing file and the absent row both read as
        // an empty string.
        String[] expected = {image.getPath(), "", ""};
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((VideoPickerActivity.VideoData) picker.adapter.getItem(i)).getThumbnailPath());
            ImageView thumbnail = (ImageView) ((ViewGroup) picker.videoGrid.getChildAt(i)).getChildAt(0);
            // The thumbnail is the first child of each item view, and only item 0 gets a drawable.
            assertEquals(i == 0, thumbnail.getDrawable() != null);
        }
    }

    @Test
    public void videoDataSurvivesAParcel() {
        Parcel parcel = Parcel.obtain();
        // Each field gets a distinct value, so a swapped read order fails at least one assertion.
        new VideoPickerActivity.VideoData(7, "/sdcard/a.mp4", "/sdcard/a.png", 42).writeToParcel(parcel, 0);
        // Rewinds to the start so the read begins at the first written field.
        parcel.setDataPosition(0);
        VideoPickerActivity.VideoData video = (VideoPickerActivity.VideoData) VideoPickerActivity.VideoData.CREATOR.createFromParcel(parcel);
        assertEquals(7, video.getId());
        assertEquals("/sdcard/a.mp4", video.getPath());
        assertEquals("/sdcard/a.png", video.getThumbnailPath());
        assertEquals(Long.valueOf(42), video.getDateModified());
    }

    @Test
    public void tapsSelectInTheActionModeAndSlideTheBar() {
        insert(EXTERNAL, "date_modified", 1, "/sdcard/a.mp4");
        insert(EXTERNAL, "date_modified", 2, "/sdcard/b.mp4");
        VideoPickerActivity picker = startPicker();
        View screen = picker.getWindow().getDecorView();
        GridView grid = picker.videoGrid;

        // The first tap starts the action mode: the bar shows at once, but the padding stays 0
        // until the main looper runs.
        tap(grid, 0);
        assertEquals(View.VISIBLE, picker.bottomBar.getVisibility());
        assertEquals(0, grid.getPaddingBottom());
        // After idling, the title and count are on screen and the padding matches the bar's
        // height.
        idle();
        assertNotNull(findText(screen, "Select Videos"));
        assertNotNull(findText(screen, "1 video selected"));
        assertTrue(((CheckableItemLayout) grid.getChildAt(0)).isChecked());
        assertEquals(picker.bottomBar.getHeight(), grid.getPaddingBottom());

        // The count text is singular for 1 and plural for 2, and a second tap on the same item
        // unchecks it.
        tap(grid, 1);
        idle();
        assertNotNull(findText(screen, "2 videos selected"));
        tap(grid, 1);
        idle();
        assertFalse(((CheckableItemLayout) grid.getChildAt(1)).isChecked());
        assertNotNull(findText(screen, "1 video selected"));

        // Unchecking the last item ends the mode at once; the bar stays visible until idling,
        // after which the padding is 0 and the bar is gone.
        tap(grid, 0);
        assertFalse(picker.actionModeActive);
        assertEquals(View.VISIBLE, picker.bottomBar.getVisibility());
        idle();
        assertEquals(0, grid.getPaddingBottom());
        assertEquals(View.GONE, picker.bottomBar.getVisibility());
    }

    @Test
    public void playShowsTheInterstitialThenLoopsTheCheckedVideos() {
        insert(EXTERNAL, "date_modified", 1, "/sdcard/a.mp4");
        insert(EXTERNAL, "date_modified", 2, "/sdcard/b.mp4");
        insert(EXTERNAL, "date_modified", 3, "/sdcard/c.mp4");
        VideoPickerActivity picker = startPicker();
        // Tapped in order 2 then 0, yet the paths arrive in grid order a, c.
        tap(picker.videoGrid, 2);
        tap(picker.videoGrid, 0);
        // With the ad loaded and no upgrade, the ad shows first and the stub closes it at once.
        picker.findViewById(R.id.playButton).performClick();

        assertTrue(interstitialShown());
        // Ready again after closing, so a new request was loaded.
        assertTrue("a new request is loaded", picker.interstitialAd.a());
        // The player is still started after the ad.
        Intent intent = shadowOf(picker).getNextStartedActivity();
        assertEquals(Arrays.asList("/sdcard/a.mp4", "/sdcard/c.mp4"), intent.getStringArrayListExtra(VideoPlayerActivity.EXTRA_VIDEO_PATHS));

        // Built from the picker's intent, so the player gets the same list.
        VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
        ShadowVideoView video = shadowOf(player.videoView);
        // Three completions show the wrap: after c the player returns to a.
        for (String expected : new String[]{"/sdcard/a.mp4", "/sdcard/c.mp4", "/sdcard/a.mp4"}) {
            assertEquals(expected, video.getVideoURIString());
            assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
            // Completion is fired by hand; each time the next path should be set and started.
            video.getOnCompletionListener().onCompletion(null);
        }
    }

    /** Opens the upgrade dialog from the picker's menu, presses a button, then plays one video. */
    private boolean interstitialAfterUpgrade(boolean paid, int button) {
        insert(EXTERNAL, "date_modified", 1, "/sdcard/a.mp4");
        VideoPickerActivity picker = startPicker();
        // Set before the dialog, so the stub's purchase or restore answers paid.
        picker.billingHelper.setPaid(paid);
        shadowOf(picker).clickMenuItem(R.id.remove_ads);
        ((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
        // Runs any work the button posted before the video is played.
        idle();
        tap(picker.videoGrid, 0);
        picker.findViewById(R.id.playButton).performClick();
        // The player starts whether or not an ad was shown.
        assertNotNull(shadowOf(picker).getNextStartedActivity());
        return interstitialShown();
    }

    @Test
    public void buyingTheUpgradeSkipsTheInterstitial() {
        // Buy with a paid answer marks the upgrade owned, so no ad shows.
        assertFalse(interstitialAfterUpgrade(true, DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void restoringTheUpgradeSkipsTheInterstitial() {
        // Restore with a paid answer has the same effect as buying.
        assertFalse(interstitialAfterUpgrade(true, DialogInterface.BUTTON_NEGATIVE));
    }

    @Test
    public void unpaidBillingKeepsTheInterstitial() {
        // An unpaid answer leaves the upgrade unowned, so the ad still shows.
        assertTrue(interstitialAfterUpgrade(false, DialogInterface.BUTTON_POSITIVE));
    }

    @Test
    public void theActionModeOpensTheUpgradeDialog() {
        insert(EXTERNAL, "date_modified", 1, "/sdcard/a.mp4");
        VideoPickerActivity picker = startPicker();
        // The first tap opens the action mode, whose bar carries its own Remove Ads entry.
        tap(picker.videoGrid, 0);
        // Found by its visible text and clicked as a user would; it opens the same dialog as the
        // options menu.
        findText(picker.getWindow().getDecorView(), "Remove Ads").performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Buy", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
    }
}
