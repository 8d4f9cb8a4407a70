/*
 * App-specific entry activity that reuses SplashScreen and configures it for this app. onCreate
 * runs the parent setup first. It then fills the static AdIds fields with this app's package name,
 * value range, policy and terms links, ad unit ids, app number and config address, and finally
 * publishes the drawer menu. These assignments happen after super.onCreate returns, so only code
 * that runs later sees them.
 */
package com.weldevik.vishnusahasranamam;

import android.os.Bundle;

import com.brarovio.chalisa.SplashScreen;

import java.util.ArrayList;
import java.util.List;

import common.AdIds;
import common.NavItem;

public class MainActivity extends SplashScreen
{
    /**
     * Creates nine NavItems by name and stores them in AdIds.navItems. The list order, not the
     * creation order, is what gets stored: Home, Gallery, SetAlarm, Language, Lyrics, MoreApps,
     * RateApp, AboutApp, ShareApp.
     */
    private void buildMenuItems()
    {
        NavItem item0 = new NavItem();
        item0.setName("Home");

        NavItem item1 = new NavItem();
        item1.setName("Gallery");

        NavItem item2 = new NavItem();
        item2.setName("SetAlarm");

        NavItem item3 = new NavItem();
        item3.setName("Language");

        NavItem item4 = new NavItem();
        item4.setName("AboutApp");

        NavItem item5 = new NavItem();
        item5.setName("ShareApp");

        NavItem item6 = new NavItem();
        item6.setName("MoreApps");

        NavItem item7 = new NavItem();
        item7.setName("RateApp");

        NavItem item8 = new NavItem();
        item8.setName("Lyrics");

        List<NavItem> menuItems = new ArrayList<>();
        menuItems.add(item0);
        menuItems.add(item1);
        menuItems.add(item2);
        menuItems.add(item3);
        menuItems.add(item8);
        menuItems.add(item6);
        menuItems.add(item7);
        menuItems.add(item4);
        menuItems.add(item5);

        // Replaces any previously stored menu list with this one.
        AdIds.navItems = menuItems;
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        /* App Specific Variables */
        AdIds.packageName = "com.example.vishnusahasranamam";

        AdIds.minValue = 1.79E6;
        AdIds.maxValue = 1.793E6;

        // Both values are stored as HTML anchor markup, not bare addresses.
        AdIds.privacyPolicyLink = "<a href='http://apps.example/privacy_policy.html'> Privacy Policy </a>";
        AdIds.termsLink = "<a href='http://apps.example/terms_and_conditions.html'> Terms & Conditions </a>";
        AdIds.featureFlag = false;
        AdIds.analyticsTrackingId = "YOUR_ANALYTICS_TRACKING_ID";

        AdIds.interstitialAdId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        AdIds.bannerAdId = "YOUR_BANNER_AD_UNIT_ID";
        AdIds.nativeAdId = "YOUR_NATIVE_AD_UNIT_ID";
        AdIds.rewardedAdId = "YOUR_REWARDED_AD_UNIT_ID";
        AdIds.adMobAppId = "YOUR_ADMOB_APP_ID";

        AdIds.appNumber = "10";
        AdIds.configUrl= "https://apps.example/app10.txt";

        AdIds.facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";

        // Runs last, after all the AdIds fields above have been set.
        buildMenuItems();
    }
}
