/*
 * Grid cell container that shows its checked state as its background colour. An AbsListView sets
 * the checked state on item views that implement Checkable, so selected videos in the picker grid
 * are highlighted without extra code.
 */
package com.galranix.babyvideoplayer;

import android.content.Context;
import android.widget.Checkable;
import android.widget.FrameLayout;

public class CheckableItemLayout extends FrameLayout
        implements Checkable {
    final VideoPickerActivity activity;
    private boolean checked;

    public CheckableItemLayout(VideoPickerActivity activity, Context context) {
        super(context);
        this.activity = activity;
        return;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        // Unchecked cells fall back to a transparent background; checked ones use the bright blue
        // colour resource.
        int resId = android.R.color.transparent;
        if (checked) {
            resId = R.color.holo_blue_bright;
        }
        setBackgroundResource(resId);
        return;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
        return;
    }
}
