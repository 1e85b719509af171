/*
 * Leaves space below every RecyclerView child and draws a divider drawable in that space. The
 * offset and the drawing both use the same height, so the line fills the gap reserved for it.
 */
package com.baidu.navisdk.module.nearbysearch.view;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * 周边搜索宫格的分割线：每项下方留出分割线高度并画上分割线图。
 */
public class NearbyDividerDecoration extends RecyclerView.ItemDecoration {

    /**
     * padding insets the line from both sides of a child. height is both the reserved gap and the
     * line thickness.
     */
    public static class DividerParams {
        final int padding;
        final int height;

        public DividerParams(int padding, int height) {
            this.padding = padding;
            this.height = height;
        }
    }

    private final DividerParams params;
    private final Drawable divider;

    public NearbyDividerDecoration(DividerParams params, Drawable divider) {
        // A null params becomes zero padding and zero height, which reserves no space and draws
        // nothing.
        this.params = params != null ? params : new DividerParams(0, 0);
        this.divider = divider;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // The gap is reserved even when no drawable was given, so spacing stays the same with or
        // without a visible line.
        outRect.set(0, 0, 0, params.height);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // Skipping a zero or negative height avoids drawing a line with empty or inverted bounds.
        if (divider == null || params.height <= 0) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int top = child.getBottom();
            // Example: a child with left 0, right 300 and bottom 100, with padding 16 and height
            // 2, gets bounds (16, 100, 284, 102).
            divider.setBounds(child.getLeft() + params.padding, top, child.getRight() - params.padding,
                    top + params.height);
            divider.draw(c);
        }
    }
}
