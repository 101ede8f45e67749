/*
 * Listener for the bottom bar's slide-in animation when selection mode starts; only the end of the
 * animation matters, where it enlarges the grid's bottom padding.
 */
package com.galranix.babyvideoplayer;

import android.view.animation.Animation;

class ListPaddingAnimationListener implements Animation.AnimationListener {
    final VideoMultiChoiceModeListener modeListener;

    ListPaddingAnimationListener(VideoMultiChoiceModeListener modeListener) {
        this.modeListener = modeListener;
        return;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // bottomPadding is 48 dp in pixels (96 at density 2), and it is applied only once the bar
        // has finished sliding in.
        modeListener.activity.videoGrid.setPadding(modeListener.basePadding, modeListener.basePadding, modeListener.basePadding, modeListener.bottomPadding);
        return;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
        return;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        return;
    }
}
