/*
 * Lets the user choose an order type and an optional date range, then returns the choice to the
 * starting activity as a result. Tapping either date label opens one shared year-month-day picker,
 * built on first use, which writes the selection into the label that was tapped. Confirm reads the
 * labels back and clears any that still show their placeholder. It rejects a start date after the
 * end date with a toast, and otherwise returns orderType, beginDate and endDate with RESULT_OK.
 * Reset restores the placeholders and checks the all option.
 */
package com.tellalor.ticket.module.approval.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.Date;
import java.util.HashMap;

public class ScreenOrderActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout llReset;
    private LinearLayout llSure;
    private TextView tvStartTime;
    private TextView tvEndTime;
    private RadioGroup rgType;
    private RadioButton btnAll;

    /**
     * Starts at -1 and changes only through the radio listener or reset, so confirming without
     * touching either returns -1.
     */
    private int orderType = -1; // 订单类型 0:机票 1:火车 2:全部
    private TimePickerView timePickerView;
    /**
     * Filled from the labels at confirm or cleared by reset. The returned values come from the
     * label text, not from the picker directly.
     */
    private String beginDate, endDate;
    /**
     * Replaced on every picker open, so the reused picker writes into whichever label was tapped
     * last.
     */
    private DataPickerOnSelect dataPickerOnSelect;

    @Override
    protected void setStatusBar() {

        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_screen_order);

        initView();
    }

    private void initView() {
        llReset = findViewById(R.id.ll_reset);
        llSure = findViewById(R.id.ll_sure);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvEndTime = findViewById(R.id.tv_end_time);
        rgType = findViewById(R.id.rg_type);
        btnAll = findViewById(R.id.btn_all);

        llReset.setOnClickListener(this);
        llSure.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        tvEndTime.setOnClickListener(this);
        // Reads the group's current check rather than checkedId; the two agree inside this
        // callback. Mapping: all gives 2, train gives 1, plane gives 0.
        rgType.setOnCheckedChangeListener((group, checkedId) -> {
            if (rgType.getCheckedRadioButtonId() == R.id.btn_all) { // 全部
                orderType = 2;
            } else if (rgType.getCheckedRadioButtonId() == R.id.btn_train) { // 火车
                orderType = 1;
            } else if (rgType.getCheckedRadioButtonId() == R.id.btn_plane) { // 飞机
                orderType = 0;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_reset: // 重置

                beginDate = "";
                endDate = "";

                orderType = 2;
                tvStartTime.setText("起始时间");
                tvEndTime.setText("截止时间");
                // Checking btnAll also fires the group listener when the check changes, which sets
                // orderType to 2 again.
                btnAll.setChecked(true);
                break;
            case R.id.ll_sure: // 确认

                beginDate = tvStartTime.getText().toString().trim();
                endDate = tvEndTime.getText().toString().trim();

                // A label still shows its placeholder when no date was picked. That side is
                // cleared so the caller receives no bound for it.
                if ("起始时间".equals(beginDate)) {
                    beginDate = "";
                }
                if ("截止时间".equals(endDate)) {
                    endDate = "";
                }
                // The order is checked only when both dates are set. Equal dates pass, since only
                // a strictly later start is rejected. Example: a start one day after the end shows
                // the toast, and the screen stays open.
                if (!TextUtils.isEmpty(beginDate) && !TextUtils.isEmpty(endDate)) {
                    if (DateFormatUtils.date2Millisecond(beginDate, "yyyy-MM-dd") >
                            DateFormatUtils.date2Millisecond(endDate, "yyyy-MM-dd")) {
                        showToast("预取返航时间要大于出发时间");
                        return;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("orderType", orderType);
                intent.putExtra("beginDate", beginDate);
                intent.putExtra("endDate", endDate);
                setResult(RESULT_OK, intent);
                finish();
                break;
            case R.id.tv_start_time: // 起始时间

                initDataPicker((TextView) v);
                break;
            case R.id.tv_end_time: // 截止时间

                initDataPicker((TextView) v);
                break;
        }
    }

    private void initDataPicker(TextView tv) {

        // The picker is built once and reused for both labels. Its callback goes through the
        // dataPickerOnSelect field rather than capturing a label, which is what lets one picker
        // serve both.
        if (timePickerView == null) {
            timePickerView = new TimePickerBuilder(ScreenOrderActivity.this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    dataPickerOnSelect.onTimeSelect(date);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})
                    .isDialog(true)
                    .build();

            //底部弹出样式
            Dialog mDialog = timePickerView.getDialog();
            // Stretches the dialog content to full width with zero side margins and pins it to the
            // bottom.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window window = mDialog.getWindow();
            // The window is anchored at the bottom with a light 0.1 dim behind it.
            window.setGravity(Gravity.BOTTOM);
            window.setDimAmount(0.1f);
        }

        dataPickerOnSelect = new DataPickerOnSelect() {
            @Override
            public void onTimeSelect(Date date) {
                // Uses the yyyy-MM-dd pattern, the same one confirm parses, so picked dates
                // convert back to milliseconds for the order check.
                String _date = DatePlusUtils.getFormatDate(date, "yyyy-MM-dd");
                tv.setText(_date);

            }
        };

        /*时间选择器*/
        if (timePickerView != null) {
            timePickerView.show();
        }
    }

    /**
     * Callback type through which the shared picker reports a date to the label chosen when it was
     * opened.
     */
    interface DataPickerOnSelect {
        void onTimeSelect(Date date);
    }

    /**
     * Null overrides required by BaseActivity. This screen uses no presenter or view interface.
     */
    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }
}
