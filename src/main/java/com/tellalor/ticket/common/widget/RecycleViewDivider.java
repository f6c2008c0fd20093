/*
 * Reserves space below each row through getItemOffsets: lastSpace under the final adapter item and
 * dividerHeight under every other row. onDraw then paints a rectangle into that gap beneath each
 * visible row that is not last, starting below the row's bottom margin.
 */
package com.tellalor.ticket.common.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Divider for a vertical list: dividerHeight pixels between rows, drawn in dividerColor from
 * marginLeft to marginRight inside the list (colour 0 leaves a plain gap), and lastSpace pixels
 * under the last row.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    private final int marginLeft;
    private final int marginRight;
    private final int dividerHeight;
    private final int lastSpace;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RecycleViewDivider(int marginLeft, int marginRight, int dividerHeight, int dividerColor, int lastSpace) {
        this.marginLeft = marginLeft;
        this.marginRight = marginRight;
        this.dividerHeight = dividerHeight;
        this.lastSpace = lastSpace;
        paint.setColor(dividerColor);
        paint.setStyle(Paint.Style.FILL);
    }

    private boolean isLast(View view, RecyclerView parent) {
        // Compares the adapter position with the item count; with 5 items only position 4 is last.
        // A child being removed reports NO_POSITION (-1) and so counts as not last.
        return parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, 0, 0, isLast(view, parent) ? lastSpace : dividerHeight);
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (paint.getColor() == 0) {
            return;
        }
        // The horizontal bounds are the same for every row, so they are computed once outside the
        // loop.
        int left = parent.getPaddingLeft() + marginLeft;
        int right = parent.getWidth() - parent.getPaddingRight() - marginRight;
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (isLast(child, parent)) {
                continue;
            }
            // Starts below the bottom margin so the divider fills the offset gap instead of
            // overlapping the row; getBottom does not include any translation on the child.
            int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
            c.drawRect(left, top, right, top + dividerHeight, paint);
        }
    }
}
