package com.google.android.gms.ads.nativead;

/**
 * Stand-in for the ads SDK's NativeAd (the SDK is not served); the stand-in loader never makes
 * one.
 */
public abstract class NativeAd {

    public interface OnNativeAdLoadedListener {
        void onNativeAdLoaded(NativeAd nativeAd);
    }
}
