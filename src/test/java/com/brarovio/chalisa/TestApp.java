package com.brarovio.chalisa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.screens.AppState;
import common.AdIds;
import common.NavItem;

/**
 * Starts the app as Android does: the manifest's launcher, its splash, then the main screen.
 */
public final class TestApp {
    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    public static MainActivity launch() {
        return launch(null);
    }

    /** beforeMain runs once the launcher has set the app's settings, before the main screen starts. */
    public static MainActivity launch(Runnable beforeMain) {
        // These statics can carry over between tests, so every launch starts from the same values.
        AppState.languageChosen = false;
        AppState.adsDisabled = false;
        AppState.customMenu = false;
        AdIds.nativeExitAd = null;
        Intent launchIntent = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        // The manifest's launcher class must be a SplashScreen, or this cast throws.
        SplashScreen splash = (SplashScreen) Robolectric.buildActivity(
                com.weldevik.vishnusahasranamam.MainActivity.class, launchIntent).setup().get();
        // Nothing listens on this port of this machine, so the ad settings fetch fails at once.
        AdIds.configUrl = "http://127.0.0.1:9/";
        if (beforeMain != null) {
            beforeMain.run();
        }
        // Three seconds of the main looper's clock let the splash's delayed start fire. A longer
        // delay would leave main null.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent main = shadowOf(splash).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup().get();
    }

    /** Launches with a drawer of these entries instead of the launcher's. */
    public static MainActivity launchWithMenu(final String... names) {
        return launch(new Runnable() {
            @Override
            public void run() {
                // Only the names are set, and open() matches the labels shown, which may differ
                // from these names.
                List<NavItem> items = new ArrayList<>();
                for (String name : names) {
                    NavItem item = new NavItem();
                    item.setName(name);
                    items.add(item);
                }
                // Set in beforeMain, so the main screen builds its drawer from this list.
                AdIds.navItems = items;
            }
        });
    }

    /** Taps the drawer entry with this label. */
    public static void open(MainActivity activity, String label) {
        // Matches the title shown, such as "Chalisa Cartoon" for ChalisaCartoon.
        for (int i = 0; i < MainActivity.navigationView.getMenu().size(); i++) {
            MenuItem item = MainActivity.navigationView.getMenu().getItem(i);
            if (item.getTitle().toString().equals(label)) {
                MainActivity.navigationView.getMenu().performIdentifierAction(item.getItemId(), 0);
                // Runs what the tap queued, such as fragment transactions and toasts, before the
                // caller checks.
                shadowOf(getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no drawer entry " + label);
    }

    /**
     * Presses and releases Back on a screen, the release coming before the main thread runs the
     * press's transaction: the press returns home, the release does nothing more.
     */
    public static void pressBack(MainActivity activity, Fragment screen) {
        View view = screen.getView();
        // The press must be handled (true) and the release not (false); both come before the idle
        // below.
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        shadowOf(getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentByTag("HomeFragment").isVisible());
        assertTrue(screen.isDetached());
    }

    /** Takes the home screen out, so that none is left to come back to. */
    public static void removeHome(MainActivity activity) {
        FragmentManager fm = activity.getSupportFragmentManager();
        // commitNow completes the removal before the next tap looks for a home screen.
        fm.beginTransaction().remove(fm.findFragmentByTag("HomeFragment")).commitNow();
    }
}
