/*
 * Holds ad unit ids, a version code and ad flags; only nativeAdId starts non-null, as an empty
 * string.
 */
package com.brarovio.chalisa.service;

public class AdIdVO extends BaseVO {
    public String adId,nativeAdId="", bannerAdId, interstitialAdId, rewardedAdId, appOpenAdId;
    public String nativeExitAdId, appVersionCode;
    public boolean showBannerAd, showLauncherAd;
    public boolean testMode;
    public boolean enabled;

}
