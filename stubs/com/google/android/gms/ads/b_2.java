package com.google.android.gms.ads;

import java.util.List;

/**
 * Stand-in for the ad library's request; a is the test-device id. It only holds the test devices
 * that d_2 was given.
 */
public class b_2 {
    public static final String a = "TEST_DEVICE_EMULATOR";
    final List testDevices;

    b_2(List testDevices) {
        this.testDevices = testDevices;
        return;
    }
}
