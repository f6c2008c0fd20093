package com.tellalor.ticket;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Host glue: at target 28 Android gives a text toast a layout with its TextView; Robolectric gives none. */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        Toast toast = new Toast(context);
        LinearLayout layout = new LinearLayout(context);
        layout.addView(new TextView(context));
        toast.setView(layout);
        toast.setDuration(duration);
        toast.setText(text);
        return toast;
    }
}
