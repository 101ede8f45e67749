/*
 * Subclass of a_2 tied to VideoPickerActivity: when a() fires it runs the superclass a(), builds a
 * b_2 through d_2, hands it to the activity's interstitialAd, then starts videos with false.
 */
package com.galranix.babyvideoplayer;

import com.google.android.gms.ads.a_2;
import com.google.android.gms.ads.b_2;
import com.google.android.gms.ads.d_2;

class AdLoadListener extends a_2 {
    final VideoPickerActivity activity;

    AdLoadListener(VideoPickerActivity activity) {
        this.activity = activity;
        return;
    }

    @Override
    public void a() {
        super.a();
        b_2 adRequest = new d_2().b(b_2.a).a();
        activity.interstitialAd.a(adRequest);
        activity.startVideos(false);
        return;
    }
}
