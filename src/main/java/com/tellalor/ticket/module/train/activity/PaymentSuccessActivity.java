/*
 * Shows the outcome screen after a payment, with the paid amount taken from the launching intent
 * and two buttons that route the user onward. onCreate reads the "from" extra first, and onClick
 * later uses it to choose which order list to open. Each route first starts MainActivity and then,
 * where needed, an order list on top of it, before finishing this screen so that Back lands on the
 * main screen. A 15-second countdown path can swap the success panel for a waiting panel and
 * restore it when the timer ends, and onDestroy cancels that timer.
 */
package com.tellalor.ticket.module.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TimeCountBase;
import com.tellalor.ticket.module.account.activity.AllOrderListActivity;
import com.tellalor.ticket.module.plane.activity.PlaneOrderListActivity;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class PaymentSuccessActivity extends BaseActivity implements View.OnClickListener {

    private ConstraintLayout clSuc;
    private ConstraintLayout clWait;
    private TextView tvPaymentMoney, tvLookOrder, tvGotoHome;
    private String from;
    private TimeCountBase timeCountBase;
    private int fromPay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_success);
        // Read before the listeners are attached so onClick always sees the caller's value; a
        // missing extra leaves it null, which falls into the non-"allOrder" branch.
        from = getIntent().getStringExtra("from");
        initView();
        setListener();
    }


    private void initView() {
        tvPaymentMoney = (TextView) findViewById(R.id.tv_payment_money);
        tvLookOrder = (TextView) findViewById(R.id.tv_look_order);
        tvGotoHome = (TextView) findViewById(R.id.tv_goto_home);
        clSuc = (ConstraintLayout) findViewById(R.id.cl_suc);
        clWait = (ConstraintLayout) findViewById(R.id.cl_wait);
        // The amount is shown exactly as the caller formatted it; no price arithmetic happens
        // here.
        tvPaymentMoney.setText(getIntent().getStringExtra("strTotalPrice"));

    }

    private void setListener() {
        tvLookOrder.setOnClickListener(this);
        tvGotoHome.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goto_home:
                Intent intent1 = new Intent(this, MainActivity.class);
                startActivity(intent1);
                finish();
                break;
            case R.id.tv_look_order:
                // For the all-orders caller, MainActivity is started with from="order" and
                // AllOrderListActivity is started on top of it, so leaving the list returns to the
                // main screen rather than to this page.
                if ("allOrder".equals(from)) {
                    Intent intent3 = new Intent(this, MainActivity.class);
                    intent3.putExtra("from", "order");
                    startActivity(intent3);
                    Intent intent = new Intent(this, AllOrderListActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    // getIntExtra defaults to 0 when the extra is absent, so only an explicit 1
                    // opens the train order list (queryType 1); every other value, including a
                    // missing one, opens the plane order list with bookType 1.
                    if (getIntent().getIntExtra("fromPay",0) == 1) {
                        Intent intent2 = new Intent(this, TrainOrderActivity.class);
                        intent2.putExtra("queryType", 1);
                        startActivity(intent2);
                    } else {
                        Intent intentPlane = new Intent(this, PlaneOrderListActivity.class);
                        intentPlane.putExtra("bookType", 1);
                        startActivity(intentPlane);
                    }
                    // Finishing after the starts keeps this screen out of the back stack in both
                    // branches.
                    finish();
                }
                break;
        }
    }

    /**
     * Hides the success panel and shows the waiting panel for 15000 ms, ticking every 1000 ms,
     * then swaps them back in onFinish.
     */
    private void wait15s() {
        showWaitingDialog();
        clSuc.setVisibility(View.GONE);
        clWait.setVisibility(View.VISIBLE);
        timeCountBase = new TimeCountBase(15 * 1000L, 1 * 1000);
        timeCountBase.start();
        timeCountBase.setCountCallback(new TimeCountBase.TimeCountCallback() {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division drops the fraction, so 14500 ms left shows as "14秒".
                setWaitingDialogTips(millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                hideWaitingDialog();
                clSuc.setVisibility(View.VISIBLE);
                clWait.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The timer is created only by wait15s, so it can still be null here and has to be checked
        // before cancel.
        if (timeCountBase != null) {
            timeCountBase.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public HashMap<String, String> addExtParams() {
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

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
