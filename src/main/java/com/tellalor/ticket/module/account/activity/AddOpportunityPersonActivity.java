/*
 * Form for adding or editing a person record: name, ID card number, mobile number and an on/off
 * flag for encrypting the record. Values passed in the intent prefill the form, and a non-empty
 * name extra switches the screen into edit mode with its own title. The confirm button validates
 * the fields, packs them into a parameter map with fixed person and user type codes, and hands it
 * to the presenter's update or add call. A successful reply sets RESULT_OK and closes the screen.
 */
package com.tellalor.ticket.module.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.presenter.AddOpportunityPersonPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.ToastUtils;
import com.lorletec.ddbase.utils.UserUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 添加或编辑招待人
 */
public class AddOpportunityPersonActivity extends BaseActivity implements View.OnClickListener,IBaseView{

    private Button btnSure;
    private TitleView titleView;

    private EditText etName;// 姓名
    private EditText etIdcard;// 身份证号
    private EditText etPhoneNum;//手机号码

    private String name;
    private String idCard;
    private String phoneNum;
    /**
     * Record id from the intent, 0 when absent; it is put into the map for both add and update.
     */
    private int id;

    private AddOpportunityPersonPresenter mPresenter;

    //判断是修改还是添加
    private boolean isUpdate;

    private ImageView ivSwitch;//招待人信息加密开关
    /**
     * 1 means encryption on, 0 off; initData overwrites this initializer, and a missing extra
     * gives 0.
     */
    private int encryFlag = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_opportunity_person);

        initData();
        initView();
        setListener();
    }

    private void initData() {
        name = getIntent().getStringExtra("name");
        idCard = getIntent().getStringExtra("idCard");
        phoneNum = getIntent().getStringExtra("phoneNum");
        id = getIntent().getIntExtra("id",0);
        encryFlag = getIntent().getIntExtra("encryFlag",0);
        // Edit mode is inferred from the name extra alone, so a caller that passes an id but no
        // name is treated as adding.
        if(TextUtils.isEmpty(name)){
            isUpdate = false;
        }else{
            isUpdate = true;
        }
    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);

        btnSure = (Button) findViewById(R.id.btn_sure);
        etName = (EditText)findViewById(R.id.et_name);
        etIdcard = (EditText)findViewById(R.id.et_idcard);
        etPhoneNum = (EditText)findViewById(R.id.et_phoneNum);
        ivSwitch = (ImageView)findViewById(R.id.iv_switch);

        if(!TextUtils.isEmpty(name)){
            //表示为修改
            etName.setText(name);
            titleView.setTitle("编辑招待人信息");
        }else{
            //表示为添加
            titleView.setTitle("添加招待人信息");
        }

        if(!TextUtils.isEmpty(idCard)){
            etIdcard.setText(idCard);
        }
        if(!TextUtils.isEmpty(phoneNum)){
            etPhoneNum.setText(phoneNum);
        }

        // The switch icon mirrors encryFlag; any value other than 1 shows it as off.
        if(encryFlag == 1){
            ivSwitch.setBackgroundResource(R.mipmap.icon_open_button);
        }else{
            ivSwitch.setBackgroundResource(R.mipmap.icon_close_button);
        }
    }

    private void setListener() {
        btnSure.setOnClickListener(this);
        ivSwitch.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_sure:
                // These locals shadow the fields of the same name, so saving uses what is in the
                // inputs now, trimmed of surrounding spaces, not the intent values.
                String name = etName.getText().toString().trim();
                String idCard = etIdcard.getText().toString().trim();
                String phoneNum = etPhoneNum.getText().toString().trim();

                // Checks run in order and only the first failure is shown; the ID card check comes
                // last, after the phone format check.
                if(TextUtils.isEmpty(name)){
                    showToast("姓名不能为空");
                } else if(TextUtils.isEmpty(idCard)){
                    showToast("身份证号不能为空");
                } else if(TextUtils.isEmpty(phoneNum)){
                    showToast("手机号码不能为空");
                }else if(!Utils.isMobileNum(phoneNum)){
                    showToast("请输入正确的手机号");
                } else {
                    // A non-empty result from IDCardValidate is taken as the error message: it is
                    // shown and the save stops.
                    if(!TextUtils.isEmpty(UserUtil.IDCardValidate(idCard))){
                        ToastUtils.toast(this,UserUtil.IDCardValidate(idCard));
                        return;
                    }

                    // The ID number is sent as a one-element detail list whose entry has type 0.
                    List<OpportunityPersonInfo.DetailListBean> list = new ArrayList<>();
                    OpportunityPersonInfo.DetailListBean idCardInfo = new OpportunityPersonInfo.DetailListBean();
                    idCardInfo.setIdNumber(idCard);
                    idCardInfo.setType(0);
                    list.add(idCardInfo);

                    HashMap<String,Object> params = new HashMap<>();
                    params.put("realName",name);
                    params.put("mobile",phoneNum);
                    params.put("detailList",list);
                    // personType and userType are fixed codes sent on every save.
                    params.put("personType","ZDRY");
                    params.put("encryFlag",encryFlag);
                    params.put("userType","QY");
                    params.put("id",id);

                    if(isUpdate){
                        mPresenter.updateOpportunityPerson(params);
                    }else{
                        mPresenter.addOpportunityPerson(params);
                    }
                }
                break;
            case R.id.iv_switch:
                // Toggles between 0 and 1 and swaps the icon; the new value is only sent when the
                // form is saved.
                if(encryFlag == 0){
                    encryFlag = 1;
                    ivSwitch.setBackgroundResource(R.mipmap.icon_open_button);
                }else{
                    encryFlag = 0;
                    ivSwitch.setBackgroundResource(R.mipmap.icon_close_button);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        if(mPresenter == null){
            mPresenter = new AddOpportunityPersonPresenter(this);
        }
        return mPresenter;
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
    public IBaseView setBaseView() {
        return this;
    }

    @Override
    public void showLoadingDlg() {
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
    public void showErrInfo(String message, String code) {
        showToast(message);
    }

    @Override
    public void refreshView(ResultObject data, String functionName) {
        // Any successful reply closes the screen with RESULT_OK and no toast.
        setResult(RESULT_OK);
        ActivityManager.getInstance().finishActivity();
    }

    @Override
    public void hideErrInfo(String code) {

    }

    @Override
    public void refreshView(Object data, String functionName) {

    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

}
