/*
 * Dialog button listener that calls c() on the activity's billingHelper on every click, whatever
 * dialog or button index it receives.
 */
package com.galranix.babyvideoplayer;

import android.content.DialogInterface;

class NegativeDialogClickListener implements DialogInterface.OnClickListener {
    final VideoPickerActivity activity;

    NegativeDialogClickListener(VideoPickerActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.billingHelper.c();
        return;
    }
}
