/*
 * Checks the lyrics screens, which show their text at a size read from the fontSize value in the
 * chalisaApp preferences. The options menu's item 1 steps that size down by 2 and item 2 steps it
 * up by 2, within 18 to 26, storing it back. Back returns to the home screen. Tests write fontSize
 * before opening a screen, then compare pixel sizes with the matching text_size dimens.
 */
package com.brarovio.chalisa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.common.R;
import app.screens.ChalisaTextFragment;
import app.screens.LyricsFragment;
import app.screens.LyricsFragment2;
import app.screens.PlaceholderFragment;

@RunWith(RobolectricTestRunner.class)
public class LyricsTest {

    /**
     * Mode 0 is MODE_PRIVATE; this is the file whose fontSize the screens read and write.
     */
    private static SharedPreferences prefs() {
        return TestApp.context().getSharedPreferences("chalisaApp", 0);
    }

    /**
     * getDimension gives pixels, the unit getTextSize returns, so the two compare within 0.01.
     */
    private static float size(int dimen) {
        return TestApp.context().getResources().getDimension(dimen);
    }

    @Test
    public void lyricsAppearWhenTheInterstitialEndsAndTheirSizeSteps() {
        MainActivity activity = TestApp.launch();
        // commit writes synchronously, so the value is stored before the screen reads it.
        prefs().edit().putInt("fontSize", 24).commit();
        // the drawer's tap, with the screen's transaction run but not yet the main thread's queue
        MainActivity.navigationView.getMenu().performIdentifierAction(4, 0);
        activity.getSupportFragmentManager().executePendingTransactions();
        Fragment lyrics = activity.getSupportFragmentManager().findFragmentByTag("LyricsFragment");
        // The entry with id 4 is found under the tag LyricsFragment, yet it is a LyricsFragment2.
        assertTrue(lyrics instanceof LyricsFragment2);
        View view = lyrics.getView();
        TextView text = view.findViewById(R.id.lyrics_text);
        assertEquals(TestApp.context().getString(R.string.HariomKavacham), text.getText().toString());
        // The stored 24 selects text_size_24.
        assertEquals(size(R.dimen.text_size_24), text.getTextSize(), 0.01);
        // the stand-in's interstitial fails once the main thread runs its queue: until then, the spinner
        assertEquals(View.INVISIBLE, text.getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.progress_bar).getVisibility());
        shadowOf(getMainLooper()).idle();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.progress_bar).getVisibility());

        // Item 2 steps up by 2, so 24 becomes 26; a second tap stays at 26, the top.
        shadowOf(activity).clickMenuItem(2);
        assertEquals(26, prefs().getInt("fontSize", 0));
        assertEquals(size(R.dimen.text_size_26), text.getTextSize(), 0.01);
        shadowOf(activity).clickMenuItem(2);
        assertEquals(26, prefs().getInt("fontSize", 0));

        TestApp.pressBack(activity, lyrics);
    }

    @Test
    public void fontSizeStopsAtEighteen() {
        MainActivity activity = TestApp.launch();
        prefs().edit().putInt("fontSize", 20).commit();
        TestApp.open(activity, "Lyrics");
        TextView text = activity.findViewById(R.id.lyrics_text);
        // Item 1 steps down by 2, so 20 becomes 18; a second tap leaves 18, the bottom.
        shadowOf(activity).clickMenuItem(1);
        assertEquals(18, prefs().getInt("fontSize", 0));
        assertEquals(size(R.dimen.text_size_18), text.getTextSize(), 0.01);
        shadowOf(activity).clickMenuItem(1);
        assertEquals(18, prefs().getInt("fontSize", 0));
    }

    @Test
    public void dhandakamAndShathaNamavaliShowTheirTextsWithSizeButtonsAndBack() {
        // Replaces the drawer with these four entries. The drawer shows ShathaNamavali as Shatha
        // Namavali, and Meaning opens a screen titled Lyrics.
        MainActivity activity = TestApp.launchWithMenu("Home", "Dhandakam", "ShathaNamavali", "Meaning");

        TestApp.open(activity, "Dhandakam");
        Fragment dhandakam = activity.getSupportFragmentManager().findFragmentByTag("DhandakamFragment");
        assertTrue(dhandakam instanceof LyricsFragment);
        TextView text = dhandakam.getView().findViewById(R.id.lyrics_text);
        assertEquals(TestApp.context().getString(R.string.lyrics), text.getText().toString());
        // No fontSize is written in this test, and the screen starts at 22; one step down gives
        // 20.
        assertEquals(size(R.dimen.text_size_22), text.getTextSize(), 0.01);
        shadowOf(activity).clickMenuItem(1);
        assertEquals(size(R.dimen.text_size_20), text.getTextSize(), 0.01);
        TestApp.pressBack(activity, dhandakam);

        TestApp.open(activity, "Shatha Namavali");
        Fragment shatha = activity.getSupportFragmentManager().findFragmentByTag("ShathaNamavaliFragment");
        assertTrue(shatha instanceof ChalisaTextFragment);
        TextView chalisa = shatha.getView().findViewById(R.id.chalisa_text);
        assertEquals(TestApp.context().getString(R.string.devi_caleesha), chalisa.getText().toString());
        // Starts at 20, not 22, because Dhandakam's step was stored in the preferences.
        assertEquals(size(R.dimen.text_size_20), chalisa.getTextSize(), 0.01);
        shadowOf(activity).clickMenuItem(2);
        assertEquals(size(R.dimen.text_size_22), chalisa.getTextSize(), 0.01);
        // Back still finds its way home when no home screen is left
        TestApp.removeHome(activity);
        TestApp.pressBack(activity, shatha);

        TestApp.open(activity, "Meaning");
        Fragment meaning = activity.getSupportFragmentManager().findFragmentByTag("LyricsMeaningFragment");
        // The Meaning entry opens a PlaceholderFragment under the tag LyricsMeaningFragment.
        assertTrue(meaning instanceof PlaceholderFragment);
        assertEquals("Lyrics", activity.getSupportActionBar().getTitle().toString());
    }
}
