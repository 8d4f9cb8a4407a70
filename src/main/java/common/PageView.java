/*
 * Holds the current page index and the touch state. Its owner must feed touches through touchDown,
 * touchMove and touchUp in that order, and the last two of these request a redraw.
 */
package common;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.brarovio.chalisa.CartoonChalisaActivity;

/**
 * Shows one page of CartoonChalisaActivity.pageImages, scaled to fit. A touch that starts in the
 * right half turns to the next page, one in the left half to the previous page.
 */
public class PageView extends View {
    /**
     * Index into CartoonChalisaActivity.pageImages, kept by touchUp between 0 and the list's last
     * index.
     */
    int page = 0;
    private float downX;
    private float dragX;
    private boolean dragging = false;

    public PageView(Context context) {
        super(context);
    }

    public void touchDown(float x, float y) {
        downX = x;
        dragX = x;
        dragging = true;
    }

    public void touchMove(float x, float y) {
        dragX = x;
        invalidate();
    }

    public void touchUp(float x, float y) {
        dragging = false;
        // The side is judged by where the touch began, not by drag direction: on a 1080-pixel-wide
        // view, a touch starting at x = 600 moves forward even if it is dragged left.
        if (downX >= getWidth() / 2f) {
            if (page < CartoonChalisaActivity.pageImages.size() - 1) {
                page++;
            }
        } else if (page > 0) {
            page--;
        }
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (page >= CartoonChalisaActivity.pageImages.size()) {
            return;
        }
        Drawable drawable = getResources().getDrawable(CartoonChalisaActivity.pageImages.get(page));
        // Fits the whole page in the view: a 540×1200 picture on a 1080×1920 view gets min(2, 1.6)
        // = 1.6 and is drawn at 864×1920 with left = 108.
        float scale = Math.min((float) getWidth() / drawable.getIntrinsicWidth(),
                (float) getHeight() / drawable.getIntrinsicHeight());
        int w = (int) (drawable.getIntrinsicWidth() * scale);
        int h = (int) (drawable.getIntrinsicHeight() * scale);
        int left = (getWidth() - w) / 2 + (dragging ? (int) (dragX - downX) : 0);
        int top = (getHeight() - h) / 2;
        drawable.setBounds(left, top, left + w, top + h);
        drawable.draw(canvas);
    }
}
