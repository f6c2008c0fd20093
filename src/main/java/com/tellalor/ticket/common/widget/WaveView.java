/*
 * Keeps only the start time of each circle and recomputes every circle's radius and alpha from the
 * clock in onDraw. start() runs createCircle, which records a start time and reposts itself every
 * duration / 5 ms while running is true. onDraw drops circles older than duration and schedules
 * another frame about 16 ms later while any remain.
 */
package com.tellalor.ticket.common.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Ripple of circles spreading from the centre. While started, a new circle appears every fifth
 * of the duration; each grows from nothing to the view's half size and fades out over one
 * duration, paced by the interpolator. stop() only stops new circles, so the last ones fade out.
 */
public class WaveView extends View {

    /**
     * Divides duration into the creation interval: with the default 2000 ms a circle starts every
     * 400 ms, so about five are on screen at once.
     */
    private static final int CIRCLES_PER_DURATION = 5;

    private long duration = 2000;
    private Interpolator interpolator = new LinearInterpolator();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<Long> circleStarts = new ArrayList<>();
    private boolean running;

    /**
     * Checking running means a run already dequeued when stop() was called adds no circle and
     * posts nothing further.
     */
    private final Runnable createCircle = new Runnable() {
        @Override
        public void run() {
            if (running) {
                circleStarts.add(SystemClock.uptimeMillis());
                invalidate();
                postDelayed(this, duration / CIRCLES_PER_DURATION);
            }
        }
    };

    public WaveView(Context context) {
        super(context);
    }

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setStyle(Paint.Style style) {
        paint.setStyle(style);
    }

    public void setColor(int color) {
        paint.setColor(color);
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    /**
     * The guard keeps a second start() from launching a second self-posting chain, which would
     * double the rate of new circles.
     */
    public void start() {
        if (!running) {
            running = true;
            createCircle.run();
        }
    }

    /**
     * Circles already recorded keep being drawn until they age out; only new ones stop.
     */
    public void stop() {
        running = false;
        removeCallbacks(createCircle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        long now = SystemClock.uptimeMillis();
        float maxRadius = Math.min(getWidth(), getHeight()) / 2f;
        // The paint's own alpha is the reference that each circle scales, and it is restored after
        // the loop so the next frame starts from the same value.
        int alpha = paint.getAlpha();
        Iterator<Long> it = circleStarts.iterator();
        while (it.hasNext()) {
            long elapsed = now - it.next();
            if (elapsed >= duration) {
                it.remove();
                continue;
            }
            // Example with duration 2000 and the linear interpolator: a circle started 500 ms ago
            // has progress 0.25, so its radius is a quarter of maxRadius and its alpha is 75% of
            // the base.
            float progress = interpolator.getInterpolation((float) elapsed / duration);
            paint.setAlpha((int) (alpha * (1 - progress)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * progress, paint);
        }
        paint.setAlpha(alpha);
        // Frames keep coming only while circles remain; once every circle has aged out after
        // stop(), redrawing ends.
        if (!circleStarts.isEmpty()) {
            postInvalidateDelayed(16);
        }
    }
}
