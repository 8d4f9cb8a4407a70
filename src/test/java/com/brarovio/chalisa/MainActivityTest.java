/*
 * Covers the main screen after TestApp.launch: the drawer's nine entries and what each opens, the
 * return to the home screen, the store links, the share and exit dialogs, the update prompt and
 * the language dialog. Settings pass through the chalisaApp preferences, which tests write before
 * launching, and through static fields such as AppState.languageChosen and
 * MainActivity.navigationView that outlive one activity. Dialogs are read from Robolectric's
 * record of the latest one shown. Started intents come from the activity's shadow, where each
 * getNextStartedActivity call takes the next recorded intent.
 */
package com.brarovio.chalisa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.common.R;
import app.screens.AppState;
import app.screens.GalleryFragment;
import app.screens.InfoFragment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * The store page that Rate App, the exit dialog's rate button, the update button and the Share
     * App text all point to.
     */
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.weldevik.vishnusahasranamam";

    private static SharedPreferences prefs() {
        return TestApp.context().getSharedPreferences("chalisaApp", 0);
    }

    @Test
    public void launchShowsHomeDrawerAndLanguageDialog() {
        MainActivity activity = TestApp.launch();

        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        Menu menu = MainActivity.navigationView.getMenu();
        // The drawer holds exactly these nine labels in this order, each with an icon.
        String[] labels = {"Home", "Gallery", "Set Alarm", "Language", "Lyrics", "More Apps", "Rate App", "About App", "Share App"};
        assertEquals(labels.length, menu.size());
        for (int i = 0; i < labels.length; i++) {
            assertEquals(labels[i], menu.getItem(i).getTitle().toString());
            assertNotNull(labels[i], menu.getItem(i).getIcon());
        }
        assertTrue(menu.getItem(0).isChecked());
        Fragment home = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        assertTrue(home instanceof AppState);
        assertTrue(home.isVisible());
        // A first launch shows the language dialog with six choices and sets isFirstTimeOpening to
        // false.
        AlertDialog languageDialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(languageDialog.isShowing());
        assertEquals(6, languageDialog.getListView().getCount());
        assertFalse(prefs().getBoolean("isFirstTimeOpening", true));
    }

    @Test
    public void homeEntryBringsHomeBackAndClearsTheOtherScreens() {
        MainActivity activity = TestApp.launch();
        TestApp.open(activity, "Gallery");
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment home = fm.findFragmentByTag("HomeFragment");
        Fragment gallery = fm.findFragmentByTag("GalleryGridFragment");
        assertTrue(gallery instanceof GalleryFragment);
        // clearFragments hides the home screen and detaches every other one
        assertTrue(home.isHidden());
        assertFalse(home.isDetached());

        // Home shows the same home instance again and leaves the gallery detached.
        TestApp.open(activity, "Home");

        assertEquals("Home", activity.getSupportActionBar().getTitle().toString());
        assertTrue(home.isVisible());
        assertTrue(gallery.isDetached());

        // with no home screen left, Home adds a new one
        TestApp.removeHome(activity);
        // A new home screen is found under the same HomeFragment tag.
        TestApp.open(activity, "Home");
        assertTrue(fm.findFragmentByTag("HomeFragment").isVisible());
    }

    @Test
    public void moreAppsAndRateAppOpenTheirStorePages() {
        MainActivity activity = TestApp.launch();
        TestApp.open(activity, "More Apps");
        Intent more = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // More Apps opens the developer's page in the store; Rate App opens this app's page.
        assertEquals("https://play.google.com/store/apps/developer?id=Weldevik Apps", more.getDataString());

        TestApp.open(activity, "Rate App");
        Intent rate = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE, rate.getDataString());
    }

    @Test
    public void aboutAppShowsVersionAndLinks() {
        MainActivity activity = TestApp.launch();
        TestApp.open(activity, "About App");

        Fragment info = activity.getSupportFragmentManager().findFragmentByTag("AboutAppFragment");
        assertTrue(info instanceof InfoFragment);
        assertEquals("About App", activity.getSupportActionBar().getTitle().toString());
        // trim drops the whitespace around the two link texts.
        assertEquals("Version 1.0", text(info, R.id.version_text));
        assertEquals("Privacy Policy", text(info, R.id.privacy_text).trim());
        assertEquals("Terms & Conditions", text(info, R.id.terms_text).trim());
        TestApp.pressBack(activity, info);
    }

    /**
     * Reads a view's text from a fragment's layout; the cast fails if the id is not a TextView.
     */
    private static String text(Fragment fragment, int id) {
        return ((android.widget.TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void shareOptionsSendTheStoreLinkAndTheFirstOnlyCloses() {
        MainActivity activity = TestApp.launch();
        TestApp.open(activity, "Share App");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Five share options; item 1 starts a chooser around a plain-text ACTION_SEND that carries
        // the store link, then closes the dialog.
        assertEquals(5, dialog.getListView().getCount());

        shadowOf(dialog).clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Download this app - " + STORE, send.getStringExtra(Intent.EXTRA_TEXT));
        assertFalse(dialog.isShowing());

        TestApp.open(activity, "Share App");
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(second).clickOnItem(0);
        assertFalse(second.isShowing());
        // Null, because the chooser intent was already taken above: item 0 closed the dialog
        // without starting anything.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void backOpensExitDialogWithEmptyAdTemplate() {
        MainActivity activity = TestApp.launch();
        // Back on the home screen opens the exit dialog instead of leaving.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // TestApp.launch sets AdIds.nativeExitAd to null, so the ad template holds no views.
        assertEquals(0, ((ViewGroup) dialog.findViewById(R.id.exit_ad_template)).getChildCount());

        dialog.findViewById(R.id.exit_rate_button).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        dialog.findViewById(R.id.exit_cancel_button).performClick();
        assertFalse(dialog.isShowing());
    }

    /**
     * Stores what the update check reads, then launches. A false isFirstTimeOpening keeps the
     * language dialog away, so no other dialog is shown at launch. appVersionCode is the newest
     * code, stored as a string, and ignoreThisVersion is the code to skip.
     */
    private static MainActivity launchWithStoredVersion(String latest, int ignored) {
        prefs().edit().putBoolean("isFirstTimeOpening", false).putString("appVersionCode", latest)
                .putInt("ignoreThisVersion", ignored).commit();
        return TestApp.launch();
    }

    @Test
    public void newerStoredVersionOffersUpdateAndIgnoreRemembersIt() {
        MainActivity activity = launchWithStoredVersion("5", 0);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Update opens the store page and closes the dialog.
        dialog.findViewById(R.id.update_button).performClick();
        assertEquals(STORE, shadowOf(activity).getNextStartedActivity().getDataString());
        assertFalse(dialog.isShowing());

        // A second launch offers 5 again; Ignore saves 5 as ignoreThisVersion.
        launchWithStoredVersion("5", 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.ignore_button).performClick();
        assertEquals(5, prefs().getInt("ignoreThisVersion", 0));
    }

    @Test
    public void updateIsNotOfferedForThisBuildOrAnIgnoredVersion() {
        // A stored 1 offers nothing, and neither does 5 when 5 is ignored; 6 is newer than the
        // ignored 5 and is offered. getLatestDialog stays null until some dialog shows.
        launchWithStoredVersion("1", 0);
        assertNull(ShadowDialog.getLatestDialog());
        launchWithStoredVersion("5", 5);
        assertNull(ShadowDialog.getLatestDialog());
        launchWithStoredVersion("6", 5);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void choosingALanguageSavesItAndRestartsTheScreen() {
        MainActivity activity = TestApp.launch();
        // Closes the first-launch dialog so that the latest dialog below is the one the drawer
        // opens.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        TestApp.open(activity, "Language");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ListView list = dialog.getListView();
        String[] names = {"Telugu", "Kannada", "Tamil", "Hindi", "Malayalam", "English"};
        for (int i = 0; i < names.length; i++) {
            assertEquals(names[i], list.getItemAtPosition(i).toString());
        }
        // a fresh install counts as Telugu
        assertEquals(0, list.getCheckedItemPosition());

        // Choosing Hindi, at position 3, saves its name, shows a toast, sets the hi locale,
        // finishes the screen and starts MainActivity again.
        shadowOf(dialog).clickOnItem(3);

        assertEquals("Hindi", prefs().getString("languageSelected", ""));
        assertEquals("Language Changed to Hindi!", ShadowToast.getTextOfLatestToast());
        assertEquals("hi", activity.getResources().getConfiguration().locale.getLanguage());
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void savedLanguageSetsTheLocaleAndTheDialogPosition() {
        prefs().edit().putString("languageSelected", "Malayalam").commit();
        MainActivity activity = TestApp.launch();
        assertEquals("ml", activity.getResources().getConfiguration().locale.getLanguage());
        // The checked position follows the list order, so Malayalam is 4.
        assertEquals(4, ShadowAlertDialog.getLatestAlertDialog().getListView().getCheckedItemPosition());
    }

    @Test
    @Config(qualifiers = "ta")
    public void savedEnglishWinsOverTheDeviceLanguage() {
        prefs().edit().putString("languageSelected", "English").commit();
        assertEquals("en", TestApp.launch().getResources().getConfiguration().locale.getLanguage());
    }

    @Test
    public void languageDialogIsNotOfferedOnceChosen() {
        MainActivity activity = TestApp.launch();
        // Set after launch, since TestApp.launch resets it to false.
        AppState.languageChosen = true;
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
        TestApp.open(activity, "Language");
        // No new dialog shows, so the latest is still the dismissed one, and a toast explains why.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("The language is already chosen.", ShadowToast.getTextOfLatestToast());
        // The flag is static, so it is put back, and the main thread's queue is run before the
        // test ends.
        AppState.languageChosen = false;
        shadowOf(getMainLooper()).idle();
    }
}
