package com.google.android.gms.ads.initialization;

/**
 * Stand-in for the ads SDK's AdapterStatus (the SDK is not served): a() is the description, b()
 * the latency.
 */
public interface AdapterStatus {
    String a();

    int b();
}
