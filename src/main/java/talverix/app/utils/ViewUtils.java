/*
 * Tests whether a point lies inside a view's rectangle in its parent's coordinates, shifted by the
 * view's current translation.
 */
package talverix.app.utils;

import android.view.View;

import androidx.core.view.ViewCompat;

/**
 * Common utility functions for {@link View}.
 *
 */
public class ViewUtils {

    /**
     * Checks whether the point (x, y) lies within the view's bounds, including its translation.
     */
    public static boolean hitTest(View view, int x, int y) {
        // Adding 0.5 before the int cast rounds non-negative translations to the nearest pixel, so
        // 2.6 becomes 3.
        final int tx = (int) (ViewCompat.getTranslationX(view) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(view) + 0.5f);
        final int left = view.getLeft() + tx;
        final int right = view.getRight() + tx;
        final int top = view.getTop() + ty;
        final int bottom = view.getBottom() + ty;

        // All edges are inclusive, so a point exactly on the right or bottom edge counts as a hit.
        return (x >= left && x <= right && y >= top && y <= bottom);
    }

}
