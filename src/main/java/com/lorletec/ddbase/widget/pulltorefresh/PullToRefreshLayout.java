/*
 * Vertical pull-to-refresh container that intercepts touches in dispatchTouchEvent. It turns
 * finger motion into pullDownY (never below 0) or pullUpY (never above 0) and lays out the header,
 * content and footer shifted by their sum. Releasing past headerHeight enters REFRESHING or
 * LOADING, animates to hold the header or footer in view, and calls the listener. refreshFinish or
 * loadmoreFinish then set DONE and, after a delay, animate back; the state returns to INIT only
 * when an animation ends at zero. Until then, touches pass straight to the children.
 */
package com.lorletec.ddbase.widget.pulltorefresh;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Holds one content view (normally a PullableListView, the child in the layout) between a
 * refresh header and a load-more footer, both made here. Pulling down at the top past the header
 * height calls onRefresh; pulling up at the bottom past the footer height calls onLoadMore. The
 * caller ends them with refreshFinish / loadmoreFinish (SUCCEED or FAIL).
 */
public class PullToRefreshLayout extends ViewGroup {

    public static final int SUCCEED = 0;
    public static final int FAIL = 1;

    /**
     * Gesture states. Pulling is tracked only in INIT; DONE covers the pause before scrolling
     * back.
     */
    private static final int INIT = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    private static final int DONE = 3;

    /** Finger distance per pixel of pull. */
    private static final float RATIO = 2f;

    /**
     * Only release, the finish methods and the animator's end listener change this field.
     */
    private int state = INIT;
    private OnRefreshListener mListener;
    private TextView headerView;
    private TextView footerView;
    private View pullableView;
    /**
     * Height of both the header and the footer, and the pulled distance needed to trigger a
     * refresh or a load.
     */
    private int headerHeight;

    private float lastY;
    /**
     * How far the content is shifted down, in pixels.
     */
    private float pullDownY;
    /**
     * How far the content is shifted up, as a negative number of pixels.
     */
    private float pullUpY;
    /**
     * True while this layout owns the current gesture and the content has been sent a cancel.
     */
    private boolean pulling;
    /**
     * Set when a pointer goes down or up, because the next move's y may belong to another finger.
     */
    private boolean skipMove;
    private boolean canPullUp = true;
    /**
     * At most one animation runs at a time; animateTo cancels the previous one.
     */
    private ValueAnimator animator;

    public PullToRefreshLayout(Context context) {
        this(context, null);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Fixed at 60 dp, converted to pixels once.
        headerHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60,
                getResources().getDisplayMetrics());
        headerView = createTipView(context);
        footerView = createTipView(context);
        headerView.setText("下拉刷新");
        footerView.setText("上拉加载更多");
        // The header and footer are added first, so onViewAdded must exclude them when picking the
        // content view.
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    private TextView createTipView(Context context) {
        TextView tv = new TextView(context);
        tv.setGravity(Gravity.CENTER);
        tv.setTextColor(Color.GRAY);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return tv;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // Only the first other child becomes the content; any later children are measured but
        // never laid out.
        if (pullableView == null && child != headerView && child != footerView) {
            pullableView = child;
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    /**
     * false turns off pull-up (load more).
     */
    public void setCanPullUp(boolean canPullUp) {
        this.canPullUp = canPullUp;
    }

    /**
     * Ends a refresh: shows the result briefly, then hides the header.
     */
    public void refreshFinish(int refreshResult) {
        // A call outside REFRESHING, such as a repeated call or one made during a load, is
        // ignored.
        if (state != REFRESHING) {
            return;
        }
        state = DONE;
        headerView.setText(refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
        // The result text stays visible for 800 ms before the header slides away.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollBack();
            }
        }, 800);
    }

    /**
     * Ends a load-more: shows the result briefly, then hides the footer.
     */
    public void loadmoreFinish(int loadResult) {
        if (state != LOADING) {
            return;
        }
        state = DONE;
        footerView.setText(loadResult == SUCCEED ? "加载成功" : "加载失败");
        postDelayed(new Runnable() {
            @Override
            public void run() {
                scrollBack();
            }
        }, 800);
    }

    /**
     * PullableListView decides for itself; any other view may pull down only when it can no longer
     * scroll up, and a missing content view never pulls.
     */
    private boolean contentCanPullDown() {
        if (pullableView instanceof PullableListView) {
            return ((PullableListView) pullableView).canPullDown();
        }
        return pullableView != null && !pullableView.canScrollVertically(-1);
    }

    private boolean contentCanPullUp() {
        if (!canPullUp) {
            return false;
        }
        if (pullableView instanceof PullableListView) {
            return ((PullableListView) pullableView).canPullUp();
        }
        return pullableView != null && !pullableView.canScrollVertically(1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While refreshing, loading, showing a result or animating, the layout tracks nothing, so
        // the header stays where the animation put it.
        if (state != INIT || (animator != null && animator.isRunning())) {
            return super.dispatchTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Sets the baseline for the first move's delta.
                lastY = ev.getY();
                pulling = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_UP:
                // the tracked finger may change, so the next move only resets lastY
                skipMove = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // dy is positive when the finger moves down.
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                if (skipMove) {
                    skipMove = false;
                    break;
                }
                // Once pulled down, every move adjusts the pull in either direction, clamped at 0.
                // A new pull starts only from rest, with the finger moving down and the content at
                // its top. For example, dy 30 adds 15 px.
                if (pullDownY > 0 || (pullUpY == 0 && dy > 0 && contentCanPullDown())) {
                    pullDownY = Math.max(0, pullDownY + dy / RATIO);
                } else if (pullUpY < 0 || (dy < 0 && contentCanPullUp())) {
                    pullUpY = Math.min(0, pullUpY + dy / RATIO);
                }
                if (pullDownY > 0 || pullUpY < 0) {
                    if (!pulling) {
                        pulling = true;
                        // the content stops handling this gesture (no scroll, no click)
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        // Sent through super so the children receive it; this layout's own
                        // tracking is not affected.
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                    // The thresholds compare the pulled distance; at RATIO 2 the finger must
                    // travel twice headerHeight, for example 120 dp for a 60 dp header.
                    headerView.setText(pullDownY >= headerHeight ? "释放立即刷新" : "下拉刷新");
                    footerView.setText(-pullUpY >= headerHeight ? "释放立即加载" : "上拉加载更多");
                    requestLayout();
                    // Consuming the move keeps the content from scrolling while it is shifted.
                    return true;
                } else if (pulling) {
                    // back at rest: give the rest of the gesture to the content again
                    pulling = false;
                    // Relayout puts the content back at offset 0.
                    requestLayout();
                    // The content was cancelled earlier, so a synthetic DOWN starts a fresh
                    // gesture for it from the current point.
                    MotionEvent down = MotionEvent.obtain(ev);
                    down.setAction(MotionEvent.ACTION_DOWN);
                    super.dispatchTouchEvent(down);
                    down.recycle();
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Releasing a pull is handled here; otherwise the up or cancel goes to the content
                // as usual.
                if (pulling) {
                    pulling = false;
                    release();
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void release() {
        // If both thresholds are met, refresh wins. Without a listener, even a long pull just
        // scrolls back.
        if (pullDownY >= headerHeight && mListener != null) {
            state = REFRESHING;
            headerView.setText("正在刷新...");
            // The pull animates to exactly headerHeight so the whole header stays visible while
            // refreshing.
            animateTo(headerHeight, 0);
            // The listener must later call refreshFinish; until then the state stays REFRESHING
            // and pulls are ignored.
            mListener.onRefresh(this);
        } else if (-pullUpY >= headerHeight && mListener != null) {
            state = LOADING;
            footerView.setText("正在加载...");
            // A target of -headerHeight keeps the whole footer visible above the bottom edge.
            animateTo(0, -headerHeight);
            mListener.onLoadMore(this);
        } else {
            scrollBack();
        }
    }

    private void scrollBack() {
        animateTo(0, 0);
    }

    private void animateTo(final float downTarget, final float upTarget) {
        if (animator != null) {
            animator.cancel();
        }
        // The animation starts from the current pull. For example, from pullDownY 90 toward 60 it
        // passes 75 at the halfway fraction.
        final float startDown = pullDownY;
        final float startUp = pullUpY;
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float f = (Float) animation.getAnimatedValue();
                pullDownY = startDown + (downTarget - startDown) * f;
                pullUpY = startUp + (upTarget - startUp) * f;
                requestLayout();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Only a full return to rest resets the state and hint texts; holding animations
                // leave REFRESHING or LOADING in place.
                if (downTarget == 0 && upTarget == 0) {
                    state = INIT;
                    headerView.setText("下拉刷新");
                    footerView.setText("上拉加载更多");
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The header and footer are forced to exactly headerHeight, while the content is measured
        // against this layout's own size.
        int width = MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == headerView || child == footerView) {
                child.measure(width, MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, width, height);
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        // Normally only one of the two is nonzero. For example, with pullDownY 45 and a 60 px
        // header, the header spans -15..45 and the content starts at 45.
        int offset = (int) (pullDownY + pullUpY);
        headerView.layout(0, offset - headerHeight, width, offset);
        // Without a content view, the layout's own height is used, so the footer sits just below
        // the bottom edge.
        int contentHeight = b - t;
        if (pullableView != null) {
            contentHeight = pullableView.getMeasuredHeight();
            pullableView.layout(0, offset, width, offset + contentHeight);
        }
        // The footer follows the content directly; with pullUpY -60 and content height 800, it
        // spans 740..800.
        footerView.layout(0, offset + contentHeight, width, offset + contentHeight + headerHeight);
    }

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }
}
