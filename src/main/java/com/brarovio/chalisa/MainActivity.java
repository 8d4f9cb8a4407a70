/*
 * Hosts the app's main screen. It builds language and share choices for the installed package and
 * applies the saved locale, showing a language picker on first launch. It fills a navigation
 * drawer from AdIds.navItems and swaps content fragments by tag when an entry is chosen, starts
 * the ad SDKs and fetches remote ad settings. It can also prompt for an update and shows an exit
 * dialog with a preloaded native ad. State is shared through the "chalisaApp" preferences
 * (languageSelected, isFirstTimeOpening, ad ids, appVersionCode, ignoreThisVersion) and static
 * fields here and in AdIds. onCreate must build languageOptions before the picker runs, and must
 * build the nav item list before setupNavigation reads it.
 */
package com.brarovio.chalisa;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.AudienceNetworkAds;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.brarovio.chalisa.service.AdIdVO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import common.AdIds;
import common.AppSetup;
import common.ColorIds;
import common.DrawableIds;
import common.LayoutIds;
import common.NavItem;
import common.ShareHelper;
import common.StringIds;
import common.ViewIds;

import app.screens.AlarmFragment;
import app.screens.AppState;
import app.screens.ChalisaTextFragment;
import app.screens.GalleryFragment;
import app.screens.InfoFragment;
import app.screens.LyricsFragment;
import app.screens.LyricsFragment2;
import app.screens.PlaceholderFragment;

import network.ImageLoaderProvider;

/**
 * Drawer selections arrive through onNavigationItemSelected; the View.OnClickListener method has
 * an empty body, and every button here uses its own anonymous listener.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    /**
     * Looked up in setupNavigation and closed at the start of each drawer selection, so it must be
     * set before the user can pick an entry.
     */
    private DrawerLayout drawerLayout;

    Toolbar toolbar;
    /**
     * Set to this activity in onCreate, not to the application context, so it has a window and can
     * host the exit and update dialogs built from it.
     */
    static Context appContext;

    /**
     * Holds whichever AlertDialog was built last, the language picker or the share chooser. Their
     * item handlers dismiss through this field, which works because it is assigned right after the
     * builder creates the dialog and before any tap can arrive.
     */
    AlertDialog alertDialog;

    /**
     * Filled in onCreate per package; its order must match the index switch in the matching branch
     * of showLanguageDialog, where item 0 is always Telugu.
     */
    CharSequence[] languageOptions;
    /**
     * Five entries built in onCreate; index 0 is the "none" choice, which no case in the share
     * handler acts on.
     */
    CharSequence[] shareOptions;

    /**
     * Assigned in onCreate after setupNavigation; the drawer handler reads the action bar through
     * it, which only happens after user input, so it is set by then.
     */
    public static MainActivity instance;

    /**
     * Parallel to the drawer menu: the entry at position n is the one whose MenuItem was given id
     * n in setupNavigation, which is how onNavigationItemSelected maps a tap back to its NavItem.
     */
    private ArrayList<NavItem> menuItems = new ArrayList<>();
    public static NavigationView navigationView;
    public static HashMap<String, Integer> menuIconIds = new HashMap<>();

    /**
     * Last locale built by setLocale; stays null until a language differing from the current
     * configuration is applied.
     */
    private Locale locale = null;

    /**
     * Set only by the language picker's item handlers just before calling setLocale, so a change
     * made from the picker restarts the activity while the startup calls only update the
     * configuration.
     */
    public boolean languageChanged = false;

    /**
     * Clears the content frame before another screen is shown. The home fragment is only hidden,
     * keeping its view and state, while every other known screen is detached. Each lookup uses the
     * same tag and class that onNavigationItemSelected uses when adding that screen, so a new
     * screen must be registered in both places. A tag found with an unexpected class is left
     * alone.
     */
    public static void clearFragments(FragmentManager fm)
    {
        FragmentTransaction ft = fm.beginTransaction();
        // The instanceof check also rejects null, so the explicit null test before it only makes
        // the intent plain.
        Fragment appState = fm.findFragmentByTag("HomeFragment");
        if (null != appState && appState instanceof AppState) {
            ft.hide(appState);
        }
        Fragment alarmFragment = fm.findFragmentByTag("AlarmFragment");
        if (null != alarmFragment && alarmFragment instanceof AlarmFragment) {
            ft.detach(alarmFragment);
        }
        Fragment infoFragment = fm.findFragmentByTag("AboutAppFragment");
        if (null != infoFragment && infoFragment instanceof InfoFragment) {
            ft.detach(infoFragment);
        }
        Fragment meaningFragment = fm.findFragmentByTag("LyricsMeaningFragment");
        if (null != meaningFragment && meaningFragment instanceof PlaceholderFragment) {
            ft.detach(meaningFragment);
        }
        Fragment newLyricsFragment = fm.findFragmentByTag("LyricsFragment");
        if (null != newLyricsFragment && newLyricsFragment instanceof LyricsFragment2) {
            ft.detach(newLyricsFragment);
        }
        Fragment galleryFragment = fm.findFragmentByTag("GalleryGridFragment");
        if (null != galleryFragment && galleryFragment instanceof GalleryFragment) {
            ft.detach(galleryFragment);
        }
        Fragment dhandakamFragment = fm.findFragmentByTag("DhandakamFragment");
        if (null != dhandakamFragment && dhandakamFragment instanceof LyricsFragment) {
            ft.detach(dhandakamFragment);
        }
        Fragment shathanamavali = fm.findFragmentByTag("ShathaNamavaliFragment");
        if (null != shathanamavali && shathanamavali instanceof ChalisaTextFragment) {
            ft.detach(shathanamavali);
        }
        // This commit is queued ahead of the caller's own transaction, which is committed later,
        // so the clearing always runs before the new screen is attached.
        ft.commit();
    }

    /**
     * Fetches the remote ad settings as JSON, maps them with Gson onto AdIdVO and stores each
     * field in the "chalisaApp" preferences, where loadExitAd, the update check and other readers
     * find them on later runs. Nothing is applied to the current screen directly. Any exception
     * while parsing or saving is swallowed, and a network error is only logged, so in both cases
     * the previously stored values stay in effect.
     */
    private void fetchAdIds() {
        final RequestQueue requestQueue = ImageLoaderProvider.getRequestQueue();
        final Request<String> request = new StringRequest(
                Request.Method.GET, AdIds.configUrl,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // A body that does not map onto AdIdVO throws here or on the field
                            // reads below and lands in the empty catch, leaving earlier stored
                            // values untouched.
                            AdIdVO adIds = new Gson().fromJson(response, AdIdVO.class);
                            final SharedPreferences settings = getSharedPreferences("chalisaApp", MODE_PRIVATE);
                            final SharedPreferences.Editor editor = settings.edit();
                            editor.putString("bannerAdId", adIds.bannerAdId);
                            // Keys are written exactly as spelled here, and readers must use the
                            // same spelling to find them.
                            editor.putString("interestitialAdId", adIds.interstitialAdId);
                            editor.putString("nativeAdId", adIds.nativeAdId);
                            editor.putString("nativeExitAdId", adIds.nativeExitAdId);
                            // The two flags are stored as booleans, unlike the ids, so they must
                            // be read back with getBoolean.
                            editor.putBoolean("showBannerAd", adIds.showBannerAd);
                            editor.putBoolean("showLauncherAd", adIds.showLauncherAd);
                            // Kept as a string; onCreate parses it with Integer.parseInt on a
                            // later launch to decide whether to offer an update, and treats the
                            // default "0" as no known version.
                            editor.putString("appVersionCode", adIds.appVersionCode);
                            // commit writes synchronously, so the values are on disk before this
                            // handler returns.
                            editor.commit();
                        }
                        catch (Exception ex) {

                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.i("Failed", "Failed to fetch ad ids");
            }
        });
        // Gives a 30000 ms initial timeout and one retry with backoff multiplier 1.0: Volley adds
        // timeout times multiplier on retry, so the first attempt waits up to 30 s and the retry
        // up to 60 s before the error listener runs.
        request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        // The queue runs the request off the main thread and delivers the listeners back on it, so
        // onCreate continues without waiting for the result.
        requestQueue.add(request);
    }

    /**
     * Returns the activity stored in onCreate; it is null until the first onCreate has reached
     * that assignment.
     */
    public static Context getAppContext() {
        return MainActivity.appContext;
    }

    /**
     * Sets up the toolbar, drawer toggle and home screen, then adds one drawer entry per
     * AdIds.navItems element. Each entry gets a localized title, an icon where one is defined and
     * an id equal to its position, and menuItems is filled in the same order so later selections
     * can be mapped back by id. AdIds.navItems must therefore be set before this runs.
     */
    private void setupNavigation() {
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // The screen width in pixels is kept in AdIds for other code; a failure here is
            // ignored and leaves the earlier value.
            AdIds.screenWidth = displayMetrics.widthPixels;
        }
        catch (Exception ex){

        }
        drawerLayout = findViewById(ViewIds.drawerLayout);
        toolbar = findViewById(ViewIds.toolbar);
        setSupportActionBar(toolbar);
        // getSupportActionBar is non-null here only because setSupportActionBar was called with
        // the toolbar on the line above.
        getSupportActionBar().setTitle(getString(StringIds.menuHome));
        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(ColorIds.actionBarColor)));
        // Clearing the translucent status flag keeps the content from drawing behind the status
        // bar.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        navigationView = findViewById(ViewIds.navigationView);
        navigationView.setNavigationItemSelectedListener(this);
        drawerLayout = findViewById(ViewIds.drawerLayout);
        // Links the toolbar's navigation icon to the drawer; the overridden callbacks only call
        // through to super.
        ActionBarDrawerToggle drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, toolbar, StringIds.drawerOpen, StringIds.drawerClose) {
            @Override
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
            }
        };
        drawerLayout.setDrawerListener(drawerToggle);
        // syncState makes the toolbar icon match whether the drawer is open or closed at this
        // moment.
        drawerToggle.syncState();

        AppState appState = new AppState();
        // The home screen goes in under "HomeFragment", the tag clearFragments and the Home
        // selection look up. commitAllowingStateLoss does not throw if the state has already been
        // saved.
        getSupportFragmentManager().beginTransaction().replace(ViewIds.contentFrame, appState, "HomeFragment").commitAllowingStateLoss();
        // Running counter used as both item id and order, so ids run 0, 1, 2... in list order and
        // match positions in menuItems.
        int id = 0;

        Menu menu = navigationView.getMenu();

        // Each known name gets its translated title from StringIds; all entries go into group 1
        // with order equal to id, so the drawer shows them in list order.
        for (final NavItem appMenuItem : AdIds.navItems) {
            MenuItem menuItem = null;
            if (appMenuItem.getName().equals("Home")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuHome));
            } else if (appMenuItem.getName().equals("Gallery")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuGallery));
            }
            else if (appMenuItem.getName().equals("SetAlarm")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuSetAlarm));
            }
            else if (appMenuItem.getName().equals("ShathaNamavali")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuShathaNamavali));
            }
            else if (appMenuItem.getName().equals("Dhandakam")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuDhandakam));
            }
            else if (appMenuItem.getName().equals("Lyrics")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuLyrics));
            }
            else if (appMenuItem.getName().equals("MoreApps")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuMoreApps));
            }
            else if (appMenuItem.getName().equals("RateApp")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuRateApp));
            }
            else if (appMenuItem.getName().equals("ShareApp")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuShareApp));
            }
            else if (appMenuItem.getName().equals("AboutApp")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuAboutApp));
            }
            else if (appMenuItem.getName().equals("Language")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuLanguage));
            }
            else if (appMenuItem.getName().equals("ChalisaCartoon")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuChalisaCartoon));
            }
            else if (appMenuItem.getName().equals("Meaning")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuMeaning));
            }
            else if (appMenuItem.getName().equals("AdithyaHrudhayam")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuAdithyaHrudhayam));
            }
            else if (appMenuItem.getName().equals("KanakadharaStotram")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuKanakadharaStotram));
            }
            else if (appMenuItem.getName().equals("VenkateswaraSuprabhatham")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuVenkateswaraSuprabhatham));
            }
            else if (appMenuItem.getName().equals("VishnuSahasranamam")) {
                menuItem = menu.add(1, id, id, getString(StringIds.menuVishnuSahasranamam));
            }
            // Every entry is checkable so the drawer can highlight the current screen; only Home
            // starts checked, matching the home fragment added above.
            menuItem.setCheckable(true);
            if(appMenuItem.getName().equals("Home"))
                menuItem.setChecked(true);
            // A failure to set the icon is logged and the entry is still added, so a bad drawable
            // does not shift later ids.
            try {
                setMenuIcon(appMenuItem, menuItem);
            }
            catch (Exception ex){
                Log.d("Load Menu Exception", ex.getMessage());
            }
            // Appending here, in step with id++, keeps menuItems.get(id) pointing at the NavItem
            // for the entry with that id.
            menuItems.add(appMenuItem);
            id++;
        }
    }

    /**
     * Maps a nav name to its drawable; names without a branch, such as AdithyaHrudhayam, return
     * early and leave the entry without an icon. Meaning shares the Language icon.
     */
    private void setMenuIcon(NavItem menuItem, MenuItem javaItem){
        // -1 never reaches setIcon, since every unmatched name returns before that call.
        int imageId = -1;
        if (menuItem.getName().equals("Home")) {
            imageId = DrawableIds.iconHome;
        } else if (menuItem.getName().equals("Gallery")) {
            imageId = DrawableIds.iconGallery;
        }
        else if (menuItem.getName().equals("AboutApp")) {
            imageId = DrawableIds.iconAboutApp;
        }
        else if (menuItem.getName().equals("SetAlarm")) {
            imageId = DrawableIds.iconSetAlarm;
        }
        else if (menuItem.getName().equals("Language")) {
            imageId = DrawableIds.iconLanguage;
        }
        else if (menuItem.getName().equals("ShareApp")) {
            imageId = DrawableIds.iconShareApp;
        }
        else if (menuItem.getName().equals("RateApp")) {
            imageId = DrawableIds.iconRateApp;
        }
        else if (menuItem.getName().equals("MoreApps")) {
            imageId = DrawableIds.iconMoreApps;
        }
        else if (menuItem.getName().equals("Lyrics")) {
            imageId = DrawableIds.iconLyrics;
        }
        else if (menuItem.getName().equals("Meaning")) {
            imageId = DrawableIds.iconLanguage;
        }
        else if (menuItem.getName().equals("Dhandakam")) {
            imageId = DrawableIds.iconDhandakam;
        }
        else if (menuItem.getName().equals("ShathaNamavali")) {
            imageId = DrawableIds.iconShathaNamavali;
        }
        else if (menuItem.getName().equals("ChalisaCartoon")) {
            imageId = DrawableIds.iconChalisaCartoon;
        }
        else
            return;

        javaItem.setIcon(imageId);
    }

    /**
     * Starts loading the native ad shown in the exit dialog. The unit id comes from the fetched
     * "nativeExitAdId" and falls back to AdIds.nativeAdId when nothing has been stored yet. A
     * loaded ad is kept in the static AdIds.nativeExitAd, so it outlives this activity instance.
     * Only a success listener is registered, so after a failed load the field stays null and the
     * next onStart tries again.
     */
    private void loadExitAd() {
        final SharedPreferences settings = getSharedPreferences("chalisaApp", MODE_PRIVATE);
        String exitAdId = settings.getString("nativeExitAdId", AdIds.nativeAdId);

        AdLoader adLoader = new AdLoader.Builder(this, exitAdId)
                .forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                    @Override
                    public void onNativeAdLoaded(NativeAd nativeAd) {
                        AdIds.nativeExitAd = nativeAd;
                    }
                })
                .build();
        // Loading is asynchronous; the exit dialog only shows the ad if the callback has already
        // run by the time back is pressed.
        adLoader.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Called on every way the language picker closes: OK, item tap and cancel. It has an empty
     * body, so none of those paths does anything further here.
     */
    private void onLanguageDialogClosed() {
    }

    // The navigation entries depend on which app package this build is.
    private void buildMenuItems(){
        // Chooses the drawer entries by package name, compared case-insensitively, and stores them
        // in AdIds.navItems for setupNavigation. Drawer order is the order of the add calls, not
        // the order the NavItems are created. The first group gets 9 entries including Lyrics, the
        // second the same 8 without Lyrics, and the Hanuman Chalisa package 12, adding
        // ChalisaCartoon, Dhandakam and ShathaNamavali. Any other package leaves AdIds.navItems as
        // it was.
        NavItem menuItem = null;
        String packageName = getApplicationContext().getPackageName();
        if (packageName.equalsIgnoreCase("com.jaya.janardhana") || packageName.equalsIgnoreCase("com.kanakadharastotra.app") || packageName.equalsIgnoreCase("com.venkateswara.suprabhatam.suprabatham") || packageName.equalsIgnoreCase("com.weldevik.vishnusahasranamam")) {
            menuItem = new NavItem();
            menuItem.setName("Home");
            NavItem menuItem1 = new NavItem();
            menuItem1.setName("Gallery");
            NavItem menuItem7 = new NavItem();
            menuItem7.setName("SetAlarm");
            NavItem menuItem3 = new NavItem();
            menuItem3.setName("Language");
            NavItem menuItem4 = new NavItem();
            menuItem4.setName("AboutApp");
            NavItem menuItem5 = new NavItem();
            menuItem5.setName("ShareApp");
            NavItem menuItem6 = new NavItem();
            menuItem6.setName("MoreApps");
            NavItem menuItem8 = new NavItem();
            menuItem8.setName("RateApp");
            NavItem menuItem9 = new NavItem();
            menuItem9.setName("Lyrics");
            // Order here is the drawer order: Home, Gallery, SetAlarm, Language, Lyrics, MoreApps,
            // RateApp, AboutApp, ShareApp.
            List<NavItem> MenuItems = new ArrayList<>();
            MenuItems.add(menuItem);
            MenuItems.add(menuItem1);
            MenuItems.add(menuItem7);
            MenuItems.add(menuItem3);
            MenuItems.add(menuItem9);
            MenuItems.add(menuItem6);
            MenuItems.add(menuItem8);
            MenuItems.add(menuItem4);
            MenuItems.add(menuItem5);
            AdIds.navItems = MenuItems;
        }
        else if (packageName.equalsIgnoreCase("com.weldevik.adithya.hrudhayam") || packageName.equalsIgnoreCase("com.brarovio.shanimahamantra")) {
            menuItem = new NavItem();
            menuItem.setName("Home");
            NavItem menuItem1 = new NavItem();
            menuItem1.setName("Gallery");
            NavItem menuItem7 = new NavItem();
            menuItem7.setName("SetAlarm");
            NavItem menuItem3 = new NavItem();
            menuItem3.setName("Language");
            NavItem menuItem4 = new NavItem();
            menuItem4.setName("AboutApp");
            NavItem menuItem5 = new NavItem();
            menuItem5.setName("ShareApp");
            NavItem menuItem6 = new NavItem();
            menuItem6.setName("MoreApps");
            NavItem menuItem8 = new NavItem();
            menuItem8.setName("RateApp");
            // Same order as the first group, without Lyrics.
            List<NavItem> MenuItems = new ArrayList<>();
            MenuItems.add(menuItem);
            MenuItems.add(menuItem1);
            MenuItems.add(menuItem7);
            MenuItems.add(menuItem3);
            MenuItems.add(menuItem6);
            MenuItems.add(menuItem8);
            MenuItems.add(menuItem4);
            MenuItems.add(menuItem5);
            AdIds.navItems = MenuItems;
        }
        else if (packageName.equalsIgnoreCase("com.brarovio.hanumanchalisa")) {
            menuItem = new NavItem();
            menuItem.setName("Home");
            NavItem menuItem1 = new NavItem();
            menuItem1.setName("Gallery");
            NavItem menuItem2 = new NavItem();
            menuItem2.setName("Dhandakam");
            NavItem menuItem3 = new NavItem();
            menuItem3.setName("ShathaNamavali");
            NavItem menuItem4 = new NavItem();
            menuItem4.setName("Language");
            NavItem menuItem5 = new NavItem();
            menuItem5.setName("AboutApp");
            NavItem menuItem6 = new NavItem();
            menuItem6.setName("ShareApp");
            NavItem menuItem7 = new NavItem();
            menuItem7.setName("SetAlarm");
            NavItem menuItem8 = new NavItem();
            menuItem8.setName("MoreApps");
            NavItem menuItem9 = new NavItem();
            menuItem9.setName("RateApp");
            NavItem menuItem10 = new NavItem();
            menuItem10.setName("Lyrics");
            NavItem menuItem11 = new NavItem();
            menuItem11.setName("ChalisaCartoon");
            // Order: Home, Gallery, ChalisaCartoon, SetAlarm, Language, Lyrics, Dhandakam,
            // ShathaNamavali, MoreApps, RateApp, AboutApp, ShareApp.
            List<NavItem> MenuItems = new ArrayList<>();
            MenuItems.add(menuItem);
            MenuItems.add(menuItem1);
            MenuItems.add(menuItem11);
            MenuItems.add(menuItem7);
            MenuItems.add(menuItem4);
            MenuItems.add(menuItem10);
            MenuItems.add(menuItem2);
            MenuItems.add(menuItem3);
            MenuItems.add(menuItem8);
            MenuItems.add(menuItem9);
            MenuItems.add(menuItem5);
            MenuItems.add(menuItem6);
            AdIds.navItems = MenuItems;
        }
    }

    /**
     * Acts only when lang is non-empty and differs from the current language. An empty code, which
     * is what an unknown saved language maps to, leaves the configuration alone. When
     * languageChanged is set, the activity restarts with its own intent and no animation so the
     * new locale applies. The flag is then cleared so that the next onCreate call does not restart
     * again.
     */
    public void setLocale(String lang) {
        // The check compares only the language part of the current locale, so a code like "te"
        // matches any Telugu locale whatever its country.
        Configuration config = getBaseContext().getResources().getConfiguration();

        if (!"".equals(lang) && !config.locale.getLanguage().equals(lang)) {
            locale = new Locale(lang);
            // Changing the JVM default locale also affects formatting done with the default, not
            // just resource lookup.
            Locale.setDefault(locale);
            Configuration conf = new Configuration(config);
            conf.locale = locale;
            // Updating the base context's resources makes later getString calls return the new
            // language; views already inflated keep their text until the activity is recreated.
            getBaseContext().getResources().updateConfiguration(conf, getBaseContext().getResources().getDisplayMetrics());

            if (languageChanged) {
                // Reusing the current intent gives the restarted activity the same action and
                // extras.
                Intent refresh = getIntent();
                overridePendingTransition(0, 0);
                refresh.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                // finish and startActivity both return at once; the new instance's onCreate runs
                // only after the current callback has finished.
                finish();
                overridePendingTransition(0, 0);
                startActivity(refresh);
                languageChanged = false;
            }
        }
    }

    /**
     * System.exit ends the whole process immediately, so nothing after this call in the caller
     * runs and no further lifecycle callbacks are delivered.
     */
    public void exitApp() {
        System.exit(0);
    }

    /**
     * Maps the saved language name to a code and applies it: "Telugu", also the default when
     * nothing is saved, gives "te", and an unrecognized name gives "", which setLocale ignores.
     * onCreate calls this after it has already applied the same code, so the second call usually
     * finds the language unchanged and does nothing.
     */
    public void applySavedLanguage() {
        final SharedPreferences settings = getSharedPreferences("chalisaApp", MODE_PRIVATE);
        String savedLanguage = settings.getString("languageSelected", "Telugu");
        String languageCode = "";
        if (savedLanguage.equals("Telugu"))
            languageCode = "te";
        else if (savedLanguage.equals("Kannada"))
            languageCode = "kn";
        else if (savedLanguage.equals("Tamil"))
            languageCode = "ta";
        else if (savedLanguage.equals("Hindi"))
            languageCode = "hi";
        else if (savedLanguage.equals("Malayalam"))
            languageCode = "ml";
        else if (savedLanguage.equals("English"))
            languageCode = "en";

        setLocale(languageCode);
    }

    /**
     * Shows a single-choice language picker whose list and index mapping depend on the package. A
     * tap saves the language name, shows a toast, sets languageChanged and calls setLocale, which
     * restarts the activity if the language differs. The preselected row comes from the saved
     * name, and a name missing from the package's list falls back to row 0, for example a saved
     * "Hindi" under Hanuman Chalisa. Once AppState.languageChosen is set, only a toast is shown.
     */
    public void showLanguageDialog() {
        if (!AppState.languageChosen) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);

            final SharedPreferences settings = getSharedPreferences("chalisaApp", MODE_PRIVATE);
            // This editor is used only to clear the first-launch flag after the dialog is shown;
            // each item handler opens its own editor for the language choice.
            final SharedPreferences.Editor editor = settings.edit();

            int selectedLanguageId = 0;
            String savedLanguage = settings.getString("languageSelected", "Telugu");
            String packageName = getApplicationContext().getPackageName();

            // Each branch creates its own listener so that closing the dialog with back or an
            // outside tap also reaches onLanguageDialogClosed.
            DialogInterface.OnCancelListener cancelListener = null;

            if (packageName.equalsIgnoreCase("com.jaya.janardhana")) {
                if (savedLanguage.equals("Telugu"))
                    selectedLanguageId = 0;
                else if (savedLanguage.equals("Kannada"))
                    selectedLanguageId = 1;
                else if (savedLanguage.equals("Hindi"))
                    selectedLanguageId = 2;
                else if (savedLanguage.equals("English"))
                    selectedLanguageId = 3;


                builder.setTitle("Select Language");
                // OK only closes the dialog; the choice was already saved and applied when the row
                // was tapped.
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int selectedId) {
                        dialog.dismiss();
                        onLanguageDialogClosed();
                    }
                });
                // Tapping a row applies the language right away rather than waiting for OK.
                builder.setSingleChoiceItems(languageOptions, selectedLanguageId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        final SharedPreferences settings = getSharedPreferences("chalisaApp", MODE_PRIVATE);
                        final SharedPreferences.Editor editor = settings.edit();

                        // Indices follow languageOptions for this package: 0 Telugu, 1 Kannada, 2
                        // Hindi, 3 English.
                        switch (item) {
                            case 0:
                                editor.putString("languageSelected", "Telugu");
                                Toast.makeText(getApplicationContext(), "Language Changed to Telugu!", Toast.LENGTH_LONG).show();
                                // Setting the flag before setLocale is what makes setLocale
                                // restart the activity so the new language shows.
                                languageChanged = true;
                                setLocale("te");
                                break;
                            case 1:
                                editor.putString("languageSelected", "Kannada");
                                Toast.makeText(getApplicationContext(), "Language Changed to Kannada!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("kn");
                                break;
                            case 2:
                                editor.putString("languageSelected", "Hindi");
                                Toast.makeText(getApplicationContext(), "Language Changed to Hindi!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("hi");
                                break;
                            case 3:
                                editor.putString("languageSelected", "English");
                                Toast.makeText(getApplicationContext(), "Language Changed to English!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("en");
                                break;
                        }
                        // commit runs after setLocale has requested the restart, but before the
                        // new instance's onCreate, which therefore reads the new languageSelected.
                        editor.commit();

                        // Dismisses through the field set when this dialog was created; the dialog
                        // passed in is the same object.
                        alertDialog.dismiss();
                        onLanguageDialogClosed();
                    }
                });

                cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onLanguageDialogClosed();
                    }
                };
                builder.setOnCancelListener(cancelListener);
            }
            else if (packageName.equalsIgnoreCase("com.venkateswara.suprabhatam.suprabatham")) {
                // Five-language list for this package: Telugu, Kannada, Tamil, Hindi, English at
                // indices 0 to 4.
                if (savedLanguage.equals("Telugu"))
                    selectedLanguageId = 0;
                else if (savedLanguage.equals("Kannada"))
                    selectedLanguageId = 1;
                else if (savedLanguage.equals("Tamil"))
                    selectedLanguageId = 2;
                else if (savedLanguage.equals("Hindi"))
                    selectedLanguageId = 3;
                else if (savedLanguage.equals("English"))
                    selectedLanguageId = 4;


                builder.setTitle("Select Language");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int selectedId) {
                        dialog.dismiss();
                        onLanguageDialogClosed();
                    }
                });
                builder.setSingleChoiceItems(languageOptions, selectedLanguageId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        final SharedPreferences settings = getSharedPreferences("chalisaApp", MODE_PRIVATE);
                        final SharedPreferences.Editor editor = settings.edit();

                        // Index mapping matches the five-entry list built in onCreate for this
                        // package.
                        switch (item) {
                            case 0:
                                editor.putString("languageSelected", "Telugu");
                                Toast.makeText(getApplicationContext(), "Language Changed to Telugu!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("te");
                                break;
                            case 1:
                                editor.putString("languageSelected", "Kannada");
                                Toast.makeText(getApplicationContext(), "Language Changed to Kannada!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("kn");
                                break;
                            case 2:
                                editor.putString("languageSelected", "Tamil");
                                Toast.makeText(getApplicationContext(), "Language Changed to Tamil!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("ta");
                                break;
                            case 3:
                                editor.putString("languageSelected", "Hindi");
                                Toast.makeText(getApplicationContext(), "Language Changed to Hindi!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("hi");
                                break;
                            case 4:
                                editor.putString("languageSelected", "English");
                                Toast.makeText(getApplicationContext(), "Language Changed to English!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("en");
                                break;
                        }
                        editor.commit();

                        alertDialog.dismiss();
                        onLanguageDialogClosed();
                    }
                });

                cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onLanguageDialogClosed();
                    }
                };
                builder.setOnCancelListener(cancelListener);
            }
            else if (packageName.equalsIgnoreCase("com.brarovio.hanumanchalisa")) {
                // Two-language list: 0 Telugu, 1 English; any other saved name keeps row 0.
                if (savedLanguage.equals("Telugu"))
                    selectedLanguageId = 0;
                else if (savedLanguage.equals("English"))
                    selectedLanguageId = 1;
                builder.setTitle("Select Language");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int selectedId) {
                        dialog.dismiss();
                        onLanguageDialogClosed();
                    }
                });
                builder.setSingleChoiceItems(languageOptions, selectedLanguageId, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int item) {

                        final SharedPreferences settings = getSharedPreferences("chalisaApp", MODE_PRIVATE);
                        final SharedPreferences.Editor editor = settings.edit();

                        // Only two indices exist for this package, matching its two-entry
                        // languageOptions.
                        switch (item) {
                            case 0:
                                editor.putString("languageSelected", "Telugu");
                                Toast.makeText(getApplicationContext(), "Language Changed to Telugu!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("te");
                                break;
                            case 1:
                                editor.putString("languageSelected", "English");
                                Toast.makeText(getApplicationContext(), "Language Changed to English!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("en");
                                break;
                        }
                        editor.commit();

                        alertDialog.dismiss();
                        onLanguageDialogClosed();
                    }
                });

                cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onLanguageDialogClosed();
                    }
                };
                builder.setOnCancelListener(cancelListener);
            }
            else if (packageName.equalsIgnoreCase("com.weldevik.adithya.hrudhayam") ||
                    packageName.equalsIgnoreCase("com.kanakadharastotra.app") ||
                    packageName.equalsIgnoreCase("com.brarovio.shanimahamantra") ||
                    packageName.equalsIgnoreCase("com.weldevik.vishnusahasranamam")) {
                // Six-language list shared by these four packages: Telugu, Kannada, Tamil, Hindi,
                // Malayalam, English at indices 0 to 5.
                if (savedLanguage.equals("Telugu"))
                    selectedLanguageId = 0;
                else if (savedLanguage.equals("Kannada"))
                    selectedLanguageId = 1;
                else if (savedLanguage.equals("Tamil"))
                    selectedLanguageId = 2;
                else if (savedLanguage.equals("Hindi"))
                    selectedLanguageId = 3;
                else if (savedLanguage.equals("Malayalam"))
                    selectedLanguageId = 4;
                else if (savedLanguage.equals("English"))
                    selectedLanguageId = 5;

                builder.setTitle("Select Language");
                builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int selectedId) {
                        dialog.dismiss();
                        onLanguageDialogClosed();
                    }
                });
                builder.setSingleChoiceItems(languageOptions, selectedLanguageId, new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int item) {

                        final SharedPreferences settings = getSharedPreferences("chalisaApp", MODE_PRIVATE);
                        final SharedPreferences.Editor editor = settings.edit();

                        // Index mapping matches the six-entry list built in onCreate for these
                        // packages.
                        switch (item) {
                            case 0:
                                editor.putString("languageSelected", "Telugu");
                                Toast.makeText(getApplicationContext(), "Language Changed to Telugu!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("te");
                                break;
                            case 1:
                                editor.putString("languageSelected", "Kannada");
                                Toast.makeText(getApplicationContext(), "Language Changed to Kannada!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("kn");
                                break;
                            case 2:
                                editor.putString("languageSelected", "Tamil");
                                Toast.makeText(getApplicationContext(), "Language Changed to Tamil!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("ta");
                                break;
                            case 3:
                                editor.putString("languageSelected", "Hindi");
                                Toast.makeText(getApplicationContext(), "Language Changed to Hindi!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("hi");
                                break;
                            case 4:
                                editor.putString("languageSelected", "Malayalam");
                                Toast.makeText(getApplicationContext(), "Language Changed to Malayalam!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("ml");
                                break;
                            case 5:
                                editor.putString("languageSelected", "English");
                                Toast.makeText(getApplicationContext(), "Language Changed to English!", Toast.LENGTH_LONG).show();
                                languageChanged = true;
                                setLocale("en");
                                break;
                        }
                        editor.commit();

                        alertDialog.dismiss();
                        onLanguageDialogClosed();
                    }
                });

                cancelListener = new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onLanguageDialogClosed();
                    }
                };
                builder.setOnCancelListener(cancelListener);
            }
            // alertDialog is assigned before show, so the item handlers above find this dialog in
            // the field when they dismiss it.
            alertDialog = builder.create();
            alertDialog.show();

            // The flag is cleared as soon as the picker is shown, not when a language is picked,
            // so closing it without a choice still keeps it from appearing on the next launch.
            editor.putBoolean("isFirstTimeOpening", false);
            editor.commit();
        }
        else {
            // Uses the static context set in onCreate.
            Toast.makeText(MainActivity.getAppContext(), getString(StringIds.languageChosenMessage), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Maps the tapped entry to its NavItem through the id set in setupNavigation, then acts on its
     * name. In-app screens are shown by clearing the frame, then attaching the fragment already
     * registered under that screen's tag or adding a new one, and setting the title. Other entries
     * open the cartoon activity, a dialog, or a store page. The return value, taken from whether
     * the entry was checked, tells the drawer whether to highlight it.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        drawerLayout.closeDrawers();

        int id = item.getItemId();

        // Ids are positions in menuItems, so this lookup depends on setupNavigation having
        // appended entries in id order.
        NavItem menuItem = menuItems.get(id);
        FragmentManager fm = getSupportFragmentManager();
        // Begun before clearFragments but committed at the end, after the clearing transaction, so
        // detaching happens before the new screen is attached.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if(menuItem.getName().equals("Home")){
            item.setChecked(true);
            clearFragments(fm);
            instance.getSupportActionBar().setTitle(getString(StringIds.menuHome));
            Fragment appState = fm.findFragmentByTag("HomeFragment");
            if (null != appState && appState instanceof AppState) {
                // Home was only hidden by clearFragments, so show below is what makes it visible
                // again; attach has no effect on a fragment that is still attached.
                ft.attach(appState);
            }
            else {
                appState = new AppState();
                ft.add(ViewIds.contentFrame, appState, "HomeFragment");
            }
            ft.show(appState);
        }
        else if (menuItem.getName().equals("AboutApp")) {
            item.setChecked(true);
            clearFragments(fm);
            Fragment infoFragment = fm.findFragmentByTag("AboutAppFragment");
            if (null != infoFragment && infoFragment instanceof InfoFragment) {
                ft.attach(infoFragment);
            }
            else {
                infoFragment = new InfoFragment();
                ft.add(ViewIds.contentFrame, infoFragment, "AboutAppFragment");
            }
            instance.getSupportActionBar().setTitle(getString(StringIds.menuAboutApp));
        }
        else if (menuItem.getName().equals("Lyrics")) {
            item.setChecked(true);
            clearFragments(fm);
            Fragment newLyricsFragment = fm.findFragmentByTag("LyricsFragment");
            if (null != newLyricsFragment && newLyricsFragment instanceof LyricsFragment2) {
                ft.attach(newLyricsFragment);
            }
            else {
                newLyricsFragment = new LyricsFragment2();
                ft.add(ViewIds.contentFrame, newLyricsFragment, "LyricsFragment");
            }
            instance.getSupportActionBar().setTitle(getString(StringIds.menuLyrics));
        }
        else if (menuItem.getName().equals("Meaning")) {
            item.setChecked(true);
            clearFragments(fm);
            Fragment meaningFragment = fm.findFragmentByTag("LyricsMeaningFragment");
            if (null != meaningFragment && meaningFragment instanceof PlaceholderFragment) {
                ft.attach(meaningFragment);
            }
            else {
                meaningFragment = new PlaceholderFragment();
                ft.add(ViewIds.contentFrame, meaningFragment, "LyricsMeaningFragment");
            }
            // The Meaning screen reuses the Lyrics title string.
            instance.getSupportActionBar().setTitle(getString(StringIds.menuLyrics));
        }
        else if (menuItem.getName().equals("Dhandakam")) {
            item.setChecked(true);
            clearFragments(fm);
            Fragment dhandakamFragment = fm.findFragmentByTag("DhandakamFragment");
            if (null != dhandakamFragment && dhandakamFragment instanceof LyricsFragment) {
                ft.attach(dhandakamFragment);
            }
            else {
                dhandakamFragment = new LyricsFragment();
                ft.add(ViewIds.contentFrame, dhandakamFragment, "DhandakamFragment");
            }
            instance.getSupportActionBar().setTitle(getString(StringIds.menuDhandakam));
        }
        else if (menuItem.getName().equals("ShathaNamavali")) {
            item.setChecked(true);
            clearFragments(fm);
            Fragment shathaFragment = fm.findFragmentByTag("ShathaNamavaliFragment");
            if (null != shathaFragment && shathaFragment instanceof ChalisaTextFragment) {
                ft.attach(shathaFragment);
            }
            else {
                shathaFragment = new ChalisaTextFragment();
                ft.add(ViewIds.contentFrame, shathaFragment, "ShathaNamavaliFragment");
            }
            instance.getSupportActionBar().setTitle(getString(StringIds.menuShathaNamavali));
        }
        else if (menuItem.getName().equals("ChalisaCartoon")) {
            // Opens a separate activity without clearing fragments, so the current screen remains
            // when the user returns.
            item.setChecked(true);
            Intent intent = new Intent(this, CartoonChalisaActivity.class);
            startActivity(intent);
        }
        else if (menuItem.getName().equals("Gallery")) {
            item.setChecked(true);
            clearFragments(fm);
            Fragment galleryFragment = fm.findFragmentByTag("GalleryGridFragment");
            if (null != galleryFragment && galleryFragment instanceof GalleryFragment) {
                ft.attach(galleryFragment);
            }
            else {
                galleryFragment = new GalleryFragment();
                ft.add(ViewIds.contentFrame, galleryFragment, "GalleryGridFragment");
            }
            instance.getSupportActionBar().setTitle(getString(StringIds.menuGallery));
        }
        else if (menuItem.getName().equals("SetAlarm")) {
            item.setChecked(true);
            clearFragments(fm);
            Fragment alarmFragment = fm.findFragmentByTag("AlarmFragment");
            if (null != alarmFragment && alarmFragment instanceof AlarmFragment) {
                ft.attach(alarmFragment);
            }
            else {
                alarmFragment = new AlarmFragment();
                ft.add(ViewIds.contentFrame, alarmFragment, "AlarmFragment");
            }
            instance.getSupportActionBar().setTitle(getString(StringIds.menuSetAlarm));
        }
        else if (menuItem.getName().equals("Language")) {
            // The entry is not checked, so the method returns false and the drawer keeps
            // highlighting the previous screen.
            showLanguageDialog();
        }
        else if (menuItem.getName().equals("ShareApp")) {
            // Builds the share chooser from shareOptions and keeps it in alertDialog so the item
            // handler can dismiss it.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(getString(StringIds.menuShareApp));
            builder.setItems(shareOptions, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    // Indices 1 to 4 follow the share list built in onCreate; index 0, the "none"
                    // choice, matches no case and only closes the dialog. Every case builds the
                    // store listing address from this package's name.
                    switch (i) {
                        case 1:
                            String key = "Download this app - ";
                            String link = "https://play.google.com/store/apps/details?id=";
                            link = link + getApplicationContext().getPackageName();
                            ShareHelper.shareLink(key, link);
                            break;
                        case 2:
                            String subject = "";
                            String bodyText = "Download this app";
                            String uri = "https://play.google.com/store/apps/details?id=";
                            uri = uri + getApplicationContext().getPackageName();
                            ShareHelper.shareLinkWithSubject(subject, bodyText, uri);
                            break;
                        case 3:
                            String subject1 = "";
                            String fullText = "Download this app - https://play.google.com/store/apps/details?id=";
                            fullText = fullText + getApplicationContext().getPackageName();
                            ShareHelper.shareLinkWithText(subject1, fullText);
                            break;
                        case 4:
                            String fullText1 = "Download this app - https://play.google.com/store/apps/details?id=";
                            fullText1 = fullText1 + getApplicationContext().getPackageName();
                            ShareHelper.shareText(fullText1);
                            break;
                    }
                    // By the time a row is tapped, alertDialog holds this share dialog, which was
                    // assigned on the lines below.
                    alertDialog.dismiss();
                }
            });
            alertDialog = builder.create();
            alertDialog.show();
        }
        else if (menuItem.getName().equals("MoreApps")) {
            // Opens the store's developer page for a fixed developer name, whatever package this
            // build is.
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=" + "Weldevik Apps"));
            startActivity(intent2);
        }
        else if (menuItem.getName().equals("RateApp")) {
            // Opens this package's own store listing.
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
            startActivity(intent2);
        }
        else if (menuItem.getName().equals("AdithyaHrudhayam")) {
            // These three entries open fixed store listings for other packages regardless of which
            // package is running.
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.weldevik.adithya.hrudhayam"));
            startActivity(intent2);
        }
        else if (menuItem.getName().equals("KanakadharaStotram")) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.kanakadharastotra.app"));
            startActivity(intent2);
        }
        else if (menuItem.getName().equals("VenkateswaraSuprabhatham")) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.balaji.suprabhatham"));
            startActivity(intent2);
        }
        else if (menuItem.getName().equals("VishnuSahasranamam")) {
            Intent intent2 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.weldevik.vishnusahasranamam"));
            startActivity(intent2);
        }

        // Committed for every branch; for entries that only open a dialog or another activity it
        // is an empty transaction.
        ft.commit();

        // Only the entries checked above take the drawer's highlight; the others leave it as it was.
        return item.isChecked();
    }

    /**
     * Replaces the default back behaviour: super is never called, so back never finishes the
     * activity directly and instead shows an exit dialog with cancel, exit and rate buttons plus
     * the preloaded native ad when there is one.
     */
    @Override
    public void onBackPressed() {
        // appContext is this activity, which gives the dialog the window it needs.
        final Dialog dialog = new Dialog(appContext);
        dialog.setContentView(LayoutIds.exitDialog);
        dialog.setTitle(getResources().getString(StringIds.exitDialogTitle));

        final Button cancelButton = dialog.findViewById(ViewIds.exitCancelButton);
        final Button exitButton = dialog.findViewById(ViewIds.exitButton);
        final Button rateButton = dialog.findViewById(ViewIds.exitRateButton);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        exitButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // exitApp does not return, so the dismiss after it never runs.
                MainActivity.this.exitApp();
                dialog.dismiss();
            }
        });
        // Opening the store leaves the exit dialog open, so it is still there when the user comes
        // back.
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                MainActivity.this.startActivity(intent);
            }
        });

        TemplateView template = dialog.findViewById(ViewIds.exitAdTemplate);

        // Filled by loadExitAd from onStart; when no ad has loaded yet the template is shown
        // without one.
        NativeAd exitAd = AdIds.nativeExitAd;
        if(exitAd != null) {
            template.setNativeAd(exitAd);
        }

        dialog.show();
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Runs setup in a fixed order. It builds languageOptions and shareOptions, then applies the
     * saved locale before any titles are read, then shows the first-launch picker, which needs
     * languageOptions. It builds nav items when AppState.customMenu is set, which must precede
     * setupNavigation. After that it starts the ad SDKs, fetches ad settings, and offers an update
     * when a newer version than this build was stored by an earlier fetch.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activityMain);

        // Per-package language list; its order must match the index mapping in the same package's
        // branch of showLanguageDialog. Other packages get an empty list.
        List<String> languageList = new ArrayList<String>();

        String packageName = getApplicationContext().getPackageName();

        if (packageName.equalsIgnoreCase("com.jaya.janardhana")) {
            languageList.add(getResources().getString(StringIds.languageTelugu));
            languageList.add(getResources().getString(StringIds.languageKannada));
            languageList.add(getResources().getString(StringIds.languageHindi));
            languageList.add(getResources().getString(StringIds.languageEnglish));
        }
        else if (packageName.equalsIgnoreCase("com.venkateswara.suprabhatam.suprabatham")) {
            languageList.add(getResources().getString(StringIds.languageTelugu));
            languageList.add(getResources().getString(StringIds.languageKannada));
            languageList.add(getResources().getString(StringIds.languageTamil));
            languageList.add(getResources().getString(StringIds.languageHindi));
            languageList.add(getResources().getString(StringIds.languageEnglish));
        }
        else if (packageName.equalsIgnoreCase("com.weldevik.adithya.hrudhayam") ||
                packageName.equalsIgnoreCase("com.kanakadharastotra.app") ||
                packageName.equalsIgnoreCase("com.brarovio.shanimahamantra") ||
                packageName.equalsIgnoreCase("com.weldevik.vishnusahasranamam")) {
            languageList.add(getResources().getString(StringIds.languageTelugu));
            languageList.add(getResources().getString(StringIds.languageKannada));
            languageList.add(getResources().getString(StringIds.languageTamil));
            languageList.add(getResources().getString(StringIds.languageHindi));
            languageList.add(getResources().getString(StringIds.languageMalayalam));
            languageList.add(getResources().getString(StringIds.languageEnglish));
        }
        else if (packageName.equalsIgnoreCase("com.brarovio.hanumanchalisa")) {
            languageList.add(getResources().getString(StringIds.languageTelugu));
            languageList.add(getResources().getString(StringIds.languageEnglish));
        }

        languageOptions = languageList.toArray(new CharSequence[languageList.size()]);

        List<String> shareList = new ArrayList<String>();

        // Five entries whose positions are the indices handled by the share dialog's switch.
        shareList.add(getResources().getString(StringIds.shareOptionNone));
        shareList.add(getResources().getString(StringIds.shareOptionLink));
        shareList.add(getResources().getString(StringIds.shareOptionLinkWithSubject));
        shareList.add(getResources().getString(StringIds.shareOptionLinkWithText));
        shareList.add(getResources().getString(StringIds.shareOptionText));

        shareOptions = shareList.toArray(new CharSequence[shareList.size()]);

        final SharedPreferences settings = getSharedPreferences("chalisaApp", MODE_PRIVATE);
        // Same name-to-code mapping as applySavedLanguage; "Telugu" is the default when nothing is
        // saved.
        String savedLanguage = settings.getString("languageSelected", "Telugu");
        String languageCode = "";
        if (savedLanguage.equals("Telugu"))
            languageCode = "te";
        else if (savedLanguage.equals("Kannada"))
            languageCode = "kn";
        else if (savedLanguage.equals("Tamil"))
            languageCode = "ta";
        else if (savedLanguage.equals("Hindi"))
            languageCode = "hi";
        else if (savedLanguage.equals("Malayalam"))
            languageCode = "ml";
        else if (savedLanguage.equals("English"))
            languageCode = "en";

        // languageChanged is still false here, so this only updates the configuration and never
        // restarts; titles read later by setupNavigation use the new language.
        setLocale(languageCode);

        // Defaults to true when the key is missing; showLanguageDialog writes false, so the picker
        // appears on one launch only.
        boolean isFirstTime = settings.getBoolean("isFirstTimeOpening", true);
        if (isFirstTime) {
            showLanguageDialog();
        }

        // When customMenu is set the drawer list comes from buildMenuItems and no remote ad
        // settings are fetched below; otherwise AdIds.navItems must already be set elsewhere
        // before setupNavigation reads it.
        if(AppState.customMenu) {
            buildMenuItems();
            AdIds.checkAds(this);
        }
        // Must follow buildMenuItems, since it iterates AdIds.navItems.
        setupNavigation();

        instance = this;

        appContext = this;

        AppSetup.initTracking(this);
        AppSetup.initLogging(this);

        try {
            // The completion callback only logs each adapter's name, description and latency.
            MobileAds.initialize(this, new OnInitializationCompleteListener() {
                @Override
                public void onInitializationComplete(InitializationStatus initializationStatus) {
                    Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                    for (String adapterClass : statusMap.keySet()) {
                        AdapterStatus status = statusMap.get(adapterClass);
                        Log.d("MyApp", String.format(
                                "Adapter name: %s, Description: %s, Latency: %d",
                                adapterClass, status.getDescription(), status.getLatency()));
                    }
                }
            });

            // Any exception from either SDK start is swallowed so startup carries on.
            AudienceNetworkAds.initialize(this);
        }
        catch (Exception ex) {}

        // checkAds is evaluated first, so it runs even when customMenu is set; the fetch happens
        // only when it returns true and customMenu is false.
        if (AdIds.checkAds(this) && !AppState.customMenu)
            fetchAdIds();

        // Repeats the locale step done above; with the language already applied, setLocale
        // normally finds nothing to change.
        applySavedLanguage();

        // Comes from an earlier fetchAdIds run; the default "0" means no update check until a
        // fetch has stored a version.
        int latestVersionCode = Integer.parseInt(settings.getString("appVersionCode", "0"));

        int appVersionCode = 0;

        // Offer an update when the stored latest version is newer than this build and was not ignored.
        if(latestVersionCode > 0) {

            try {
                // versionCode is the installed build number that the stored latest version is
                // compared with.
                PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                appVersionCode = pInfo.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                // If the lookup fails, appVersionCode stays 0, so any stored latest version above
                // 0 counts as newer.
                e.printStackTrace();
            }

            // Version the user chose to ignore; 0 when never set.
            final int ignoreVersionCode = settings.getInt("ignoreThisVersion", 0);

            // Example: latest 12, installed 10, ignored 11 gives a prompt; with ignored 12 no
            // prompt appears until a stored latest of 13 or more.
            if (latestVersionCode > appVersionCode && latestVersionCode > ignoreVersionCode) {
                // Built with appContext, which is this activity.
                final Dialog dialog = new Dialog(appContext);
                dialog.setContentView(LayoutIds.updateDialog);

                final Button updateButton = dialog.findViewById(ViewIds.updateButton);
                final Button ignoreButton = dialog.findViewById(ViewIds.ignoreButton);

                updateButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // Opens the store listing for this package and closes the prompt.
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName()));
                        MainActivity.this.startActivity(intent);
                        dialog.dismiss();
                    }
                });

                ignoreButton.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        final SharedPreferences settings = getSharedPreferences("chalisaApp", MODE_PRIVATE);
                        // Re-reads the stored latest version when tapped instead of reusing
                        // latestVersionCode, so if a fetch stored a newer value in the meantime,
                        // that newer version is the one ignored.
                        int latestVer = Integer.parseInt(settings.getString("appVersionCode", "0"));
                        final SharedPreferences.Editor editor = settings.edit();
                        editor.putInt("ignoreThisVersion", latestVer);
                        editor.commit();
                        dialog.dismiss();
                    }
                });

                dialog.show();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        // AdIds.nativeExitAd is static, so an ad loaded earlier in the same process is reused and
        // no new load starts.
        if (AdIds.nativeExitAd == null) {
            loadExitAd();
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }
}
