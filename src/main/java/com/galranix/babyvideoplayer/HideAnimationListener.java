/*
 * Listener for the bottom bar's slide-out animation when selection mode ends: it shrinks the
 * grid's padding back to the base value as the animation starts and removes the bar from layout
 * once it finishes.
 */
package com.galranix.babyvideoplayer;

import android.view.View;
import android.view.animation.Animation;

class HideAnimationListener implements Animation.AnimationListener {
    final VideoMultiChoiceModeListener modeListener;

    HideAnimationListener(VideoMultiChoiceModeListener modeListener) {
        this.modeListener = modeListener;
        return;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the bar stops taking layout space after it has slid out.
        modeListener.activity.bottomBar.setVisibility(View.GONE);
        return;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        return;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // All four sides get basePadding, undoing the larger bottom padding that
        // ListPaddingAnimationListener set while the bar was shown.
        modeListener.activity.videoGrid.setPadding(modeListener.basePadding, modeListener.basePadding, modeListener.basePadding, modeListener.basePadding);
    }
}
