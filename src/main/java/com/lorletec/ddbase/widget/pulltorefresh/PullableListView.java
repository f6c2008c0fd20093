/*
 * Tells a pull-to-refresh container whether the list is at its top or bottom edge, so that a pull
 * in that direction may start. Both checks read only the current scroll state and keep nothing
 * between calls.
 */
package com.lorletec.ddbase.widget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * ListView for PullToRefreshLayout: it can be pulled down when scrolled to the top and pulled up
 * when scrolled to the bottom.
 */
public class PullableListView extends ListView {

    public PullableListView(Context context) {
        super(context);
    }

    public PullableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * An empty list counts as being at the top. Otherwise the first adapter position must be on
     * screen, and its view must not start above the top padding, so a partly scrolled-off first
     * row blocks the pull.
     */
    public boolean canPullDown() {
        if (getCount() == 0) {
            return true;
        }
        View first = getChildAt(0);
        return getFirstVisiblePosition() == 0 && first != null && first.getTop() >= getListPaddingTop();
    }

    /**
     * An empty list can never be pulled up. Otherwise the last position must be visible, and its
     * bottom must not reach past the bottom padding.
     */
    public boolean canPullUp() {
        if (getCount() == 0) {
            return false;
        }
        View last = getChildAt(getChildCount() - 1);
        return getLastVisiblePosition() == getCount() - 1 && last != null
                && last.getBottom() <= getHeight() - getListPaddingBottom();
    }
}
