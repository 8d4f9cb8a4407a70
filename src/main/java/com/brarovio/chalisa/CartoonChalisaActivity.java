/*
 * Shows the chalisa as a book of picture pages that the user turns by dragging or with two toolbar
 * arrows, with a banner ad and an interstitial ad. setupUi fills the public static pageImages
 * list, then creates a PageView and places it in the layout. Touches reach PageView by two routes:
 * onTouchEvent passes a release straight to touchUp, and every other event goes through a
 * GestureDetector, whose onDown and onScroll call touchDown and touchMove. The arrows feed
 * PageView the same calls at fixed points near the screen edges. isResumed, set in onStart and
 * onStop, decides whether a loaded banner is shown and whether an interstitial may be shown on
 * leaving.
 */
package com.brarovio.chalisa;

import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import common.AdIds;
import common.ColorIds;
import common.DrawableIds;
import common.LayoutIds;
import common.PageView;
import common.StringIds;
import common.ViewIds;

import app.screens.AppState;

import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class CartoonChalisaActivity extends AppCompatActivity implements
        GestureDetector.OnGestureListener {

    /**
     * Public and static, so it outlives this activity; loadPageImages clears it first, so repeated
     * creation never duplicates entries.
     */
    public static List<Integer> pageImages = new ArrayList<Integer>();
    PageView pageView;
    RelativeLayout adContainer;
    GestureDetector gestureDetector;
    /**
     * Set true in onStart and false in onStop, so it tracks whether the screen is visible. It
     * starts true for callbacks that come before the first onStart.
     */
    private boolean isResumed = true;
    /**
     * Records a banner that finished loading while the screen was stopped, so onStart can reveal
     * it later.
     */
    private boolean bannerLoaded;
    AdView adView;

    /**
     * Null until a load succeeds, and null again after a failed load or once the ad has shown;
     * every show path checks it.
     */
    InterstitialAd interstitialAd;

    /**
     * Page order is list order: 52 entries, pages 1 to 41 with repeatedPage placed after page 1
     * and then after every three or four pages, 11 times in all.
     */
    private void loadPageImages() {
        pageImages.clear();
        pageImages.add(DrawableIds.page1);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page2);
        pageImages.add(DrawableIds.page3);
        pageImages.add(DrawableIds.page4);
        pageImages.add(DrawableIds.page5);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page6);
        pageImages.add(DrawableIds.page7);
        pageImages.add(DrawableIds.page8);
        pageImages.add(DrawableIds.page9);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page10);
        pageImages.add(DrawableIds.page11);
        pageImages.add(DrawableIds.page12);
        pageImages.add(DrawableIds.page13);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page14);
        pageImages.add(DrawableIds.page15);
        pageImages.add(DrawableIds.page16);
        pageImages.add(DrawableIds.page17);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page18);
        pageImages.add(DrawableIds.page19);
        pageImages.add(DrawableIds.page20);
        pageImages.add(DrawableIds.page21);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page22);
        pageImages.add(DrawableIds.page23);
        pageImages.add(DrawableIds.page24);
        pageImages.add(DrawableIds.page25);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page26);
        pageImages.add(DrawableIds.page27);
        pageImages.add(DrawableIds.page28);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page29);
        pageImages.add(DrawableIds.page30);
        pageImages.add(DrawableIds.page31);
        pageImages.add(DrawableIds.page32);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page33);
        pageImages.add(DrawableIds.page34);
        pageImages.add(DrawableIds.page35);
        pageImages.add(DrawableIds.page36);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page37);
        pageImages.add(DrawableIds.page38);
        pageImages.add(DrawableIds.page39);
        pageImages.add(DrawableIds.repeatedPage);
        pageImages.add(DrawableIds.page40);
        pageImages.add(DrawableIds.page41);
    }

    /**
     * Works on the base context's resources; an empty code or a language that already matches
     * leaves everything unchanged.
     */
    public void setLocale(String lang) {
        Locale myLocale;
        Configuration config = getBaseContext().getResources().getConfiguration();
        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
            myLocale = new Locale(lang);
            Locale.setDefault(myLocale);
            Configuration conf = new Configuration(config);
            conf.locale = myLocale;
            getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources()
                    .getDisplayMetrics());
        }
    }

    /**
     * A missing key falls back to Telugu ("te"); a stored name not in this chain yields an empty
     * code, and setLocale then does nothing.
     */
    public void applySavedLanguage() {
        SharedPreferences pref = getSharedPreferences("chalisaApp", MODE_PRIVATE);
        String lang = pref.getString("languageSelected", "Telugu");
        String langSelected = "";
        if (lang.equals("Telugu")) {
            langSelected = "te";
        } else if (lang.equals("Kannada")) {
            langSelected = "kn";
        } else if (lang.equals("Tamil")) {
            langSelected = "ta";
        } else if (lang.equals("Hindi")) {
            langSelected = "hi";
        } else if (lang.equals("Malayalam")) {
            langSelected = "ml";
        } else if (lang.equals("English")) {
            langSelected = "en";
        }
        setLocale(langSelected);
    }

    public void setupUi() {
        setContentView(LayoutIds.activityCartoonChalisa);

        Toolbar toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);

        // getSupportActionBar is non-null only after setSupportActionBar above; home-as-up adds
        // the android.R.id.home item that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setTitle(StringIds.cartoonChalisaTitle);

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources()
                .getColor(ColorIds.actionBarColor)));

        // The status bar color set next takes effect only while the window is not translucent, so
        // the flag is cleared first.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        getWindow().setStatusBarColor(this.getResources().getColor(ColorIds.statusBarColor));

        // The page list is filled before PageView is built and attached.
        loadPageImages();
        pageView = new PageView(this);
        LinearLayout pageContainer = findViewById(ViewIds.pageContainer);
        pageContainer.addView(pageView);
        // This activity is both the context and the listener; onTouchEvent feeds the detector.
        gestureDetector = new GestureDetector(this, this);

        // Called before the AdIds fields are read, since they supply the default ad unit ids
        // below.
        AdIds.init(this);
        SharedPreferences pref = getSharedPreferences("chalisaApp", MODE_PRIVATE);
        // An id stored under "bannerAdId" takes precedence over the AdIds default.
        String bannerAdId = pref.getString("bannerAdId", AdIds.bannerAdId);
        pref.getString("interestitialAdId", AdIds.interstitialAdId);
        adContainer = findViewById(ViewIds.adContainer);
        adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(bannerAdId);
        // Hidden until loaded; onAdLoaded or onStart shows it, depending on whether the screen is
        // visible at load time.
        adView.setVisibility(View.GONE);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(LoadAdError adError) {
                super.onAdFailedToLoad(adError);
            }

            @Override
            public void onAdLoaded() {
                // Recorded even while stopped so onStart can show the banner later.
                bannerLoaded = true;
                if (isResumed) {
                    adView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAdOpened() {
                Log.e("Ad", "Ad Opened");
            }

        });
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        RelativeLayout.LayoutParams adParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Pins the banner to the bottom of its container.
        adParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        adContainer.addView(adView, adParams);

        adRequest = new AdRequest.Builder().build();
        // The load runs asynchronously; its callback fills interstitialAd later.
        InterstitialAd.load(this, AdIds.interstitialAdId,
                adRequest, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {

                        interstitialAd = null;
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        interstitialAd = ad;
                        interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                // Cleared once shown, so later show paths see null and skip.
                                interstitialAd = null;
                                Log.d("TAG", "The ad was shown.");
                            }
                        });

                    }
                });

        if (isResumed && interstitialAd != null) {
            interstitialAd.show(CartoonChalisaActivity.this);
        }

        applySavedLanguage();
    }

    @Override
    public void onBackPressed() {
        // The ad is shown only when ads are enabled, one is held and the screen is visible; finish
        // runs in every case.
        if (!AppState.adsDisabled && interstitialAd != null && isResumed) {
            interstitialAd.show(CartoonChalisaActivity.this);
        }
        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupUi();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Ids 1 and 2 are the left and right arrows handled in onOptionsItemSelected; their titles
        // are empty, so only the icons show.
        menu.clear();
        MenuItem item = menu.add(0, 1, 1, "");
        item.setIcon(getResources().getDrawable(DrawableIds.leftArrowIcon));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        item = menu.add(0, 2, 2, "");
        item.setIcon(getResources().getDrawable(DrawableIds.rightArrowIcon));
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);

        return true;
    }

    @Override
    public boolean onDown(MotionEvent event) {
        // Starts a page drag at the touch point; touchMove comes from onScroll and touchUp from
        // onTouchEvent.
        pageView.touchDown(event.getX(), event.getY());
        return true;
    }

    @Override
    public boolean onFling(MotionEvent paramMotionEvent1, MotionEvent paramMotionEvent2,
                           float xVelocity, float yVelocity) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent event) {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Arrow presses use points 100 px in from the edge at half the display height; on a
        // 1080x1920 display, the right arrow presses and releases at (980, 960) with no move in
        // between.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;
        int width = outMetrics.widthPixels;
        // Menu buttons simulate a swipe from the left or right edge
        switch (item.getItemId()) {
            case 1:
                pageView.touchDown(100, height / 2);
                pageView.touchUp(100, height / 2);
                break;
            case 2:
                pageView.touchDown(width - 100, height / 2);
                pageView.touchUp(width - 100, height / 2);
                break;
            case android.R.id.home:
                // The home arrow follows the same rule as the back button.
                if (!AppState.adsDisabled && interstitialAd != null && isResumed) {
                    interstitialAd.show(CartoonChalisaActivity.this);
                }
                finish();
                break;
            default:
                return super.onOptionsItemSelected(item);
        }

        return true;
    }

    @Override
    public boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY) {
        // Only event2, the latest pointer position, goes on to PageView; the scroll distances are
        // not used.
        pageView.touchMove(event2.getX(), event2.getY());
        return true;
    }

    @Override
    public void onShowPress(MotionEvent event) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return false;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Shows a banner whose load finished while the screen was stopped.
        isResumed = true;
        if (bannerLoaded) {
            adView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStop() {
        // Cleared before super, so ad callbacks that arrive while stopped keep the banner hidden
        // and skip the interstitial.
        isResumed = false;
        super.onStop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A release goes straight to touchUp because none of the detector callbacks above passes
        // it on; all other actions go through the detector.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            pageView.touchUp(event.getX(), event.getY());
            return true;
        }
        return gestureDetector.onTouchEvent(event);
    }

}
