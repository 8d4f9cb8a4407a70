package com.google.android.ads.nativetemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Stand-in for the native-ad template view (not published as a package): an empty frame, since
 * the stand-in ads SDK never delivers a native ad to show in it.
 */
public class TemplateView extends FrameLayout {
    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Ignores the ad, which the real template displays.
     */
    public void setNativeAd(NativeAd nativeAd) {
    }
}
