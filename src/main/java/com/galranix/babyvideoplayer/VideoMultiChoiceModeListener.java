/*
 * Drives the grid's multi-select mode. On start it inflates the main menu into the action mode and
 * shows the activity's bottom bar; on each check change it updates the selected count; on exit it
 * slides the bar away. The padding fields are shared with ListPaddingAnimationListener and
 * HideAnimationListener, which apply them to the grid at animation points. The activity's
 * actionModeActive flag decides whether the bar slides in or appears with the padding set at once.
 */
package com.galranix.babyvideoplayer;

import android.util.Log;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;

public class VideoMultiChoiceModeListener implements AbsListView.MultiChoiceModeListener {
    /**
     * Stays 0, so the grid has no padding except at the bottom while the bar is up.
     */
    int basePadding;
    int bottomPadding;
    final VideoPickerActivity activity;

    public VideoMultiChoiceModeListener(VideoPickerActivity activity) {
        basePadding = 0;
        bottomPadding = 0;
        this.activity = activity;
        // 48 dp in pixels: at density 2.0 that is 96.
        bottomPadding = (int) (activity.getResources().getDisplayMetrics().density * 48F);
        return;
    }

    private void updateSubtitle(ActionMode mode) {
        int count = activity.videoGrid.getCheckedItemCount();
        // The count is passed both to choose the plural form and as the format argument.
        String title = activity.getResources().getQuantityString(R.plurals.videos_selected, count, count);
        mode.setSubtitle(title);
        return;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        Log.v("VideoPickerActivity", "onActionItemClicked: " + mode + " | " + item.getTitle());
        // Menu actions go to the activity's normal options handler; true reports the click as
        // handled.
        activity.onOptionsItemSelected(item);
        return true;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        activity.getMenuInflater().inflate(R.menu.main, menu);
        activity.bottomBar.setVisibility(View.VISIBLE);
        // When the mode is created while already marked active, the animation is skipped and the
        // padding is applied straight away.
        if (!activity.actionModeActive) {
            Animation slideInUp = AnimationUtils.loadAnimation(activity, R.anim.slide_in_up);
            slideInUp.setAnimationListener(new ListPaddingAnimationListener(this));
            activity.bottomBar.startAnimation(slideInUp);
        } else {
            activity.videoGrid.setPadding(basePadding, basePadding, basePadding, bottomPadding);
        }
        activity.actionModeActive = true;
        mode.setTitle("Select Videos");
        updateSubtitle(mode);
        return true;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
        Log.v("VideoPickerActivity", "onDestroyActionMode");
        activity.actionModeActive = false;
        // Both flags are reset before the slide-out starts.
        activity.backKeyPending = false;
        Animation slideOutDown = AnimationUtils.loadAnimation(activity, R.anim.slide_out_down);
        slideOutDown.setAnimationListener(new HideAnimationListener(this));
        activity.bottomBar.startAnimation(slideOutDown);
        return;
    }

    @Override
    public void onItemCheckedStateChanged(ActionMode mode, int position, long id, boolean checked) {
        updateSubtitle(mode);
        return;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        Log.v("VideoPickerActivity", "onPrepareActionMode");
        activity.actionModeActive = true;
        for (int i = 0; i < menu.size(); i++) {
            Log.v("VideoPickerActivity", "onPrepareActionMode: " + menu.getItem(i).getTitle() + " | " + menu.getItem(i).getItemId());
        }
        return true;
    }
}
