package common;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.google.android.gms.ads.nativead.NativeAd;

import java.util.ArrayList;
import java.util.List;

import app.screens.AppState;

/**
 * The app's settings: the launcher sets them, the screens read them.
 */
public class AdIds {
    public static String packageName;
    public static double minValue;
    public static double maxValue;
    public static String privacyPolicyLink;
    public static String termsLink;
    public static boolean featureFlag;
    public static String analyticsTrackingId;

    public static String interstitialAdId;
    public static String bannerAdId;
    public static String nativeAdId;
    public static String rewardedAdId;
    public static String adMobAppId;
    public static String facebookPlacementId;

    public static String appNumber;
    /** Where MainActivity fetches the ad settings JSON. */
    public static String configUrl;

    public static List<NavItem> navItems;
    /**
     * Starts as an empty list, unlike navItems, which stays null until it is set.
     */
    public static List<String> galleryImages = new ArrayList<>();
    public static int screenWidth;
    /** The exit dialog's native ad, once one has loaded. */
    public static NativeAd nativeExitAd;

    public static String versionHtml;
    public static String privacyHtml;
    public static String termsHtml;

    /**
     * Fills the texts that the about screen shows.
     */
    public static void init(Context context) {
        // If the package isn't found, the name stays blank and the text is just the prefix.
        String versionName = "";
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        versionHtml = "Version " + versionName;
        // The links are copied as they stand now, so they must be set before init runs; later
        // changes don't reach these texts.
        privacyHtml = privacyPolicyLink;
        termsHtml = termsLink;
    }

    /**
     * Ads can be used while they are not disabled and a network is connected.
     */
    public static boolean checkAds(Context context) {
        // The flag is checked first, so no system service is asked while ads are disabled.
        if (AppState.adsDisabled) {
            return false;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // With no active network the info is null, which counts as no ads.
        return networkInfo != null && networkInfo.isConnected();
    }
}
