/*
 * Loads every video from the device's external and internal media stores off the UI thread and
 * hands them to VideoGridAdapter. The wait screen is shown before the query and hidden once the
 * adapter holds the new list. While reading rows it also queues one thumbnail request per row
 * read, and onPostExecute passes these to the adapter after the grid has its items.
 */
package com.galranix.babyvideoplayer;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;

public class VideoLoaderTask extends AsyncTask {
    final VideoGridAdapter adapter;
    /**
     * Each entry is [thumbnail table URI, video id, video path], the order
     * ThumbnailLoaderTask.loadThumbnail reads. It is filled on the background thread and read in
     * onPostExecute, after doInBackground has finished.
     */
    private ArrayList<String[]> thumbnailRows;

    public VideoLoaderTask(VideoGridAdapter adapter) {
        thumbnailRows = new ArrayList<>();
        this.adapter = adapter;
        return;
    }

    /**
     * Reads the id, path and modification date of each row of videoUri, in date_modified order;
     * thumbUri is only copied into the queued thumbnail rows. A null cursor gives an empty list.
     */
    private ArrayList queryVideos(Uri thumbUri, Uri videoUri) {
        ArrayList videos;
        int columnIndex;
        Log.v("VideoPickerActivity", "loadVideos: " + thumbUri + " | " + videoUri);
        videos = new ArrayList();
        String videoProjection[] = {
                "_id", "_data", "date_modified"
        };
        ContentResolver cr = adapter.activity.getContentResolver();
        Cursor videoCursor = cr.query(videoUri, videoProjection, null, null, "date_modified");
        if (videoCursor != null) {
            try {
                while (videoCursor.moveToNext()) {
                    try {
                        // getColumnIndexOrThrow throws IllegalArgumentException for an absent
                        // column, and the catch below then skips the rest of that row.
                        columnIndex = videoCursor.getColumnIndexOrThrow("_id");
                        long id = videoCursor.getLong(columnIndex);
                        columnIndex = videoCursor.getColumnIndexOrThrow("_data");
                        String videoPath = videoCursor.getString(columnIndex);
                        Log.v("VideoPickerActivity", "videoPath: " + videoPath);
                        String thumbRow[] = new String[3];
                        thumbRow[0] = thumbUri.toString();
                        thumbRow[1] = String.valueOf(id);
                        thumbRow[2] = videoPath;
                        thumbnailRows.add(thumbRow);
                        columnIndex = videoCursor.getColumnIndexOrThrow("date_modified");
                        long dateModified = videoCursor.getLong(columnIndex);
                        Log.v("VideoPickerActivity", "dateAdded: " + dateModified);
                        // The thumbnail path starts null and is filled later by
                        // ThumbnailLoaderTask.
                        VideoPickerActivity.VideoData curVideo = new VideoPickerActivity.VideoData(id, videoPath, null, dateModified);
                        videos.add(curVideo);
                    } catch (IllegalArgumentException e) {
                        // Skip rows with a missing column
                    }
                }
            } finally {
                videoCursor.close();
            }
        }
        return videos;
    }

    /**
     * Each store comes back already in date order, but the two lists are concatenated, so a final
     * sort is needed for one combined order.
     */
    protected ArrayList loadAllVideos(Void params[]) {
        ArrayList allVideos;
        ArrayList externalVideos;
        ArrayList internalVideos;
        externalVideos = queryVideos(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        internalVideos = queryVideos(MediaStore.Video.Thumbnails.INTERNAL_CONTENT_URI, MediaStore.Video.Media.INTERNAL_CONTENT_URI);
        allVideos = new ArrayList();
        allVideos.addAll(externalVideos);
        allVideos.addAll(internalVideos);
        // The adapter is passed to the comparator, but the comparison uses only the dates.
        Collections.sort(allVideos, new VideoDateComparator(adapter));
        return allVideos;
    }

    protected void onVideosLoaded(ArrayList videos) {
        super.onPostExecute(videos);
        // The list is replaced, not merged; earlier VideoData objects are dropped from the
        // adapter.
        adapter.videos = videos;
        adapter.notifyDataSetChanged();
        adapter.activity.setWaitScreen(false);
        // Thumbnails start only after the grid holds the new list, since each ThumbnailLoaderTask
        // looks up its video by id in adapter.videos.
        adapter.loadThumbnails(thumbnailRows);
        return;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return loadAllVideos((Void[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onVideosLoaded((ArrayList) obj);
        return;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Runs on the UI thread before doInBackground and pairs with setWaitScreen(false) in
        // onVideosLoaded.
        adapter.activity.setWaitScreen(true);
        return;
    }
}
