/*
 * Checks the cartoon pages. A tap near the right edge or menu item 2 turns forward, and a tap near
 * the left edge or item 1 turns back. The page stays between 0 and the last index of
 * CartoonChalisaActivity.pageImages, and Back or the home arrow finishes the activity. The last
 * test checks that the other-app drawer entries open their store pages.
 */
package common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.common.R;
import com.brarovio.chalisa.CartoonChalisaActivity;
import com.brarovio.chalisa.MainActivity;
import com.brarovio.chalisa.TestApp;

@RunWith(RobolectricTestRunner.class)
public class CartoonChalisaTest {

    /**
     * Sends a down and an up 50 ms apart at x and y 300 straight to the activity's onTouchEvent,
     * not through its views.
     */
    private static void touch(CartoonChalisaActivity activity, float x) {
        long now = SystemClock.uptimeMillis();
        activity.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 300, 0));
        activity.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 300, 0));
    }

    @Test
    public void cartoonPagesTurnByTouchAndArrowsAndBackFinishes() {
        // The drawer shows ChalisaCartoon as Chalisa Cartoon; tapping it starts
        // CartoonChalisaActivity, which Robolectric records rather than runs.
        MainActivity main = TestApp.launchWithMenu("Home", "ChalisaCartoon");
        TestApp.open(main, "Chalisa Cartoon");
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CartoonChalisaActivity.class.getName(), intent.getComponent().getClassName());

        // visible() attaches the window so that layout runs and the page view gets the width the
        // taps need.
        CartoonChalisaActivity activity = Robolectric.buildActivity(CartoonChalisaActivity.class, intent).setup().visible().get();
        PageView pageView = (PageView) activity.<android.view.ViewGroup>findViewById(R.id.page_container).getChildAt(0);
        int width = pageView.getWidth();
        assertTrue(width > 0);
        assertEquals(0, pageView.page);

        // Ten pixels from the right edge turns from 0 to 1; item 2 then gives 2, item 1 gives 1,
        // and a tap ten pixels from the left edge gives 0.
        touch(activity, width - 10);
        assertEquals(1, pageView.page);
        shadowOf(activity).clickMenuItem(2);
        assertEquals(2, pageView.page);
        shadowOf(activity).clickMenuItem(1);
        touch(activity, 10);
        assertEquals(0, pageView.page);
        // never before the first page
        touch(activity, 10);
        assertEquals(0, pageView.page);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void pagesStopAtTheLast() {
        // Built with no intent; the pages come from the static pageImages list.
        CartoonChalisaActivity activity = Robolectric.buildActivity(CartoonChalisaActivity.class).setup().visible().get();
        PageView pageView = (PageView) activity.<android.view.ViewGroup>findViewById(R.id.page_container).getChildAt(0);
        int last = CartoonChalisaActivity.pageImages.size() - 1;
        assertEquals(51, last);
        // 52 images give a last index of 51, and 54 taps on item 2 stop there.
        for (int i = 0; i < last + 3; i++) {
            shadowOf(activity).clickMenuItem(2);
        }
        assertEquals(last, pageView.page);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void otherAppsEntriesOpenTheirStorePages() {
        MainActivity main = TestApp.launchWithMenu("Home", "AdithyaHrudhayam", "KanakadharaStotram", "VenkateswaraSuprabhatham", "VishnuSahasranamam");
        // Each entry's drawer label, paired with the package id expected in its store link.
        String[][] entries = {
                {"Adithya Hrudhayam", "com.weldevik.adithya.hrudhayam"},
                {"Kanakadhara Stotram", "com.kanakadharastotra.app"},
                {"Venkateswara Suprabhatham", "com.balaji.suprabhatham"},
                {"Vishnu Sahasranamam", "com.weldevik.vishnusahasranamam"}};
        for (String[] entry : entries) {
            TestApp.open(main, entry[0]);
            Intent store = shadowOf(main).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("https://play.google.com/store/apps/details?id=" + entry[1], store.getDataString());
        }
    }
}
