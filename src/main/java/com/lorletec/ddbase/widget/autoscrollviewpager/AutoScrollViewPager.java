/*
 * ViewPager that pages forward on a timer driven by a main-looper Handler. Each scroll message
 * advances one page and schedules the next, so the loop runs until stopAutoScroll, a touch or
 * detaching removes the message. A Scroller installed by reflection stretches only the animation
 * of these timed steps by a factor. A touch pauses the timer and release restarts it; attaching
 * again resumes it when auto scroll is on.
 */
package com.lorletec.ddbase.widget.autoscrollviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * ViewPager that moves to the next page every interval, back to the first page after the last.
 * The scroll factor stretches the duration of the automatic page animation.
 */
public class AutoScrollViewPager extends ViewPager {

    private static final int MSG_SCROLL = 0;

    /**
     * Delay in milliseconds between automatic steps.
     */
    private long interval = 1500;
    private double scrollFactor = 1.0;
    private boolean isAutoScroll = false;
    private DurationScroller scroller;

    /**
     * Bound to the main looper so page changes happen on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == MSG_SCROLL) {
                scrollOnce();
                // Rescheduling here keeps the loop going even when scrollOnce does nothing.
                sendScrollMessage();
            }
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
        setViewPagerScroller();
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setViewPagerScroller();
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * Multiplies the duration of the automatic page animation, e.g. 4 makes it 4 times slower.
     */
    public void setScrollFactgor(double scrollFactor) {
        this.scrollFactor = scrollFactor;
    }

    public void startAutoScroll() {
        isAutoScroll = true;
        // Calling this again restarts the full interval instead of adding a second message.
        sendScrollMessage();
    }

    public void stopAutoScroll() {
        isAutoScroll = false;
        handler.removeMessages(MSG_SCROLL);
    }

    public boolean isAutoScroll() {
        return isAutoScroll;
    }

    private void sendScrollMessage() {
        // Removing first keeps at most one scroll message pending.
        handler.removeMessages(MSG_SCROLL);
        handler.sendEmptyMessageDelayed(MSG_SCROLL, interval);
    }

    private void scrollOnce() {
        PagerAdapter adapter = getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // With one page or none there is nothing to move to.
        if (count <= 1) {
            return;
        }
        int next = getCurrentItem() + 1;
        if (next >= count) {
            // Wrapping back to the first page jumps there without animation.
            setCurrentItem(0, false);
        } else {
            if (scroller != null) {
                // The factor is set only around this smooth setCurrentItem call and reset to 1.0
                // after it, so manual swipes keep the normal duration.
                scroller.factor = scrollFactor;
            }
            setCurrentItem(next, true);
            if (scroller != null) {
                scroller.factor = 1.0;
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // a swipe by hand restarts the interval
        if (isAutoScroll) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                // Pressing cancels the pending step, so the page does not move under the finger.
                handler.removeMessages(MSG_SCROLL);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                // The next step is scheduled a full interval after the finger lifts or the gesture
                // is cancelled.
                sendScrollMessage();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dropping the message while detached stops paging a view that is off screen.
        handler.removeMessages(MSG_SCROLL);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (isAutoScroll) {
            sendScrollMessage();
        }
    }

    /**
     * ViewPager has no setter for its Scroller, so it is replaced through its private field.
     */
    private void setViewPagerScroller() {
        try {
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            Field interpolatorField = ViewPager.class.getDeclaredField("sInterpolator");
            interpolatorField.setAccessible(true);
            // The pager's own interpolator is reused, so only the duration changes.
            scroller = new DurationScroller(getContext(), (Interpolator) interpolatorField.get(null));
            scrollerField.set(this, scroller);
        } catch (Exception e) {
            // If either private field is missing, the default Scroller stays and scroller remains
            // null, which scrollOnce checks for.
            e.printStackTrace();
        }
    }

    private static class DurationScroller extends Scroller {
        double factor = 1.0;

        DurationScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // The scaled duration is truncated to an int: 250 ms with factor 4 becomes 1000 ms.
            super.startScroll(startX, startY, dx, dy, (int) (duration * factor));
        }
    }
}
