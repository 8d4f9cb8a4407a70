package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (the SDK is not served); the stand-in never loads an ad.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void onAdLoaded() {
    }

    public void onAdOpened() {
    }
}
