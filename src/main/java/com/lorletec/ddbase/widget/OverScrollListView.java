/*
 * ListView that replaces the vertical overscroll limit passed in by the framework with its own
 * setting, and leaves the horizontal limit unchanged.
 */
package com.lorletec.ddbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * ListView whose vertical overscroll distance is set by setMaxOverScrollY (pixels).
 */
public class OverScrollListView extends ListView {

    /**
     * Starts at 0, which allows no vertical overscroll until setMaxOverScrollY is called.
     */
    private int mMaxOverScrollY;

    public OverScrollListView(Context context) {
        super(context);
    }

    public OverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OverScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setMaxOverScrollY(int maxOverScrollY) {
        mMaxOverScrollY = maxOverScrollY;
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX,
            int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent) {
        // Only the vertical limit is swapped; every other argument passes through unchanged.
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY,
                maxOverScrollX, mMaxOverScrollY, isTouchEvent);
    }
}
