package com.google.android.gms.ads;

import android.util.Log;

/**
 * Stand-in for the ad library's interstitial; there is no ad network here. Loading a request makes
 * it ready, and showing it when ready closes it at once and calls its listener's a().
 */
public class c_2 {
    private a_2 listener;
    private boolean ready;

    /** Sets the listener. */
    public void a(a_2 listener) {
        this.listener = listener;
        return;
    }

    /** Loads a request. */
    public void a(b_2 request) {
        ready = true;
        Log.i("Ads", "interstitial loaded");
        return;
    }

    /** Whether a loaded interstitial is ready to show. */
    public boolean a() {
        return ready;
    }

    /** Shows the interstitial when ready; it closes at once. */
    public void b() {
        if (!ready) {
            return;
        }
        ready = false;
        Log.i("Ads", "interstitial shown and closed");
        listener.a();
        return;
    }
}
