package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdListener (the SDK is not served). o() is called when an ad has
 * loaded, p() when it was opened; the stand-in never loads one.
 */
public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError error) {
    }

    public void o() {
    }

    public void p() {
    }
}
