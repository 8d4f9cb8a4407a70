package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdSize (the SDK is not served). Only the banner size that the app
 * uses is here.
 */
public final class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
