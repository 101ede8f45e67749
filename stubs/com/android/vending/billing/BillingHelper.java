package com.android.vending.billing;

import android.util.Log;

/**
 * Stand-in for the billing service; there is no store here. It answers unpaid, so b() buys nothing
 * and c() restores nothing, unless a test's own call to setPaid(true) makes the store answer paid.
 */
public class BillingHelper {
    private boolean paid;
    private boolean owned;

    /** Whether the ad-free upgrade is owned. */
    public boolean a() {
        return owned;
    }

    /** Starts the purchase of the ad-free upgrade. */
    public void b() {
        Log.i("Billing", "purchase answered " + (paid ? "paid" : "unpaid"));
        owned |= paid;
        return;
    }

    /** Restores earlier purchases. */
    public void c() {
        Log.i("Billing", "restore answered " + (paid ? "paid" : "unpaid"));
        owned |= paid;
        return;
    }

    /** For tests only: makes the store answer paid. */
    public void setPaid(boolean paid) {
        this.paid = paid;
        return;
    }
}
