/*
 * Opens the gallery from the drawer, taps a picture in the grid and builds the preview activity
 * from the intent that tap starts, then pages it, sets the wallpaper and leaves with Back. The
 * second test swaps the static AdIds.galleryImages list for one name with no picture and expects
 * error toasts, not a crash.
 */
package com.brarovio.chalisa;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.WallpaperManager;
import android.content.Intent;
import android.widget.GridView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import app.common.R;
import com.brarovio.chalisa.fragments.PhotoPreviewDetailActivity;
import common.AdIds;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {
    /**
     * The toast the preview shows for a picture it can't load.
     */
    private static final String WRONG = "Something went wrong, Please click back and come again!!!";

    @Test
    public void galleryOpensAPictureThatCanBecomeTheWallpaper() throws Exception {
        MainActivity activity = TestApp.launch();
        TestApp.open(activity, "Gallery");
        assertEquals("Gallery", activity.getSupportActionBar().getTitle().toString());
        Fragment gallery = activity.getSupportFragmentManager().findFragmentByTag("GalleryGridFragment");
        GridView grid = gallery.getView().findViewById(R.id.grid_view);
        assertEquals(10, grid.getAdapter().getCount());
        // Positions count from zero and names from one, so position 3 holds gallery_image4.
        assertEquals("gallery_image4", grid.getAdapter().getItem(3));

        grid.performItemClick(grid.getAdapter().getView(3, null, grid), 3, 3);
        // Robolectric records the started activity without running it, so it is built by hand
        // below from that intent.
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PhotoPreviewDetailActivity.class.getName(), preview.getComponent().getClassName());

        PhotoPreviewDetailActivity detail = Robolectric.buildActivity(PhotoPreviewDetailActivity.class, preview).setup().visible().get();
        ViewPager pager = detail.findViewById(R.id.view_pager);
        // The pager opens on the tapped position, 3.
        assertEquals(3, pager.getCurrentItem());
        pager.setCurrentItem(5, false);
        // Runs the queued page change; the title counts from one, so item 5 reads 6/10.
        shadowOf(getMainLooper()).idle();
        assertEquals("Photo Preview : 6/10", detail.getSupportActionBar().getTitle().toString());

        assertEquals("Wallpaper changed Successfully!", setWallpaper(detail));
        assertNotNull(shadowOf(WallpaperManager.getInstance(detail)).getBitmap(WallpaperManager.FLAG_SYSTEM));

        TestApp.pressBack(activity, gallery);
    }

    /** Taps "Set wallpaper" and waits for the toast that tells how it went. */
    private static String setWallpaper(PhotoPreviewDetailActivity detail) throws InterruptedException {
        detail.findViewById(R.id.set_wallpaper_button).performClick();
        // The toast may come after the click returns, so this runs the main thread's queue up to
        // 100 times, 50 ms apart (about 5 s), until the latest toast mentions wallpaper;
        // String.valueOf makes a missing toast read as "null" text.
        for (int i = 0; i < 100 && !String.valueOf(ShadowToast.getTextOfLatestToast()).contains("allpaper"); i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        // On timeout the last toast is returned anyway, so the caller's assertion shows what came
        // instead.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aMissingPictureSaysSoInsteadOfFailing() throws Exception {
        TestApp.launch();
        AdIds.galleryImages.clear();
        AdIds.galleryImages.add("missing");
        PhotoPreviewDetailActivity detail = Robolectric.buildActivity(PhotoPreviewDetailActivity.class).setup().get();
        assertEquals(WRONG, ShadowToast.getTextOfLatestToast());

        // Clears the recorded toasts so that showedToast below sees only those from the wallpaper
        // attempt.
        ShadowToast.reset();
        assertEquals("Some error occured while changing wallpaper!", setWallpaper(detail));
        assertTrue(ShadowToast.showedToast(WRONG));
    }
}
