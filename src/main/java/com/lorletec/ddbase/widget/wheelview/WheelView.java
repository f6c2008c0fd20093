/*
 * Builds a scrolling column of fixed-height TextViews from the adapter and treats the row nearest
 * the scroll offset as current. Scrolling updates currentItem and recolors the rows. After the
 * finger lifts, a polling Runnable waits until the offset stops changing, then smooth-scrolls so
 * the current item sits exactly in the middle row. Padding applied after each size change lets the
 * first and last rows reach that middle row, and draw() adds a divider line above and below it.
 */
package com.lorletec.ddbase.widget.wheelview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

/**
 * Vertical picker: the adapter's items scroll through the middle row, which holds the current
 * item; after a drag or fling the wheel snaps to the nearest item.
 */
public class WheelView extends ScrollView {

    private LinearLayout container;
    private ArrayWheelAdapter1 adapter;
    /**
     * Row height in pixels (36dp). Offsets are row index times this value, so row i is centered
     * when scrollY equals i * itemHeight.
     */
    private int itemHeight;
    private int currentItem;
    /**
     * Scroll offset seen at the previous poll, or -1 when no poll is waiting.
     */
    private int lastScrollY = -1;
    private Paint linePaint = new Paint();

    private Runnable scrollCheck = new Runnable() {
        @Override
        public void run() {
            // scrolling has stopped when the position did not change since the last check
            if (getScrollY() == lastScrollY) {
                lastScrollY = -1;
                smoothScrollTo(0, currentItem * itemHeight);
            } else {
                lastScrollY = getScrollY();
                // Polls every 50 ms. A fling keeps changing scrollY, so the snap waits until the
                // wheel settles.
                postDelayed(this, 50);
            }
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 36,
                getResources().getDisplayMetrics());
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        linePaint.setColor(Color.parseColor("#EEEEEE"));
        linePaint.setStrokeWidth(2);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /**
     * Rebuilds every row and resets to the first item. The adapter's count is read directly, so a
     * null adapter is not accepted here.
     */
    public void setViewAdapter(ArrayWheelAdapter1 adapter) {
        this.adapter = adapter;
        container.removeAllViews();
        for (int i = 0; i < adapter.getItemsCount(); i++) {
            TextView tv = new TextView(getContext());
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tv.setText(adapter.getItemText(i));
            container.addView(tv, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight));
        }
        currentItem = 0;
        scrollTo(0, 0);
        updateItemColors();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // blank space above the first and below the last item lets both reach the middle row
        final int pad = Math.max(0, (h - itemHeight) / 2);
        // Posted so that padding and scrolling run in a later message rather than inside
        // onSizeChanged. Scrolling back to currentItem keeps the selected row centered after a
        // resize.
        post(new Runnable() {
            @Override
            public void run() {
                container.setPadding(0, pad, 0, pad);
                scrollTo(0, currentItem * itemHeight);
            }
        });
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Rounds to the nearest row: with 100 px rows, scrollY 149 gives index 1 and scrollY 150
        // gives index 2. Clamping keeps any overshoot within 0 to count-1.
        int index = Math.round((float) t / itemHeight);
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            currentItem = index;
            updateItemColors();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Cancels any pending check first, so only one poll chain runs. lastScrollY seeds its
            // first comparison.
            removeCallbacks(scrollCheck);
            lastScrollY = getScrollY();
            postDelayed(scrollCheck, 50);
        }
        return handled;
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // lines above and below the middle row
        float top = getScrollY() + (getHeight() - itemHeight) / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
    }

    private void updateItemColors() {
        for (int i = 0; i < container.getChildCount(); i++) {
            ((TextView) container.getChildAt(i)).setTextColor(
                    i == currentItem ? Color.parseColor("#333333") : Color.parseColor("#BBBBBB"));
        }
    }
}
