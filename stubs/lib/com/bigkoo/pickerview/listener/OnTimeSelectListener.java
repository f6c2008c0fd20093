// Stand-in for Android-PickerView's OnTimeSelectListener (the library is not served): told the picked time.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {
    /** {@code v} is the confirm button that was tapped. */
    void onTimeSelect(Date date, View v);
}
