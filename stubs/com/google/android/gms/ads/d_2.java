package com.google.android.gms.ads;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the ad library's request builder: b(String) adds a test device, a() builds the b_2.
 */
public class d_2 {
    private final List testDevices = new ArrayList();

    public d_2 b(String testDevice) {
        testDevices.add(testDevice);
        return this;
    }

    public b_2 a() {
        return new b_2(testDevices);
    }
}
