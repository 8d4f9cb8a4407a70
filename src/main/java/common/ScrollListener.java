package common;

import com.brarovio.chalisa.ChalisaScrollView;

/**
 * Told each time a ChalisaScrollView scrolls.
 */
public interface ScrollListener {
    void onScrollChanged(ChalisaScrollView scrollView, int x, int y, int oldx, int oldy);
}
