/*
 * Click listener that captures the hotel activity, a RangeSeekBar and four CheckBox instances when
 * it is built. On each click it passes them, together with the clicked view, to the static
 * HotelActivity._lambda$showPriceWindow$0, which does all the work. It keeps no other state.
 */
package com.tellalor.ticket.module.hotel.activity;

import android.view.View;
import android.widget.CheckBox;

import com.tellalor.ticket.common.widget.RangeSeekBar;

public final class _$$Lambda$HotelActivity$M9b5n61xLCysZiSHjbBcsnu6eYE implements View.OnClickListener {
    private final HotelActivity hotelActivity;
    private final RangeSeekBar rangeSeekBar;
    private final CheckBox checkBox;
    private final CheckBox checkBox2;
    private final CheckBox checkBox3;
    private final CheckBox checkBox4;

    public _$$Lambda$HotelActivity$M9b5n61xLCysZiSHjbBcsnu6eYE(HotelActivity hotelActivity, RangeSeekBar rangeSeekBar, CheckBox checkBox, CheckBox checkBox2, CheckBox checkBox3, CheckBox checkBox4) {
        this.hotelActivity = hotelActivity;
        this.rangeSeekBar = rangeSeekBar;
        this.checkBox = checkBox;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.checkBox4 = checkBox4;
    }

    /**
     * The captured references are fixed for the listener's lifetime, so every click passes the
     * same widgets.
     */
    public final void onClick(View view) {
        HotelActivity._lambda$showPriceWindow$0(this.hotelActivity, this.rangeSeekBar, this.checkBox, this.checkBox2, this.checkBox3, this.checkBox4, view);
    }
}
