package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's AdapterStatus (the SDK is not served).
 */
public interface AdapterStatus {
    String getDescription();

    int getLatency();
}
