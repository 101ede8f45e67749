/*
 * Supplies the picker grid with one cell per video and sizes cells to fill the screen width.
 * loadVideos starts VideoLoaderTask, which replaces the videos list and then calls loadThumbnails.
 * Each ThumbnailLoaderTask writes a path into a VideoData and calls notifyDataSetChanged, so
 * getView rebinds cells with the new image. The videos list is shared with those tasks, while the
 * size and layout fields are fixed in the constructor.
 */
package com.galranix.babyvideoplayer;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;

public class VideoGridAdapter extends BaseAdapter {
    final VideoPickerActivity activity;
    /**
     * Replaced wholesale by VideoLoaderTask; holds VideoPickerActivity.VideoData in date order.
     */
    ArrayList videos;
    private Context context;
    private FrameLayout.LayoutParams labelParams;
    private int columnCount;
    private FrameLayout.LayoutParams playParams;
    private int spacing;
    private FrameLayout.LayoutParams thumbParams;
    private int thumbSize;

    public VideoGridAdapter(VideoPickerActivity activity, Context context) {
        videos = new ArrayList();
        this.context = null;
        thumbSize = 94;
        spacing = 3;
        thumbParams = null;
        labelParams = null;
        playParams = null;
        columnCount = 0;
        this.activity = activity;
        this.context = context;
        // Widths are worked out in dp and converted back to pixels for the layout params.
        float density = this.context.getResources().getDisplayMetrics().density;
        int deviceWidth = (int) (this.context.getResources().getDisplayMetrics().widthPixels / density);
        // One column per 95 dp: a 360 dp wide screen gives (int)(360 / 95) = 3 columns.
        columnCount = (int) (deviceWidth / 95F);
        // Each column loses 7 dp, and the rest is split with integer division before scaling. At
        // density 2, (360 - 21) / 3 = 113 dp, so 226 px. With the 3 dp margin on each side, a cell
        // takes 119 dp, and three fit in 357 dp.
        thumbSize = (int) ((deviceWidth - columnCount * 7) / columnCount * density);
        spacing = (int) (3F * density);
        thumbParams = new FrameLayout.LayoutParams(thumbSize, thumbSize);
        thumbParams.setMargins(spacing, spacing, spacing, spacing);
        // The label is as tall as the thumbnail and sits 3 dp down.
        labelParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, thumbSize);
        labelParams.setMargins(0, (int) (3F * density), 0, 0);
        playParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The play icon is centred over the thumbnail.
        playParams.gravity = Gravity.CENTER;
        return;
    }

    /**
     * Each task refreshes the grid when it finishes, so cells fill in one at a time rather than
     * all at once.
     */
    final void loadThumbnails(ArrayList<String[]> thumbnailRows) {
        for (String[] thumbnailRow : thumbnailRows) {
            (new ThumbnailLoaderTask(this)).execute(thumbnailRow);
        }

        return;
    }

    public int getColumnCount() {
        return columnCount;
    }

    /**
     * Asynchronous: the list stays as it is until the task's onPostExecute replaces it.
     */
    public void loadVideos() {
        (new VideoLoaderTask(this)).execute(new Void[0]);
    }

    @Override
    public final int getCount() {
        return videos.size();
    }

    @Override
    public final Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Position doubles as the id, so an id names a slot, not a particular video, across
        // reloads.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CheckableItemLayout imageLayout;
        ImageView thumbnail;
        VideoPickerActivity.VideoData video;
        // New cells get three children in fixed order: thumbnail first, then the label and the
        // play icon overlaid in the FrameLayout.
        if (convertView == null) {
            thumbnail = new ImageView(activity);
            thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            thumbnail.setLayoutParams(thumbParams);
            thumbnail.setBackgroundColor(Color.DKGRAY);
            // The activity serves as both the owning VideoPickerActivity and the Context.
            imageLayout = new CheckableItemLayout(activity, activity);
            imageLayout.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            imageLayout.addView(thumbnail);
            ImageView label = new ImageView(activity);
            label.setImageResource(R.drawable.ic_video_thumb);
            label.setLayoutParams(labelParams);
            imageLayout.addView(label);
            ImageView playIcon = new ImageView(activity);
            playIcon.setImageResource(R.drawable.ic_gallery_play);
            playIcon.setLayoutParams(playParams);
            imageLayout.addView(playIcon);
        } else {
            imageLayout = (CheckableItemLayout) convertView;
            // Recycled cells keep their children; the thumbnail must stay child 0 for this lookup
            // to work.
            thumbnail = (ImageView) imageLayout.getChildAt(0);
        }
        video = (VideoPickerActivity.VideoData) videos.get(position);
        // The thumbnail path is written by ThumbnailLoaderTask, and the image is reloaded on every
        // bind.
        thumbnail.setImageURI(Uri.parse(video.getThumbnailPath()));
        return imageLayout;
    }
}
