/*
 * Gives every grid cell the same inset on all sides, so neighbours end up a full spacing apart and
 * outer cells half a spacing from the edge.
 */
package com.Telsalor.puppy;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;

/**
 * Spaces the cells of a grid: each cell gets half the spacing on every side.
 */
public class SpacingDecoration extends RecyclerView.ItemDecoration {
    private final int halfSpacing;

    public SpacingDecoration(Context context, float dp) {
        // Converts dp to pixels before halving: 8 dp at density 2 gives 16 px, so each side gets
        // 8.
        halfSpacing = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()) / 2);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(halfSpacing, halfSpacing, halfSpacing, halfSpacing);
    }
}
