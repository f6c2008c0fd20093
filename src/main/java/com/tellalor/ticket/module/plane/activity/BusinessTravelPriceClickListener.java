/*
 * Forwards clicks in the price filter popup to a static handler on BusinessTravelDetailActivity.
 * It holds the activity, the range seek bar and the four check boxes captured when the listener is
 * built, so the handler can read them at click time.
 */
package com.tellalor.ticket.module.plane.activity;

import android.view.View;
import android.widget.CheckBox;

import com.tellalor.ticket.common.widget.RangeSeekBar;

/**
 * 价格筛选弹窗的点击监听
 */

public final class BusinessTravelPriceClickListener implements View.OnClickListener {
    private final BusinessTravelDetailActivity activity;
    private final RangeSeekBar seekBar;
    private final CheckBox firstCheckBox;
    private final CheckBox secondCheckBox;
    private final CheckBox thirdCheckBox;
    private final CheckBox fourthCheckBox;

    public BusinessTravelPriceClickListener(BusinessTravelDetailActivity activity, RangeSeekBar seekBar, CheckBox firstCheckBox, CheckBox secondCheckBox, CheckBox thirdCheckBox, CheckBox fourthCheckBox) {
        this.activity = activity;
        this.seekBar = seekBar;
        this.firstCheckBox = firstCheckBox;
        this.secondCheckBox = secondCheckBox;
        this.thirdCheckBox = thirdCheckBox;
        this.fourthCheckBox = fourthCheckBox;
    }

    @Override
    public final void onClick(View v) {
        // Passes every captured reference plus the clicked view straight through; the listener
        // keeps no state of its own and adds no logic.
        BusinessTravelDetailActivity._lambda$showPriceWindow$6(this.activity, this.seekBar, this.firstCheckBox, this.secondCheckBox, this.thirdCheckBox, this.fourthCheckBox, v);
    }
}
