/*
 * Finds, or has the system create, a thumbnail image for one video and stores its file path in the
 * matching VideoData. It takes the three-string row queued by VideoLoaderTask: thumbnail table
 * URI, video id and video file path. doInBackground does the media store work and writes the path
 * off the UI thread; onPostExecute then asks the adapter to rebind so getView shows the image.
 * VideoGridAdapter starts one task per queued row.
 */
package com.galranix.babyvideoplayer;

import android.content.ContentResolver;
import android.database.Cursor;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.util.Iterator;

class ThumbnailLoaderTask extends AsyncTask {
    final VideoGridAdapter adapter;
    /**
     * Only the owning video id and the thumbnail file path are read from the thumbnails table.
     */
    private String projection[];

    ThumbnailLoaderTask(VideoGridAdapter adapter) {
        projection = (new String[]{
                "video_id", "_data"
        });
        this.adapter = adapter;
        return;
    }

    /**
     * Returns the thumbnail file path only when the table has a row for this video and that file
     * exists on disk. Otherwise it returns null, or, when createThumb is true, makes one
     * generation attempt followed by a single repeat lookup.
     */
    private String queryThumbnail(Uri thumbUri, long videoId, String videoPath, boolean createThumb) {
        String selectionArgs[] = {
                String.valueOf(videoId)
        };
        ContentResolver cr = adapter.activity.getContentResolver();
        String selection = "video_id= ?";
        Cursor thumbCursor = cr.query(thumbUri, projection, selection, selectionArgs, null);
        try {
            if (thumbCursor != null && thumbCursor.moveToFirst()) {
                try {
                    String thumbPath = thumbCursor.getString(thumbCursor.getColumnIndexOrThrow("_data"));
                    Log.v("VideoPickerActivity", "thumbPath: " + thumbPath);
                    // A row whose file has been deleted counts as missing, so a stale path is not
                    // handed to the adapter.
                    if ((new File(thumbPath)).exists()) {
                        return thumbPath;
                    }
                } catch (IllegalArgumentException e) {
                    // No "_data" column: treat the thumbnail as missing
                }
            }
            if (!createThumb) {
                return null;
            }
            // Have the media store generate the thumbnail, then look it up once more without retrying
            ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
            // If the store still yields no bitmap for this id, the lookup is not repeated and the
            // video keeps a null path.
            if (MediaStore.Video.Thumbnails.getThumbnail(adapter.activity.getContentResolver(), videoId, MediaStore.Video.Thumbnails.MICRO_KIND, null) == null) {
                return null;
            }
            // createThumb is false here, so recursion stops after one more query; the outer cursor
            // stays open until this inner call returns.
            return queryThumbnail(thumbUri, videoId, videoPath, false);
        } finally {
            if (thumbCursor != null) {
                thumbCursor.close();
            }
        }
    }

    /**
     * params is the row from VideoLoaderTask; params[1] must parse as a long, or parseLong throws
     * and the task fails.
     */
    protected String loadThumbnail(String params[]) {
        Uri thumbUri = Uri.parse(params[0]);
        long videoId = Long.parseLong(params[1]);
        String thumbPath = queryThumbnail(thumbUri, videoId, params[2], true);
        VideoPickerActivity.VideoData curVideo;
        // Linear scan of the adapter's list, writing on the background thread. Only the first
        // VideoData with this id is updated. If none matches, nothing is set, but the path is
        // still returned.
        for (Iterator iterator = adapter.videos.iterator(); iterator.hasNext(); ) {
            curVideo = (VideoPickerActivity.VideoData) iterator.next();
            if (curVideo.getId() == videoId) {
                Log.v("VideoPickerActivity", "setThumb: " + thumbPath + " | VideoId: " + videoId);
                curVideo.setThumbnailPath(thumbPath);
                break;
            }
        }

        return thumbPath;
    }

    protected void onThumbLoaded(String thumbPath) {
        super.onPostExecute(thumbPath);
        // Makes the grid call getView for visible cells, which reloads each thumbnail from its
        // stored path.
        adapter.notifyDataSetChanged();
        return;
    }

    @Override
    protected Object doInBackground(Object params[]) {
        return loadThumbnail((String[]) params);
    }

    @Override
    protected void onPostExecute(Object obj) {
        onThumbLoaded((String) obj);
        return;
    }
}
