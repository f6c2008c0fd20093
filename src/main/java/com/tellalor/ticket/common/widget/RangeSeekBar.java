/*
 * Values map linearly to x pixels along a track inset by the padding plus one thumb radius at each
 * end, so a thumb at either extreme stays inside the view. lowerCenter and upperCenter cache the
 * thumbs' pixel centres; placeThumbs recomputes them from the values once the view has a width,
 * and onDraw only reads them. On touch down the nearer thumb is chosen; every down, move and up
 * then moves it to the finger, clamps it against the other thumb and notifies the listener.
 */
package com.tellalor.ticket.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Bar with two thumbs choosing a range on the scale 0 to 21 (the price filters count steps of
 * 100 yuan; 21 means no upper limit). Dragging a thumb reports the left and right values together
 * with the thumbs' centre x positions in pixels, which setRange takes back to restore the bar.
 */
public class RangeSeekBar extends View {

    private static final float MIN_VALUE = 0;
    private static final float MAX_VALUE = 21;

    private float leftValue = MIN_VALUE;
    private float rightValue = MAX_VALUE;
    private int lowerCenter;
    private int upperCenter;
    /**
     * Chosen on ACTION_DOWN and kept for the rest of the gesture, so the same thumb follows the
     * finger until release.
     */
    private boolean draggingLeft;
    /**
     * 12 dp in pixels, e.g. 36 px at density 3.
     */
    private final float thumbRadius;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnRangeChangedListener listener;

    public RangeSeekBar(Context context) {
        this(context, null);
    }

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbRadius = 12 * getResources().getDisplayMetrics().density;
    }

    /**
     * The values are not clamped here, unlike during a drag. The centres given are used until the
     * view has a width, after which placeThumbs replaces them with positions computed from the
     * values.
     */
    public void setRange(float leftValue, float rightValue, int lowerCenter, int upperCenter) {
        this.leftValue = leftValue;
        this.rightValue = rightValue;
        this.lowerCenter = lowerCenter;
        this.upperCenter = upperCenter;
        placeThumbs();
        invalidate();
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    private float trackStart() {
        return getPaddingLeft() + thumbRadius;
    }

    private float trackLength() {
        // Zero or negative before layout or on a very narrow view; onTouchEvent ignores touches
        // then because toValue divides by it.
        return getWidth() - getPaddingLeft() - getPaddingRight() - 2 * thumbRadius;
    }

    /**
     * Example: track starting at 36 px and 300 px long, value 7 gives 36 + 7/21*300 = 136.
     */
    private float toX(float value) {
        return trackStart() + (value - MIN_VALUE) / (MAX_VALUE - MIN_VALUE) * trackLength();
    }

    /**
     * Inverse of toX; a finger beyond either end of the track gives a value outside 0 to 21, which
     * the caller clamps.
     */
    private float toValue(float x) {
        return MIN_VALUE + (x - trackStart()) / trackLength() * (MAX_VALUE - MIN_VALUE);
    }

    private void placeThumbs() {
        // With width 0 the mapping is meaningless, so the stored centres are left as they are
        // until onSizeChanged calls this again.
        if (getWidth() > 0) {
            lowerCenter = Math.round(toX(leftValue));
            upperCenter = Math.round(toX(rightValue));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        placeThumbs();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height fits one thumb diameter plus vertical padding; resolveSize lets an exact height
        // from the parent take precedence.
        int height = (int) (2 * thumbRadius) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || trackLength() <= 0) {
            return false;
        }
        float x = event.getX();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The nearer thumb wins, and a tie goes to the right thumb, except when both sit
                // on one spot and the finger is left of it. Stacked thumbs can therefore be pulled
                // apart either way: both at 100 and finger at 90 picks the left.
                draggingLeft = Math.abs(x - lowerCenter) < Math.abs(x - upperCenter)
                        || (x < lowerCenter && lowerCenter == upperCenter);
                // Stops a scrolling parent from taking the gesture once the finger is down.
                getParent().requestDisallowInterceptTouchEvent(true);
                // fall through: the thumb jumps to the finger
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                if (draggingLeft) {
                    // Clamped to the range 0 to rightValue; e.g. with the right thumb at 10, a
                    // finger mapping to 12 leaves the left at 10.
                    leftValue = Math.max(MIN_VALUE, Math.min(toValue(x), rightValue));
                } else {
                    // Clamped to the range leftValue to 21, so the right thumb never passes the
                    // left one.
                    rightValue = Math.min(MAX_VALUE, Math.max(toValue(x), leftValue));
                }
                // Recomputed before the callback so the listener receives centres that match the
                // new values.
                placeThumbs();
                invalidate();
                // Fires on every move, not only on release.
                if (listener != null) {
                    listener.onRangeChanged(leftValue, rightValue, lowerCenter, upperCenter);
                }
                return true;
            default:
                // Other actions, such as cancel, are consumed without changing the values.
                return true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vertical centre shared by the track and the thumbs, one radius below the top padding.
        float cy = getPaddingTop() + thumbRadius;
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawLine(trackStart(), cy, trackStart() + trackLength(), cy, paint);
        paint.setColor(Color.parseColor("#1E88E5"));
        // The selected span is drawn in the accent colour over the grey full-length track.
        canvas.drawLine(lowerCenter, cy, upperCenter, cy, paint);
        for (int center : new int[]{lowerCenter, upperCenter}) {
            // Each thumb is a filled white disc with an accent ring on top.
            paint.setColor(Color.WHITE);
            canvas.drawCircle(center, cy, thumbRadius, paint);
            paint.setColor(Color.parseColor("#1E88E5"));
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(thumbRadius / 6);
            canvas.drawCircle(center, cy, thumbRadius, paint);
            // Fill style and track stroke width are restored so the next thumb and the next onDraw
            // start from the same paint state.
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(thumbRadius / 3);
        }
    }

    public interface OnRangeChangedListener {
        void onRangeChanged(float leftValue, float rightValue, int lowerCenter, int upperCenter);
    }
}
