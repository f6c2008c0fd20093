/*
 * Form for asking for a reimbursement voucher, with a choice between a paper and an electronic
 * voucher. Tapping either option marks its checkbox image and unmarks the other. It also switches
 * between the paper fields (delivery mode and address) and the electronic email field, and changes
 * the submit button's label. Nothing is preselected in code, so the starting visibility comes from
 * the layout until the user taps an option. The detailed-list and invoice-title sections are
 * looked up but never toggled, so they stay the same in both modes.
 */
package com.tellalor.ticket.module.plane.activity;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tellalor.ticket.R;
import com.tellalor.ticket.module.plane.presenter.ReimbursementPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * Implements IBaseView directly; the presenter created in setPresenter is the only link to the
 * base presenter machinery.
 */
public class ReimbursementActivity extends BaseActivity implements IBaseView, View.OnClickListener {
    private RelativeLayout btnPaperVouchers;
    private RelativeLayout btnElectronicVouchers;
    private ImageView ivPaperVouchers;
    private ImageView ivElectronicVouchers;
    private ConstraintLayout detailedListLayout;
    private ConstraintLayout modeLayout;
    private ConstraintLayout deliveryAddressLayout;
    private ConstraintLayout invoiceTitleLayout;
    private ConstraintLayout emailLayout;
    private Button btnSubmit;
    private ReimbursementPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reimbursement);
        // No initData step here: the screen takes no launch extras, and no request is made on
        // start.
        initView();
        setListener();
    }

    private void initView() {
        btnPaperVouchers = findViewById(R.id.rl_paper_vouchers);
        btnElectronicVouchers = findViewById(R.id.rl_electronic_vouchers);
        ivPaperVouchers = findViewById(R.id.iv_paper_vouchers);
        ivElectronicVouchers = findViewById(R.id.iv_electronic_vouchers);
        detailedListLayout = findViewById(R.id.detailedListLayout);
        modeLayout = findViewById(R.id.modeLayout);
        invoiceTitleLayout = findViewById(R.id.invoiceTitleLayout);
        deliveryAddressLayout = findViewById(R.id.deliveryAddressLayout);
        emailLayout = findViewById(R.id.emailLayout);
        btnSubmit = findViewById(R.id.btn_submit);
    }

    /**
     * Only the two option rows and the submit button take clicks. The checkbox images change only
     * through their parent rows.
     */
    private void setListener() {
        btnPaperVouchers.setOnClickListener(this);
        btnElectronicVouchers.setOnClickListener(this);
        btnSubmit.setOnClickListener(this);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        // Lazy creation keeps a single presenter per activity.
        if (mPresenter == null) {
            mPresenter = new ReimbursementPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void refreshView(ResultObject pojo, String action) {

    }

    @Override
    public void refreshView(Object pojo, String action) {

    }

    @Override
    protected void setStatusBar() {
        // The status bar uses the main app color, like the flight detail screen.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public void showErrInfo(String pojo, String action) {
        // Errors are shown only as a toast.
        showToast(pojo);
    }

    @Override
    public void hideErrInfo(String pojo) {

    }

    @Override
    public void showLoadingDlg() {
        // Dialog failures are printed and ignored so that they cannot crash the form.
        try {
            showWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoadingDlg() {
        try {
            hideWaitingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Paper mode marks its own box, clears the electronic one, and shows the delivery mode
            // and address. It hides the email field and relabels the button for paying the mailing
            // fee.
            case R.id.rl_paper_vouchers:
                ivPaperVouchers.setBackgroundResource(R.mipmap.icon_click_box_s);
                ivElectronicVouchers.setBackgroundResource(R.mipmap.icon_click_box_n);
                modeLayout.setVisibility(View.VISIBLE);
                deliveryAddressLayout.setVisibility(View.VISIBLE);
                emailLayout.setVisibility(View.GONE);
                btnSubmit.setText("支付邮寄费");
                break;
            // Electronic mode does the reverse: it marks its own box, hides the mode and address
            // sections, shows the email field, and uses the plain submit label.
            case R.id.rl_electronic_vouchers:
                ivPaperVouchers.setBackgroundResource(R.mipmap.icon_click_box_n);
                ivElectronicVouchers.setBackgroundResource(R.mipmap.icon_click_box_s);
                modeLayout.setVisibility(View.GONE);
                deliveryAddressLayout.setVisibility(View.GONE);
                emailLayout.setVisibility(View.VISIBLE);
                btnSubmit.setText("提交");
                break;
            case R.id.btn_submit:

                break;

            default:
                break;
        }
    }
}
