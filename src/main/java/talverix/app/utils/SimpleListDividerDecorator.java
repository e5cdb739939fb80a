/*
 * Decorates a RecyclerView with a divider drawable under every child. getItemOffsets and
 * onDrawOver work as a pair: the space reserved in one must match where the other draws. Both use
 * the same dividerHeight for that.
 */
package talverix.app.utils;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws a divider under each row. With overlap the divider covers the bottom of the row;
 * without it each row is given room for the divider below it.
 */
public class SimpleListDividerDecorator extends RecyclerView.ItemDecoration {

    private final Drawable divider;
    private final int dividerHeight;
    private final boolean overlap;

    public SimpleListDividerDecorator(Drawable divider, boolean overlap) {
        this.divider = divider;
        // A drawable with no size of its own (e.g. a plain colour) is drawn 1px high.
        this.dividerHeight = Math.max(1, divider.getIntrinsicHeight());
        this.overlap = overlap;
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // Adds the row's translation, rounded to the nearest pixel, so the divider follows
            // rows while they animate; e.g. bottom 300 and translation 10.6 give 311.
            int bottom = child.getBottom() + (int) (child.getTranslationY() + 0.5f);
            int top = overlap ? bottom - dividerHeight : bottom;
            divider.setBounds(left, top, right, top + dividerHeight);
            divider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // No space is reserved when overlapping, since the divider is drawn inside the row's own
        // bottom edge.
        if (overlap) {
            outRect.set(0, 0, 0, 0);
        } else {
            outRect.set(0, 0, 0, dividerHeight);
        }
    }
}
