package com.google.android.gms.ads;

/**
 * Stand-in for the ad library's listener base; there is no ad network here. a() is called when
 * the interstitial closes.
 */
public class a_2 {
    public void a() {
        return;
    }
}
