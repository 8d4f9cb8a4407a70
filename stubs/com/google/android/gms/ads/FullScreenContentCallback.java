package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's FullScreenContentCallback (the SDK is not served). b() is called
 * when the ad was dismissed, e() when it was shown.
 */
public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void b() {
    }

    public void e() {
    }
}
