/*
 * Stand-in for the support library's GridLayoutManager, which is not served here: it only tells
 * the stand-in RecyclerView how many columns to lay out.
 */
package android.support.v7.widget;

import android.content.Context;

public class GridLayoutManager extends RecyclerView.LayoutManager {
    final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // Keeps only the span count; the real manager also lays out the rows.
        this.spanCount = spanCount;
    }
}
