package com.google.android.gms.ads;

/**
 * Stand-in for the ads SDK's AdRequest (the SDK is not served): a request with no options.
 */
public class AdRequest {

    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
