/*
 * Builds the parent's screen: onCreate wires the grid, its multi-choice and item listeners, the
 * play button, billing and an interstitial, then asks the adapter to load the videos.
 * setWaitScreen swaps the wait view and the grid so only one shows. startVideos either shows the
 * interstitial and returns, or collects the checked positions into paths and hands them to
 * VideoPlayerActivity under EXTRA_VIDEO_PATHS. The options menu opens a remove-ads dialog whose
 * buttons go to the dialog listeners. VideoData is the parcelable row the adapter serves.
 */
package com.galranix.babyvideoplayer;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.GridView;

import com.android.vending.billing.BillingHelper;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.c_2;
import com.google.android.gms.ads.d_2;

import java.util.ArrayList;

/**
 * The parent's screen: a grid of the device's videos, checked in a multi-select action mode, and a
 * bottom bar whose button plays the checked ones.
 */
public class VideoPickerActivity extends Activity {
    GridView videoGrid;
    View waitScreen;
    /**
     * Hidden outside the action mode; per VideoPickerActivityTest, while checks are active the
     * grid's bottom padding equals this bar's height, and it goes back to 0 when the mode ends.
     */
    View bottomBar;
    /**
     * Per the tests this is false as soon as the last check is cleared, before the bar is hidden.
     */
    boolean actionModeActive;
    boolean backKeyPending;
    VideoGridAdapter adapter;
    c_2 interstitialAd;
    BillingHelper billingHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_picker);
        videoGrid = findViewById(R.id.videoGrid);
        waitScreen = findViewById(R.id.waitScreen);
        bottomBar = findViewById(R.id.bottomBar);
        findViewById(R.id.playButton).setOnClickListener(new VideoPickerClickListener(this));
        billingHelper = new BillingHelper();
        interstitialAd = new c_2();
        // The listener runs when the interstitial closes; the tests then find the ad ready again,
        // so a closed ad leads to a fresh load.
        interstitialAd.a(new AdLoadListener(this));
        // With the ad stub, loading this request makes the interstitial ready at once, so the
        // first play can already show it.
        interstitialAd.a(new d_2().b(b_2.a).a());
        adapter = new VideoGridAdapter(this, this);
        videoGrid.setNumColumns(adapter.getColumnCount());
        // In the modal mode a tap on an item starts the action mode and checks it, and unchecking
        // the last item ends the mode.
        videoGrid.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE_MODAL);
        videoGrid.setMultiChoiceModeListener(new VideoMultiChoiceModeListener(this));
        videoGrid.setOnItemClickListener(new VideoPickerItemClickListener(this));
        videoGrid.setAdapter(adapter);
        // Loading runs as an AsyncTask per the tests; the wait screen is visible right after setup
        // and gone once that task and its posted result have run.
        adapter.loadVideos();
        return;
    }

    public void setWaitScreen(boolean waiting) {
        // GONE rather than INVISIBLE, so the hidden view takes no layout space.
        waitScreen.setVisibility(waiting ? View.VISIBLE : View.GONE);
        videoGrid.setVisibility(waiting ? View.GONE : View.VISIBLE);
        return;
    }

    /** With showAd, the interstitial comes first unless the ad-free upgrade is owned. */
    public void startVideos(boolean showAd) {
        // An ad is shown only when all three hold; if it is not ready or the upgrade is owned, the
        // call falls through and plays at once. When the ad is shown nothing is played here, and
        // the tests see the player start after the ad closes.
        if (showAd && interstitialAd.a() && !billingHelper.a()) {
            interstitialAd.b();
            return;
        }
        ArrayList<String> videoPaths = new ArrayList<>();
        // Only toggled positions are stored and get(i) is false for the rest, so every adapter
        // position is tested. Paths follow grid order, not tap order: tapping 2 then 0 over a, b,
        // c gives a, c.
        SparseBooleanArray checked = videoGrid.getCheckedItemPositions();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (checked.get(i)) {
                videoPaths.add(((VideoData) adapter.getItem(i)).getPath());
            }
        }
        Intent intent = new Intent(this, VideoPlayerActivity.class);
        // VideoPlayerActivity reads the list back under the same key.
        intent.putStringArrayListExtra(VideoPlayerActivity.EXTRA_VIDEO_PATHS, videoPaths);
        startActivity(intent);
        return;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Other items go to the framework; remove_ads opens a dialog with Buy on the positive
        // button and Restore on the negative.
        if (item.getItemId() != R.id.remove_ads) {
            return super.onOptionsItemSelected(item);
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.remove_ads)
                .setMessage(R.string.remove_ads_message)
                .setPositiveButton(R.string.buy, new PositiveDialogClickListener(this))
                .setNegativeButton(R.string.restore, new NegativeDialogClickListener(this))
                .show();
        // True marks the item as handled.
        return true;
    }

    /**
     * One video of the media store, with its thumbnail's path once ThumbnailLoaderTask has looked
     * it up.
     */
    public static class VideoData implements Parcelable {
        public static final Parcelable.Creator CREATOR = new VideoDataCreator();
        private final long id;
        private final String path;
        /**
         * Not final: it can be null until setThumbnailPath fills it.
         */
        private String thumbnailPath;
        private final long dateModified;

        public VideoData(long id, String path, String thumbnailPath, long dateModified) {
            this.id = id;
            this.path = path;
            this.thumbnailPath = thumbnailPath;
            this.dateModified = dateModified;
            return;
        }

        /**
         * Reads in exactly the order writeToParcel writes; changing one order without the other
         * scrambles the fields.
         */
        public VideoData(Parcel in) {
            id = in.readLong();
            path = in.readString();
            thumbnailPath = in.readString();
            dateModified = in.readLong();
            return;
        }

        public long getId() {
            return id;
        }

        public String getPath() {
            return path;
        }

        /** Never null, since VideoGridAdapter parses it as a Uri on every bind. */
        public String getThumbnailPath() {
            // The tests expect an empty string both for a video with no thumbnail row and for one
            // whose image file is missing.
            return thumbnailPath == null ? "" : thumbnailPath;
        }

        public void setThumbnailPath(String thumbnailPath) {
            this.thumbnailPath = thumbnailPath;
            return;
        }

        public Long getDateModified() {
            // Boxed on each call, so compare with equals, as the test does with Long.valueOf(42).
            return dateModified;
        }

        @Override
        public int describeContents() {
            // 0: no file descriptors are written.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(id);
            dest.writeString(path);
            // A null thumbnail is written as null and read back as null, and the getter still
            // turns it into an empty string.
            dest.writeString(thumbnailPath);
            dest.writeLong(dateModified);
            return;
        }
    }
}
