/*
 * Changes the account phone number in two verified steps. A code is first sent to the stored
 * number and checked; once that check passes, the old-number section is hidden and the new-number
 * section is shown. A code is then sent to the new number and checked, and only then is the new
 * number saved locally and the screen closed. Clicks send requests through EditPhonePresenter, and
 * the results come back to refreshView by tag, which decides whether to start a countdown, switch
 * sections or save the number.
 */
package com.tellalor.ticket.module.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellalor.ticket.R;
import com.tellalor.ticket.common.utils.LoginUtil;
import com.tellalor.ticket.common.widget.TimeCount;
import com.tellalor.ticket.module.account.iview.IEditPhoneView;
import com.tellalor.ticket.module.account.presenter.EditPhonePresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 修改手机号
 */
public class EditPhoneNoActivity extends BaseActivity implements IEditPhoneView {
    @BindView(R.id.et_new_phone)
    EditText etNewPhone;
    @BindView(R.id.et_code_first)
    EditText etCodeFirst;
    @BindView(R.id.et_code_sec)
    EditText etCodeSec;
    @BindView(R.id.tv_origin_phone)
    TextView tvOriginPhone;
    @BindView(R.id.btn_get_code_first)
    Button btnFirst;
    @BindView(R.id.btn_get_code_sec)
    Button btnSec;
    @BindView(R.id.ll_origin)
    LinearLayout llOrigin;
    @BindView(R.id.ll_new)
    LinearLayout llNew;

    /**
     * Countdown shown on the code button that was pressed; it is cancelled in onDestroy.
     */
    private TimeCount mTimeCount;
    private EditPhonePresenter mEditPhonePresenter;
    /**
     * Remembers which code button started the request, so the countdown in refreshView runs on
     * that button.
     */
    private Button mCurrentButton;
    /**
     * New number captured when the final check is submitted; refreshView saves this number rather
     * than reading the text field again.
     */
    private String mPendingPhone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        ButterKnife.bind(this);
        String userPhone = LoginUtil.getUserPhone(this);
        // Masks the middle four of eleven consecutive digits, e.g. 12345678901 becomes
        // 123****8901; a number without such a run is shown unchanged.
        userPhone = userPhone.replaceAll("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
        tvOriginPhone.setText("请输入 " + userPhone + " 收到的短信验证码");
    }

    /**
     * The switch below handles four view ids; a click whose id matches none of them does nothing.
     */
    @OnClick({2131230942, 2131230943, 2131230809, 2131230810, 2131230817, 2131230835})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.btn_get_code_first: {
                mCurrentButton = btnFirst;

                // The "old" flag sends the code to the number already stored for the account.
                mEditPhonePresenter.getUpdateMobileCode(LoginUtil.getUserPhone(this), "old");
                break;
            }
            case R.id.btn_get_code_sec:
                mCurrentButton = btnSec;
                // The new number must be non-empty before a code is requested for it;
                // mCurrentButton is already set even when this returns early.
                if (TextUtils.isEmpty(etNewPhone.getText().toString().trim())) {
                    showToast(getString(R.string.input_phone_number));
                    return;
                }
                mEditPhonePresenter.getUpdateMobileCode(etNewPhone.getText().toString().trim(), "new");

                break;
            case R.id.btn_next: {
                String code = etCodeFirst.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.input_verification_code));
                    return;
                }
                // Verifies the first code against the stored number; on success refreshView
                // switches to the new-number section.
                mEditPhonePresenter.checkOldMobileCode(LoginUtil.getUserPhone(this), code);
                break;
            }
            case R.id.btn_sure: {
                String code = etCodeSec.getText().toString().trim();
                // Both the new number and its code must be non-empty before the check request is
                // sent.
                if (TextUtils.isEmpty(etNewPhone.getText().toString().trim())) {
                    showToast(getString(R.string.input_phone_number));
                    return;
                }

                if (TextUtils.isEmpty(code)) {
                    showToast(getString(R.string.input_verification_code));
                    return;
                }
                mPendingPhone = etNewPhone.getText().toString().trim();
                mEditPhonePresenter.checkNewMobileCode(mPendingPhone, code);
                break;
            }
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Created once and reused, so getPresenter and the click handlers all work with the same
        // presenter.
        if (mEditPhonePresenter == null) {
            mEditPhonePresenter = new EditPhonePresenter(this);
        }
        return mEditPhonePresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mEditPhonePresenter;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public void refreshView(Object obj, String tag) {

    }

    @Override
    public void showLoadingDlg() {
        // Exceptions from showing or hiding the dialog are printed and swallowed, so a failed
        // dialog call does not stop the request flow.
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
    public void showErrInfo(String info, String tag) {
        showToast(info);
    }

    @Override
    public void hideErrInfo(String tag) {

    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void refreshView(ResultObject resultObject, String tag) {
        // A successful code request starts a 60-second countdown (60000 ms, ticking every 1000 ms)
        // on whichever button made the request.
        if (tag.equals("get_update_mobile_code")) {
            mTimeCount = new TimeCount(1000 * 60, 1000, mCurrentButton);
            mTimeCount.start();
        } else if (tag.equals("check_old_mobile_code")) {
            llOrigin.setVisibility(View.GONE);
            llNew.setVisibility(View.VISIBLE);
        } else if (tag.equals("check_new_mobile_code")) {
            String newPhone = mPendingPhone;
            // The stored phone changes only after the server accepts the new code. It is the
            // number that was submitted with that code.
            SharedPreferenceManager.getInstance(this).setUserPhone(newPhone);
            showToast("手机号更新成功");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops the countdown from ticking after the activity is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
        }
        super.onDestroy();
    }

    @Override
    protected void setStatusBar() {
        // Tints the status bar with the app's main colour.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }
}
