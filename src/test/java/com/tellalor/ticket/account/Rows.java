/*
 * Helpers shared by the account tests for driving screens under Robolectric. They force a list
 * through measure and layout so its row views exist, follow the last startActivity into a created
 * activity, fill in a date picker dialog, and drag a pull-to-refresh layout. Each helper that can
 * trigger a request calls Backend.settle before returning, so callers can assert right afterwards.
 */
package com.tellalor.ticket.account;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import android.view.ViewGroup;

import com.tellalor.ticket.Backend;

import org.robolectric.Robolectric;

import static org.robolectric.Shadows.shadowOf;

/** Test glue: lays a list out (the host draws nothing) to reach its rows; follows a started screen. */
final class Rows {

    static View at(ViewGroup list, int position) {
        // Measures at a fixed 1080 by 8000 px and lays out at that size. The tall height lets a
        // list create every row that fits in 8000 px; a position beyond those has no child, so
        // getChildAt returns null for it.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 8000);
        return list.getChildAt(position);
    }

    static int count(ViewGroup list) {
        // Only laid-out children are counted, so the result is the number of rows that fit in the
        // 8000 px layout, not the adapter's item count.
        at(list, 0);
        return list.getChildCount();
    }

    /** The screen from's last startActivity opened, created and answered by the backend. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Compares class names so that a wrong screen fails with the name of the one that actually
        // opened.
        if (!type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("opened " + intent.getComponent().getClassName());
        }
        return open(type, intent);
    }

    static <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup() drives the activity through create, start and resume, so any request it sends in
        // those steps is pending when settle runs.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        Backend.settle();
        return activity;
    }

    /** Taps a date field and picks y-m-d on the date picker that opens. */
    static void pickDate(Activity a, int id, int y, int m, int d) {
        a.findViewById(id).performClick();
        List<View> views = new ArrayList<>();
        // Walks the latest dialog's whole view tree depth-first, so the number pickers below are
        // met in layout order.
        collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), views);
        int column = 0;
        for (View v : views) {
            if (v instanceof NumberPicker) {
                ((NumberPicker) v).setValue(new int[]{y, m, d}[column++]);
            }
        }
        for (View v : views) {
            // Taps every TextView whose text equals the dialog's confirm label, which closes the
            // picker with the values just set.
            if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) {
                v.performClick();
            }
        }
        Backend.settle();
    }

    private static void collect(View v, List<View> out) {
        // Pre-order traversal: a parent is added before its children, so the list follows the
        // order of the view tree.
        out.add(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                collect(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    /** Pulls the layout down (refresh) or up (load more) by a finger drag and lets go. */
    static void pull(ViewGroup layout, boolean down) {
        at(layout, 0);
        // A pull down starts near the top at y=100 and ends at 3000, and a pull up does the
        // reverse. With 10 moves each step covers 290 px; for example, the fifth move of a pull
        // down lands at 100 + 2900*5/10 = 1550.
        float y = down ? 100 : 3000;
        float to = down ? 3000 : 100;
        long t = android.os.SystemClock.uptimeMillis();
        // Every event shares the same down time t, and the event times rise in 10 ms steps, so the
        // layout reads them as one continuous gesture.
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, y, 0));
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + i * 10, android.view.MotionEvent.ACTION_MOVE, 500, y + (to - y) * i / 10, 0));
        }
        layout.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 120, android.view.MotionEvent.ACTION_UP, 500, to, 0));
        Backend.settle();
        // Advances the main looper clock by 2 s so that delayed refresh or load-more callbacks run
        // before the caller asserts.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
    }
}
