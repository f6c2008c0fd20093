/*
 * Shows a full-screen payment popup over an activity and hands every user action to a
 * caller-supplied listener. The constructor registers a soft-keyboard listener once. Each show()
 * inflates a new content view, fills in the total price and wires the card, next-step, SMS-code
 * and pay buttons to the listener. The listener receives the relevant views, so the caller reads
 * the code, writes the chosen card and switches between the pay and SMS-pay sections. The keyboard
 * handlers pad whichever layout the most recent show() created.
 */
package com.tellalor.ticket.common.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.TimeCount;

public class PopupPersonPayWindow {

    private Activity context;
    private PopupWindow payPopupWindow;
    private FrameLayout layout;
    /**
     * Starts as "0.00" and is overwritten by every show() call with the price it was given; it is
     * displayed with a "¥" prefix.
     */
    private String strTotalPrice = "0.00";
    private TimeCount timeCount;
    private OnPopupPersonPayWindowListener popupPersonPayWindowListener;
    /**
     * Replaced on every show(); the same view is passed to goSelectCard so the caller can write
     * the selected card into it.
     */
    TextView bankNo;

    public PopupPersonPayWindow(Activity context, OnPopupPersonPayWindowListener popupPersonPayWindowListener) {
        this.context = context;
        this.popupPersonPayWindowListener = popupPersonPayWindowListener;
        // The keyboard listener is registered before any layout exists, so its handlers must
        // tolerate a null layout until the first show().
        setInputListener();
    }

    public String getStrTotalPrice() {
        return strTotalPrice;
    }

    public void setStrTotalPrice(String strTotalPrice) {
        this.strTotalPrice = strTotalPrice;
    }

    public void show(Long paymentId, int orderType, String totalPriceStr) {
        showPersonPayWindow(paymentId, orderType, totalPriceStr);
    }

    private void showPersonPayWindow(final Long paymentId, final int orderType, String TotalPriceStr) {

        // A second show() while the popup is visible is ignored, so no second popup or button
        // wiring is created.
        if (payPopupWindow != null && payPopupWindow.isShowing()) {
            return;
        }
        // Inflated anew on every call, so fields typed into a previous popup start empty again;
        // the layout field is repointed so keyboard padding targets this view.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_pay_tonglian, null);
        layout = (FrameLayout) contentView.findViewById(R.id.layout);
        PopupUtils.setBottomPadding(layout, context);
        TextView tonglianPay;
        TextView totalPrice, tvToNext;
        LinearLayout payLayout, smsPayLayout;
        final TextView getSmsCode, tvPhoneNo;
        tonglianPay = (TextView) contentView.findViewById(R.id.tv_to_pay);
        totalPrice = (TextView) contentView.findViewById(R.id.tv_total_price);
        payLayout = (LinearLayout) contentView.findViewById(R.id.ll_pay);
        smsPayLayout = (LinearLayout) contentView.findViewById(R.id.ll_sms_pay);
        tvToNext = (TextView) contentView.findViewById(R.id.tv_to_next);
        getSmsCode = (TextView) contentView.findViewById(R.id.tv_get_sms_code);
        tvPhoneNo = (TextView) contentView.findViewById(R.id.tv_phone_no);
        final EditText etCode = (EditText) contentView.findViewById(R.id.et_code);
        bankNo = (TextView) contentView.findViewById(R.id.tv_bank_no);
        // Built with 60000 ms total and 1000 ms steps on the get-code button; it is only created
        // here and not started.
        timeCount = new TimeCount(60000L, 1000L, getSmsCode);

        strTotalPrice = TotalPriceStr;
        totalPrice.setText("¥" + strTotalPrice);

        // Passes the views themselves rather than values, so the listener decides what to read,
        // write or toggle.
        bankNo.setOnClickListener(v -> popupPersonPayWindowListener.goSelectCard(bankNo));

        tvToNext.setOnClickListener(v -> popupPersonPayWindowListener.toNext(tvPhoneNo, payLayout, smsPayLayout));

        getSmsCode.setOnClickListener(v -> popupPersonPayWindowListener.getSmsCode());

        tonglianPay.setOnClickListener(v -> popupPersonPayWindowListener.toPay(etCode));

        // 设置弹出窗体的宽和高,这里设置充满屏幕显示
        int width = context.getWindow().getDecorView().getWidth();
        // Sized from the decor view's current measured size, so the popup covers the activity
        // window.
        int height = context.getWindow().getDecorView().getHeight();

        payPopupWindow = new PopupWindow(contentView, width, height);

        // 设置弹出窗体可获取焦点
        payPopupWindow.setFocusable(true);
        // Focusable plus INPUT_METHOD_NEEDED lets the code EditText raise the keyboard;
        // ADJUST_RESIZE then shrinks the window instead of covering the inputs.
        payPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        payPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // 设置popupWindow的布局View
        payPopupWindow.setContentView(contentView);
        // 点击窗口外部不消失，通过关闭按钮关闭
        payPopupWindow.setOutsideTouchable(false);
        // 依据父控件从顶部弹出，location为0,0
        payPopupWindow.showAtLocation(context.getWindow().getDecorView(), Gravity.TOP, 0, 0);

        // 关闭弹出框
        contentView.findViewById(R.id.iv_close).setOnClickListener(v -> payPopupWindow.dismiss());
        // 拦截内容区域的点击
        contentView.findViewById(R.id.ll_pay).setOnClickListener(v -> {

        });

    }


    private void setInputListener() {
        SoftKeyBoardListener.setListener(context, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Pads the layout by the keyboard height so the lower inputs stay above the
                // keyboard.
                if (layout != null) {
                    PopupUtils.setBottomPadding(layout, context, height);
                }
            }

            @Override
            public void keyBoardHide(int height) {
                if (layout != null) {
                    // Restores the default bottom padding once the keyboard hides.
                    PopupUtils.setBottomPadding(layout, context);
                }
            }
        });
    }

    public void dismiss() {
        // Safe to call before any show(), since the popup is only created there.
        if (payPopupWindow != null) {
            payPopupWindow.dismiss();
        }
    }

    /**
     * Each method fires from one button in the popup; the listener owns all payment, SMS and
     * card-selection logic.
     */
    public interface OnPopupPersonPayWindowListener {
        // 支付
        void toPay(EditText etCode);
        // 获取验证码
        void getSmsCode();
        // 下一步
        void toNext(TextView tvPhoneNo, LinearLayout payLayout, LinearLayout smsPayLayout);
        // 选择银行卡
        void goSelectCard(TextView bankNo);
    }
}
