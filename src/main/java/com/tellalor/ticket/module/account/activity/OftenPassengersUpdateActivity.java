/*
 * Add-or-edit form for a frequent passenger. It reads the passenger's fields and a serializable
 * list of documents from the launching Intent, fills the form, and shows up to three document
 * sections (types 0, 1 and 2), each tracked by its own boolean flag. The title's right button runs
 * submit(), which validates the form and sends a map to the presenter's update or add call; a
 * non-empty incoming name means update. When refreshView(ResultObject) is reached, the screen
 * returns RESULT_OK and closes. All four date fields share one lazily built picker, and a bottom
 * popup adds only the document types not yet shown.
 */
package com.tellalor.ticket.module.account.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.tellalor.ticket.common.utils.DatePlusUtils;
import com.tellalor.ticket.common.utils.PopupUtils;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.presenter.AddOpportunityPersonPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.DateFormatUtils;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.StringUtils;
import com.lorletec.ddbase.utils.UserUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class OftenPassengersUpdateActivity extends BaseActivity implements IBaseView {

    /**
     * Request code checked in onActivityResult; a matching result writes its converted date into
     * the ID card validity field.
     */
    public static final int OFTEN_PASSENGERS = 16;
    @BindView(R.id.titleView)
    TitleView titleView;
    @BindView(R.id.often_passengers_name)
    EditText oftenPassengersName;//姓名
    @BindView(R.id.tv_birth)
    TextView tvBirth;//出生日期
    @BindView(R.id.et_en_first_name)
    EditText etEnFirstName;//英文姓
    @BindView(R.id.et_en_name)
    EditText etEnName;//英文名
    @BindView(R.id.often_passengers_phone)
    EditText oftenPassengersPhone;//手机号
    @BindView(R.id.often_passengers_select_is_i)
    CheckBox oftenPassengersSelectIsI;//是否有我
    //编辑
    private boolean isUpdate;//是否进入编辑
    //姓名
    private String name;
    //英文姓
    private String enFirstName;
    //英文名
    private String enName;
    //出生日期
    private String birth;
    //是否有我
    private int isMe;
    //手机号
    private String phoneNum;
    //加密方式
    private int encryFlag = 1;
    //编辑id
    private int id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before initView because ButterKnife.bind there looks up views
        // in this layout, and initData must run first because initView reads the values it stores.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.often_passengers_update_layout);
        initData();
        initView();
    }

    /**
     * Missing string extras leave the fields null, and initView treats null like empty. The
     * field's starting encryFlag of 1 is always replaced here: an absent extra yields 0, as it
     * does for id and isMe.
     */
    private void initData() {
        name = getIntent().getStringExtra("name");
        enFirstName = getIntent().getStringExtra("enfirstname");
        enName = getIntent().getStringExtra("enname");
        idCard = getIntent().getStringExtra("idCard");
        phoneNum = getIntent().getStringExtra("phoneNum");
        birth = getIntent().getStringExtra("birthDate");
        id = getIntent().getIntExtra("id", 0);
        encryFlag = getIntent().getIntExtra("encryFlag", 0);
        isMe = getIntent().getIntExtra("isMe", 0);
        dated = getIntent().getStringExtra("dated");
        // Edit mode is decided only by whether a name was passed; the other extras play no part.
        if (TextUtils.isEmpty(name)) {
            isUpdate = false;
        } else {
            isUpdate = true;
        }

        // Unchecked cast of the document list; it stays null when the extra is absent, and
        // setCredDatas checks for that.
        credListBeans = (List<OpportunityPersonInfo.DetailListBean>) getIntent().getSerializableExtra("creds");
    }

    //证件列表
    private List<OpportunityPersonInfo.DetailListBean> credListBeans;
    //身份证
    private boolean hasIdCard = true;
    //护照
    private boolean hasPasspord;
    //港澳通行证
    private boolean hasHkm;
    //证件弹窗
    private PopupWindow credPopWindow;

    /**
     * In edit mode every section starts hidden with hasIdCard cleared, and setCredDatas then shows
     * only the types found in the passed list. In add mode the ID card section is shown by
     * default, and hasIdCard's initial true matches it.
     */
    private void initView() {
        ButterKnife.bind(this);
        if (!TextUtils.isEmpty(name)) {
            hasIdCard = false;
            llIdCard.setVisibility(View.GONE);
            oftenPassengersName.setText(name);
            titleView.setTitle("编辑常用旅客");

            setCredDatas();
        } else {
            titleView.setTitle("添加常用旅客");
            setCredState();
            llIdCard.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(enFirstName)) {
            etEnFirstName.setText(enFirstName);
        }
        if (!TextUtils.isEmpty(enName)) {
            etEnName.setText(enName);
        }
        if (!TextUtils.isEmpty(phoneNum)) {
            oftenPassengersPhone.setText(phoneNum);
        }
        if (!TextUtils.isEmpty(birth)) {
            tvBirth.setText(birth);
        }
        // Any nonzero isMe, not just 1, checks the box.
        if (isMe == 0) {
            oftenPassengersSelectIsI.setChecked(false);
        } else {
            oftenPassengersSelectIsI.setChecked(true);
        }

        titleView.setRightBtnClickListener(new TitleView.OnBtnClickListener() {
            @Override
            public void onClick(View view) {
                submit();
            }
        });

    }

    private void setCredState() {
        // The add row disappears only when all three flags are true. For example, when editing a
        // passenger who has only a passport, hasIdCard and hasHkm are false, so the row stays
        // visible.
        llAddCred.setVisibility(hasIdCard && hasPasspord && hasHkm ? View.GONE : View.VISIBLE);
    }

    /**
     * Types 0, 1 and 2 fill the ID card, passport and HK/Macau sections with the number and date,
     * and set the matching flag; other types are skipped. If a type appears twice, the later
     * entry's text overwrites the earlier one. setCredState runs even when the list is null, so
     * the add row stays visible in that case.
     */
    private void setCredDatas() {
        if (credListBeans != null) {
            for (OpportunityPersonInfo.DetailListBean credListBean : credListBeans) {
                if (credListBean.getType() == 0) {
                    llIdCard.setVisibility(View.VISIBLE);
                    hasIdCard = true;
                    oftenPassengersIdCard.setText(credListBean.getIdNumber());
                    oftenPassengersSelectValidityPeriod.setText(credListBean.getDated());
                } else if (credListBean.getType() == 1) {
                    hasPasspord = true;
                    llIdPassport.setVisibility(View.VISIBLE);
                    etPassport.setText(credListBean.getIdNumber());
                    tvPassportData.setText(credListBean.getDated());
                } else if (credListBean.getType() == 2) {
                    hasHkm = true;
                    llIdHkm.setVisibility(View.VISIBLE);
                    etHkm.setText(credListBean.getIdNumber());
                    tvHkmData.setText(credListBean.getDated());
                }
            }
        }
        setCredState();
    }

    private AddOpportunityPersonPresenter mPresenter;

    /**
     * Returns the field as it stands without creating it; getPresenter is the method that creates
     * the presenter.
     */
    @Override
    public BasePresenter setPresenter() {
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        // Created on first request and reused afterwards; submit calls this same instance.
        if (mPresenter == null) {
            mPresenter = new AddOpportunityPersonPresenter(this);
        }
        return mPresenter;
    }

    @BindView(R.id.iv_passport_delete)
    ImageView ivPassportDelete;
    @BindView(R.id.tv_hkm_data)
    TextView tvHkmData;
    @BindView(R.id.iv_hkm_delete)
    ImageView ivHkmDelete;
    @BindView(R.id.iv_id_delete)
    ImageView ivIdDelete;
    @BindView(R.id.tv_passport_data)
    TextView tvPassportData;
    @BindView(R.id.et_passport)
    EditText etPassport;
    @BindView(R.id.et_hkm)
    EditText etHkm;
    @BindView(R.id.tv_id_card_data)
    TextView oftenPassengersSelectValidityPeriod;
    @BindView(R.id.et_id_card)
    EditText oftenPassengersIdCard;
    @BindView(R.id.ll_id_hkm)
    LinearLayout llIdHkm;
    @BindView(R.id.ll_id_passport)
    LinearLayout llIdPassport;
    @BindView(R.id.ll_id_card)
    LinearLayout llIdCard;
    @BindView(R.id.ll_add_cred)
    LinearLayout llAddCred;

    @OnClick({R.id.iv_hkm_delete, R.id.iv_id_delete, R.id.iv_passport_delete, R.id.ll_add_cred, R.id.tv_birth, R.id.tv_hkm_data, R.id.tv_passport_data, R.id.tv_id_card_data})
    public void onViewClicked(View view) {
        // Each delete icon clears its flag, hides the section, empties its number and date, then
        // calls setCredState so the add row can reappear. Because submit reads the flags, a
        // deleted section's cleared text is never validated or sent.
        switch (view.getId()) {
            case R.id.iv_hkm_delete:
                hasHkm = false;
                llIdHkm.setVisibility(View.GONE);
                etHkm.setText("");
                tvHkmData.setText("");
                setCredState();

                break;
            case R.id.iv_id_delete:
                hasIdCard = false;
                llIdCard.setVisibility(View.GONE);
                oftenPassengersIdCard.setText("");
                oftenPassengersSelectValidityPeriod.setText("");
                setCredState();

                break;
            case R.id.iv_passport_delete:
                hasPasspord = false;
                llIdPassport.setVisibility(View.GONE);
                etPassport.setText("");
                tvPassportData.setText("");
                setCredState();

                break;
            case R.id.ll_add_cred:
                showCredPopWindow();
                break;
            // All four date views share one picker; the tapped TextView is passed in, so the
            // chosen date lands in that field.
            case R.id.tv_birth:
            case R.id.tv_hkm_data:
            case R.id.tv_id_card_data:
            case R.id.tv_passport_data:
                initDataPicker((TextView) view);
                break;
        }
    }

    @Override
    public void showLoadingDlg() {
        showWaitingDialog();
    }

    @Override
    public void hideLoadingDlg() {
        hideWaitingDialog();
    }

    @Override
    public void showErrInfo(String ex, String msg) {
        // Only the first argument is shown to the user; msg is not displayed.
        showToast(ex);
    }

    @Override
    public void hideErrInfo(String msg) {

    }

    @Override
    public void refreshView(Object t, String msg) {

    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    private String idCard;
    private String dated;

    /**
     * Any result delivered here is treated as success: the caller receives RESULT_OK and the
     * screen closes.
     */
    @Override
    public void refreshView(ResultObject result, String msg) {
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain));
    }

    /**
     * Checks run in a fixed order: name, English surname, English given name, mobile, birth date,
     * at least one document, then each flagged document. The first failure shows a toast and
     * returns, so nothing reaches the presenter until every check passes. Fields are read from the
     * views, not from the values passed in through the Intent.
     */
    private void submit() {
        //姓名
        String name = oftenPassengersName.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            showToast("请输入姓名");
            return;
        }
        //英文姓
        String surName = etEnFirstName.getText().toString().trim();
        if (TextUtils.isEmpty(surName)) {
            showToast("请输入英文姓");
            return;
        }
        //英文名
        String givenNames = etEnName.getText().toString().trim();
        if (TextUtils.isEmpty(givenNames)) {
            showToast("请输入英文名");
            return;
        }
        //手机号
        String mobile = oftenPassengersPhone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast("请输入联系电话");
            return;
        } else if (!Utils.isMobileNum(mobile)) {
            showToast("请输入正确的手机号");
            return;
        }
        //出生日期
        String birthDate = tvBirth.getText().toString().trim();
        if (TextUtils.isEmpty(birthDate)) {
            showToast("请输入出生日期");
            return;
        }

        // All three flags false means every section was deleted, so the passenger would have no
        // document.
        if (!hasIdCard && !hasPasspord && !hasHkm) {
            showToast("请至少添加一个证件");
            return;
        }

        //证件号码
        String idNumber = oftenPassengersIdCard.getText().toString().trim();
        if (hasIdCard) {
            if (TextUtils.isEmpty(idNumber)) {
                showToast("请输入身份证号码");
                return;
            } else if (!TextUtils.isEmpty(UserUtil.IDCardValidate(idNumber))) {
                showToast(UserUtil.IDCardValidate(idNumber));
                return;
            }

            if (StringUtils.isEmptyString(oftenPassengersSelectValidityPeriod.getText().toString().trim())) {
                showToast("请选择有效期");
                return;
            }
        }

        // In the 18-character mainland ID format, characters at indexes 6 to 13 hold the birth
        // date as yyyyMMdd, for example "19900307". This runs only after IDCardValidate accepted
        // the number. The converted date must exactly match the text in the birth date field, so
        // both must be in the same format.
        if (hasIdCard && !TextUtils.isEmpty(idNumber) && !tvBirth.getText().toString().trim().equals(DatePlusUtils.formatDate(DatePlusUtils.toBirthDay(idNumber.substring(6, 14))))){
            showToast("出生日期与身份证不符");
            return;
        }

        //护照号码
        String hzNumber = etPassport.getText().toString().trim();
        if (hasPasspord) {
            if (TextUtils.isEmpty(hzNumber)) {
                showToast("请输入护照号码");
                return;
            }
            if (StringUtils.isEmptyString(tvPassportData.getText().toString().trim())) {
                showToast("请选择有效期");
                return;
            }
        }

        //港澳通行证号码
        String HMTXZ = etHkm.getText().toString().trim();
        if (hasHkm) {
            if (TextUtils.isEmpty(HMTXZ)) {
                showToast("请输入港澳通行证号码");
                return;
            }
            if (StringUtils.isEmptyString(tvHkmData.getText().toString().trim())) {
                showToast("请选择有效期");
                return;
            }
        }


        //是否有我
        if (oftenPassengersSelectIsI.isChecked()) {
            isMe = 1;
        } else {
            isMe = 0;
        }

        // One entry is built per flagged section, always in the order ID card, passport, HK/Macau,
        // each tagged with the same type codes setCredDatas reads.
        List<OpportunityPersonInfo.DetailListBean> cardInfos = new ArrayList<>();

        if (hasIdCard) {
            OpportunityPersonInfo.DetailListBean idCardInfo = new OpportunityPersonInfo.DetailListBean();
            idCardInfo.setIdNumber(idNumber);
            idCardInfo.setType(0);
            idCardInfo.setDated(oftenPassengersSelectValidityPeriod.getText().toString().trim());
            cardInfos.add(idCardInfo);
        }
        if (hasPasspord){
            OpportunityPersonInfo.DetailListBean idCardInfo2 = new OpportunityPersonInfo.DetailListBean();
            idCardInfo2.setIdNumber(hzNumber);
            idCardInfo2.setType(1);
            idCardInfo2.setDated(tvPassportData.getText().toString().trim());
            cardInfos.add(idCardInfo2);
        }
        if (hasHkm){
            OpportunityPersonInfo.DetailListBean idCardInfo3 = new OpportunityPersonInfo.DetailListBean();
            idCardInfo3.setIdNumber(HMTXZ);
            idCardInfo3.setType(2);
            idCardInfo3.setDated(tvHkmData.getText().toString().trim());
            cardInfos.add(idCardInfo3);
        }
        // id and encryFlag are sent in both modes; in add mode id is 0 unless the Intent supplied
        // one.
        HashMap<String, Object> map = new HashMap<>();
        map.put("realName", name);
        map.put("surname", surName);
        map.put("givenNames", givenNames);
        map.put("mobile", mobile);
        map.put("birthDate", birthDate);
        map.put("detailList", cardInfos);
        map.put("personType", "CYLXR");
        map.put("encryFlag", encryFlag);
        map.put("userType", "GR");
        map.put("id", id);
        map.put("isMe", isMe);

        // The same map goes to either call; only isUpdate, fixed in initData, picks which.
        if (isUpdate) {
            mPresenter.updateOpportunityPerson(map);
        } else {
            mPresenter.addOpportunityPerson(map);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is ignored unless it is RESULT_OK, carries the OFTEN_PASSENGERS request code
        // and has data.
        if (RESULT_OK != resultCode) {
            return;
        }
        if (OftenPassengersUpdateActivity.OFTEN_PASSENGERS == requestCode) {
            if (data == null) {
                return;
            }
            String year = data.getStringExtra("year");
            String month = data.getStringExtra("month");
            String day = data.getStringExtra("day");
            String longStr = data.getStringExtra("date");
            String time = year + "-" + month + "-" + day;
            // Only the "date" extra, converted by longStr2MiddleStr, is shown; it always goes into
            // the ID card validity field.
            String date = DateFormatUtils.longStr2MiddleStr(longStr);
            oftenPassengersSelectValidityPeriod.setText(date);
        }
    }

    private void showCredPopWindow() {
        // Prevents stacking a second popup while one is open; otherwise a new PopupWindow is built
        // on each call.
        if (credPopWindow != null && credPopWindow.isShowing()) {
            return;
        }
        View popView = LayoutInflater.from(this).inflate(R.layout.dialog_select_cred, null);
        RelativeLayout rlShip1 = popView.findViewById(R.id.rl_ship1);
        // Rows for document types already shown are hidden, so each type can be added only once.
        rlShip1.setVisibility(hasIdCard ? View.GONE : View.VISIBLE);
        RelativeLayout rlShip2 = popView.findViewById(R.id.rl_ship2);
        rlShip2.setVisibility(hasPasspord ? View.GONE : View.VISIBLE);
        RelativeLayout rlShip3 = popView.findViewById(R.id.rl_ship3);
        rlShip3.setVisibility(hasHkm ? View.GONE : View.VISIBLE);
        FrameLayout parent = popView.findViewById(R.id.layout);
        PopupUtils.setBottomPadding(parent, this);
        TextView shipTv1 = popView.findViewById(R.id.tv_ship1);
        TextView shipTv2 = popView.findViewById(R.id.tv_ship2);
        TextView shipTv3 = popView.findViewById(R.id.tv_ship3);
        ImageView shipIv1 = popView.findViewById(R.id.iv_ship1);
        ImageView shipIv2 = popView.findViewById(R.id.iv_ship2);
        ImageView shipIv3 = popView.findViewById(R.id.iv_ship3);

        int width = getWindow().getDecorView().getWidth();
        int height = getWindow().getDecorView().getHeight();
        // Sized to the whole decor view and anchored at the top, so it covers the screen; a tap on
        // the outer layout dismisses it.
        credPopWindow = new PopupWindow(popView, width, height);
        credPopWindow.setContentView(popView);
        credPopWindow.setOutsideTouchable(false);
        credPopWindow.showAtLocation(getWindow().getDecorView(), Gravity.TOP
                , 0, 0);

        // Each row sets its flag before calling setCredState, so the add row hides once the third
        // type is added, then shows the section and closes the popup.
        rlShip1.setOnClickListener(view -> {

            hasIdCard = true;
            setCredState();
            llIdCard.setVisibility(View.VISIBLE);

            credPopWindow.dismiss();
        });
        rlShip2.setOnClickListener(view -> {

            hasPasspord = true;
            setCredState();
            llIdPassport.setVisibility(View.VISIBLE);

            credPopWindow.dismiss();
        });
        rlShip3.setOnClickListener(view -> {

            hasHkm = true;
            setCredState();
            llIdHkm.setVisibility(View.VISIBLE);

            credPopWindow.dismiss();
        });
        parent.setOnClickListener(view -> credPopWindow.dismiss());
    }

    /**
     * Lets the single shared picker forward each selection to whichever field opened it most
     * recently.
     */
    interface DataPickerOnSelect {

        void onTimeSelect(Date date);
    }

    DataPickerOnSelect dataPickerOnSelect;
    private TimePickerView timePickerView;

    /**
     * The picker is built only on the first call. The boolean array enables year, month and day
     * and disables hour, minute and second. Its dialog is pinned to the bottom at full width with
     * a light dim behind it.
     */
    private void initDataPicker(TextView view) {
        if (timePickerView == null) {
            timePickerView = new TimePickerBuilder(this, new OnTimeSelectListener() {
                @Override
                public void onTimeSelect(Date date, View v) {//选中事件回调
                    // Reads dataPickerOnSelect when a date is chosen, not when the picker is
                    // built, so the listener assigned below on each call decides the target.
                    dataPickerOnSelect.onTimeSelect(date);
                }
            })
                    .setType(new boolean[]{true, true, true, false, false, false})// 只显示年月日
                    .isDialog(true)
                    .build();
            Dialog mDialog = timePickerView.getDialog();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            timePickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            dialogWindow.setDimAmount(0.1f);//设置背景的黑暗度
        }
        // Replaced on every call so the picker writes to the latest tapped view; for example, 7
        // March 1990 becomes "1990-03-07".
        dataPickerOnSelect = new DataPickerOnSelect() {
            @Override
            public void onTimeSelect(Date date) {
                view.setText(DatePlusUtils.getFormatDate(date, "yyyy-MM-dd"));
            }
        };
        if (timePickerView != null) {
            timePickerView.show();
        }
    }
}
