/*
 * Form screen that either creates an address with a contact name and phone, or edits an existing
 * one. The integer "id" intent extra chooses the mode: 0 means add, and any other value means edit
 * that record. In edit mode, initData asks AddAddressPresenter for the record, and
 * getAddressDetail fills the four fields and keeps the owner's userId for the later update. The
 * title bar's save button validates the fields, builds a parameter map, and calls addAddress or
 * updateAddress. When a ResultObject reply reaches refreshView, it shows a toast, sets RESULT_OK
 * and closes the screen.
 */
package com.tellalor.ticket.module.account.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.AddressInfo;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.iview.IAddAddressView;
import com.tellalor.ticket.module.account.presenter.AddAddressPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

public class AddAddressActivity extends BaseActivity implements IAddAddressView, View.OnClickListener {

    private TitleView titleView;
    private EditText etName;
    private EditText etMobile;
    private EditText etRegion;
    private EditText etAddress;
    private ImageView ivClear;

    private AddAddressPresenter mPresenter;
    private String name;
    private String mobile;
    private String region;
    private String address;
    /**
     * 0 means a new address; the value is read from the intent in initData.
     */
    private int id;
    /**
     * Only getAddressDetail fills this, and it is sent with updates; it stays 0 when adding.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_address);

        // initData runs before initView because the title text depends on id.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        id = getIntent().getIntExtra("id", 0);
        if(id != 0){
            // mPresenter is only assigned in setPresenter, so that method must have run before
            // this point. The record arrives later through getAddressDetail.
            mPresenter.getAddressDetail(id);
        }
    }

    private void initView() {

        titleView = (TitleView) findViewById(R.id.titleView);
        etName = (EditText) findViewById(R.id.et_name);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etRegion = (EditText) findViewById(R.id.et_region);
        etAddress = (EditText) findViewById(R.id.et_address);
        ivClear = (ImageView) findViewById(R.id.iv_clear);

        titleView.setRightBtnVisibility(View.VISIBLE);
        titleView.setRightBtnText("保存");

        if(id != 0){
            titleView.setTitle("编辑地址");
        }else{
            titleView.setTitle("添加地址");
        }
    }

    private void setListener() {
        ivClear.setOnClickListener(this);
        // Trims all four fields and checks them in form order, so the first blank one is the one
        // reported. The phone format is checked only after every field is filled.
        titleView.setRightBtnClickListener((v) -> {
            name = etName.getText().toString().trim();
            mobile = etMobile.getText().toString().trim();
            region = etRegion.getText().toString().trim();
            address = etAddress.getText().toString().trim();
            if(TextUtils.isEmpty(name)){
                showToast("请填写联系人");
                return;
            }
            if(TextUtils.isEmpty(mobile)){
                showToast("请填写联系电话");
                return;
            }
            if(TextUtils.isEmpty(region)){
                showToast("请填写所在区域");
                return;
            }
            if(TextUtils.isEmpty(address)){
                showToast("请填写详细地址");
                return;
            }
            if(!Utils.isMobileNum(mobile)){
                showToast("请填写正确的手机号");
                return;
            }
            // The region text goes out under the key "address", and the detail text goes out under
            // "addressDetail".
            HashMap<String,Object> params = new HashMap<>();
            params.put("linkName",name);
            params.put("linkPhone",mobile);
            params.put("address",region);
            params.put("addressDetail",address);
            if(id == 0){
                mPresenter.addAddress(params);
            }else{
                // Edits also send the record id and the userId that getAddressDetail loaded; adds
                // send neither.
                params.put("id",id);
                params.put("userId",userId);
                mPresenter.updateAddress(params);
            }
        });
        etAddress.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Keeps the clear icon in step with the detail field, so it hides again once the
                // icon empties the field.
                if(editable.toString().length() == 0){
                    ivClear.setVisibility(View.GONE);
                }else{
                    ivClear.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.iv_clear){
            etAddress.setText("");
        }
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public BasePresenter setPresenter() {
        if(mPresenter == null){
            mPresenter = new AddAddressPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public void showLoadingDlg() {
        // Any exception from the dialog is printed and swallowed, so it does not reach the
        // presenter that called this.
        try{
            showWaitingDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void hideLoadingDlg() {
        try{
            hideWaitingDialog();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void showErrInfo(String code, String desc) {
        // Only the code is shown as the toast text, and desc is not displayed.
        showToast(code);
    }

    @Override
    public void hideErrInfo(String code) {

    }

    @Override
    public void refreshView(Object obj, String method) {

    }

    @Override
    public void refreshView(ResultObject obj, String method) {
        // This runs for both add and update replies, so both show the same success text.
        showToast("添加成功");
        // RESULT_OK is returned to the launching screen before ActivityManager closes this one.
        setResult(RESULT_OK);
        ActivityManager.getInstance().finishActivity();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public void getAddressDetail(AddressInfo info){
        etName.setText(info.getLinkName());
        etMobile.setText(info.getLinkPhone());
        etRegion.setText(info.getAddress());
        etAddress.setText(info.getAddressDetail());
        userId = info.getUserId();
    }
}
