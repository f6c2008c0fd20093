package com.tellalor.ticket.module.plane.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tellalor.ticket.R;

/**
 * Price-breakdown popup that works only from launch extras, with no presenter or network call.
 * Every missing extra counts as 0.
 */
public class PriceDetailActivity extends Activity {
    private TextView tvPrice, tvTicket, tvFuel, tvExpressFee, tvExpressFeeTip, text3, tvServiceTip, tvService, text4,
            tvCouponAmountTip, tvCouponAmount, tvText5;
    private ImageView ivClear;
    private int ticketPrice;
    private int tax;
    private int number;
    private int fee;
    private int serviceCharge;
    private int couponAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_price_detail);
        initData();
        initView();
        setListener();
    }

    /**
     * All amounts are whole ints. A missing extra becomes 0, which also hides that optional row
     * below.
     */
    private void initData() {
        ticketPrice = getIntent().getIntExtra("ticketPrice", 0);
        tax = getIntent().getIntExtra("tax", 0);
        number = getIntent().getIntExtra("number", 0);
        fee = getIntent().getIntExtra("fee", 0);
        serviceCharge = getIntent().getIntExtra("serviceCharge", 0);
        couponAmount = getIntent().getIntExtra("couponAmount", 0);
    }

    private void initView() {
        tvPrice = findViewById(R.id.tv_price);
        tvTicket = findViewById(R.id.tv_ticket);
        tvFuel = findViewById(R.id.tv_fuel);
        tvExpressFee = findViewById(R.id.tv_expressFee);
        tvExpressFeeTip = findViewById(R.id.tv_expressFee_tip);
        text3 = findViewById(R.id.tv_text3);
        tvServiceTip = findViewById(R.id.tv_service_tip);
        tvService = findViewById(R.id.tv_service);
        text4 = findViewById(R.id.text4);
        tvCouponAmountTip = findViewById(R.id.tv_couponAmount_tip);
        tvCouponAmount = findViewById(R.id.tv_couponAmount);
        tvText5 = findViewById(R.id.tv_text5);
        ivClear = findViewById(R.id.iv_clear);
        // Per-person items are shown as "amount x count" followed by the people suffix. For
        // example, ticketPrice 500 and number 2 give "500 x 2" plus the suffix.
        tvTicket.setText(ticketPrice + " x " + number + "人");
        tvFuel.setText(tax + " x " + number + "人");
        tvService.setText(serviceCharge + " x " + number + "人");
        tvExpressFee.setText(fee + "");
        tvCouponAmount.setText(couponAmount + "");
        // Total = (ticketPrice + tax + serviceCharge) * number + fee - couponAmount, with a floor
        // of 0. Example: (500 + 50 + 10) * 2 + 20 - 30 = 1110 shows ¥1110. With every amount 0
        // except a coupon of 30, the result is -30, so it shows ¥0.
        if ((ticketPrice + tax + serviceCharge) * number + fee - couponAmount < 0) {
            tvPrice.setText("¥0");
        } else {
            tvPrice.setText("¥" + ((ticketPrice + tax + serviceCharge) * number + fee - couponAmount));
        }
        // A zero service charge hides its label, value and the extra text4 view; the charge then
        // adds nothing to the total.
        if (serviceCharge == 0) {
            tvServiceTip.setVisibility(View.GONE);
            tvService.setVisibility(View.GONE);
            text4.setVisibility(View.GONE);
        } else {
            tvServiceTip.setVisibility(View.VISIBLE);
            tvService.setVisibility(View.VISIBLE);
            text4.setVisibility(View.VISIBLE);
        }
        // A zero delivery fee hides its row, including text3.
        if (fee == 0) {
            tvExpressFeeTip.setVisibility(View.GONE);
            tvExpressFee.setVisibility(View.GONE);
            text3.setVisibility(View.GONE);
        } else {
            tvExpressFeeTip.setVisibility(View.VISIBLE);
            tvExpressFee.setVisibility(View.VISIBLE);
            text3.setVisibility(View.VISIBLE);
        }
        // A zero coupon hides its row, including tvText5.
        if (couponAmount == 0) {
            tvCouponAmountTip.setVisibility(View.GONE);
            tvCouponAmount.setVisibility(View.GONE);
            tvText5.setVisibility(View.GONE);
        } else {
            tvCouponAmountTip.setVisibility(View.VISIBLE);
            tvCouponAmount.setVisibility(View.VISIBLE);
            tvText5.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        // Closes with a plain finish(), since this class extends Activity, not BaseActivity.
        ivClear.setOnClickListener(view -> finish());
    }
}
