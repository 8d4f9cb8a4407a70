package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's FullScreenContentCallback (the SDK is not served).
 */
public abstract class FullScreenContentCallback {
    public void onAdFailedToShowFullScreenContent(AdError adError) {
    }

    public void onAdDismissedFullScreenContent() {
    }

    public void onAdShowedFullScreenContent() {
    }
}
