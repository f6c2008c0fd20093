/*
 * Lets the user create or edit an invoice title, either for a company (name plus tax
 * identification code) or for an individual (name plus mobile number). The intent's id picks the
 * mode. A non-zero id hides the type selector and asks the presenter for the stored invoice, which
 * comes back through getInvoiceDetail to fill the fields and record userId. The save button in the
 * title bar runs add0rUpdate, which checks the fields for the current invoiceType, builds a
 * parameter map and sends it to the presenter as an update or an add. A successful reply arrives
 * in refreshView(ResultObject, ...), which sets RESULT_OK and closes the screen.
 */
package com.tellalor.ticket.module.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.InvoiceInfo;
import com.tellalor.ticket.common.widget.TitleView;
import com.tellalor.ticket.module.account.iview.IAddInvoiceView;
import com.tellalor.ticket.module.account.presenter.AddInvoicePresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.HashMap;

/**
 * 添加或编辑发票
 */
public class AddInvoiceActivity extends BaseActivity implements View.OnClickListener, IAddInvoiceView {

    private TitleView titleView;
    private RelativeLayout selectLayout;
    private RelativeLayout btnEnterprise;
    private RelativeLayout btnPersonal;
    private ImageView ivEnterprise, ivPersonal;

    private AddInvoicePresenter mPresenter;

    private LinearLayout enterpriseLayout;
    private LinearLayout codeLayout;
    private LinearLayout personalLayout;
    private LinearLayout mobileLayout;

    private EditText etEnterprise, etIdentificationCode, etName, etMobile;

    // 企业名称或姓名
    private String name;
    // 纳税人识别码
    private String taxCode;
    // 手机号
    private String mobile;

    // 发票类型 true 公司 false 个人
    private boolean invoiceType = true;

    /**
     * Id of the invoice being edited, read from the intent; 0 means a new invoice is being added,
     * which decides both the selector visibility and whether add0rUpdate updates or adds.
     */
    private int id;
    /**
     * Owner id taken from the loaded invoice in getInvoiceDetail and sent back with an update; it
     * stays 0 when adding.
     */
    private int userId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_invoice);

        // initData runs before initView, so id is already known when initView decides whether to
        // show the type selector.
        initData();
        initView();
        setListener();
    }

    private void initData() {
        id = getIntent().getIntExtra("id",0);
        // The caller's invoice type, defaulting to company; it decides which fields add0rUpdate
        // validates and sends.
        invoiceType = getIntent().getBooleanExtra("invoiceType",true);

        // In edit mode the stored invoice is requested; the result is handled by getInvoiceDetail.
        if(id != 0){
            // 更新
            mPresenter.getInvoiceDetail(id);
        }
    }

    private void initView() {
        titleView = (TitleView) findViewById(R.id.titleView);

        selectLayout = (RelativeLayout)findViewById(R.id.selectLayout);
        btnEnterprise = (RelativeLayout)findViewById(R.id.rl_enterprise);
        btnPersonal = (RelativeLayout)findViewById(R.id.rl_personal);
        ivEnterprise = (ImageView)findViewById(R.id.iv1);
        ivPersonal = (ImageView)findViewById(R.id.iv2);


        enterpriseLayout = (LinearLayout)findViewById(R.id.enterpriseLayout);
        codeLayout = (LinearLayout)findViewById(R.id.codeLayout);
        personalLayout = (LinearLayout)findViewById(R.id.personalLayout);
        mobileLayout = (LinearLayout)findViewById(R.id.mobileLayout);

        etEnterprise = (EditText)findViewById(R.id.et_enterprise);
        etIdentificationCode = (EditText)findViewById(R.id.et_identification_code);
        etName = (EditText)findViewById(R.id.et_name);
        etMobile = (EditText)findViewById(R.id.et_mobile);

        titleView.setRightBtnVisibility(View.VISIBLE);
        titleView.setRightBtnText("保存");
        // Saving is started from the title bar's right button, not from a button inside the form.
        titleView.setRightBtnClickListener(v->add0rUpdate());

        // When editing, the type selector is hidden so the invoice type cannot be switched; when
        // adding, both options are offered.
        if(id != 0){
            selectLayout.setVisibility(View.GONE);
        } else {
            selectLayout.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {
        btnEnterprise.setOnClickListener(this);
        btnPersonal.setOnClickListener(this);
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
    public void onClick(View v) {
        // Switches between the two form variants: company shows the name and tax code rows,
        // individual shows the name and mobile rows, and the checkbox icons are swapped.
        // invoiceType is updated so add0rUpdate reads the matching fields.
        switch (v.getId()){
            //点击企业发票
            case R.id.rl_enterprise:
                ivEnterprise.setBackgroundResource(R.mipmap.icon_click_box_s);
                ivPersonal.setBackgroundResource(R.mipmap.icon_click_box_n);

                enterpriseLayout.setVisibility(View.VISIBLE);
                codeLayout.setVisibility(View.VISIBLE);
                personalLayout.setVisibility(View.GONE);
                mobileLayout.setVisibility(View.GONE);
                invoiceType = true;
                break;
            //点击个人发票
            case R.id.rl_personal:
                ivEnterprise.setBackgroundResource(R.mipmap.icon_click_box_n);
                ivPersonal.setBackgroundResource(R.mipmap.icon_click_box_s);

                enterpriseLayout.setVisibility(View.GONE);
                codeLayout.setVisibility(View.GONE);
                personalLayout.setVisibility(View.VISIBLE);
                mobileLayout.setVisibility(View.VISIBLE);
                invoiceType = false;
                break;
            default:
                break;
        }

    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter once and returns the same instance on later calls, so
        // getPresenter, initData and add0rUpdate all use one presenter.
        if(mPresenter == null){
            mPresenter = new AddInvoicePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void getInvoiceDetail(InvoiceInfo info) {
        // Keeps the owner id so add0rUpdate can send it back with the update.
        userId = info.getUserId();
        // The stored type picks which rows are shown; the title goes into the company name field
        // for a company invoice, or the personal name field otherwise.
        if(info.isInvoiceType()){
            enterpriseLayout.setVisibility(View.VISIBLE);
            codeLayout.setVisibility(View.VISIBLE);
            personalLayout.setVisibility(View.GONE);
            mobileLayout.setVisibility(View.GONE);

            etEnterprise.setText(info.getTitle());
            etIdentificationCode.setText(info.getIdentifyCode());
        } else {
            enterpriseLayout.setVisibility(View.GONE);
            codeLayout.setVisibility(View.GONE);
            personalLayout.setVisibility(View.VISIBLE);
            mobileLayout.setVisibility(View.VISIBLE);

            etName.setText(info.getTitle());
            etMobile.setText(info.getPhone());
        }
    }

    @Override
    public void showLoadingDlg() {
        // Errors from the dialog are printed and swallowed, so a failure to show the spinner does
        // not propagate to the caller.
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
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void showErrInfo(String message, String code) {
        showToast(message);
    }

    @Override
    public void hideErrInfo(String code) {

    }

    @Override
    public void refreshView(ResultObject data, String functionName) {
        // Any successful reply, add or update, is treated as a save: the caller gets RESULT_OK and
        // this screen is closed through ActivityManager.
        showToast("保存成功");
        setResult(RESULT_OK);
        ActivityManager.getInstance().finishActivity();
    }

    @Override
    public void refreshView(Object data, String functionName) {

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    // 编辑或者添加
    private void add0rUpdate() {

        // Each branch below returns with a toast on the first failing check, so nothing is sent
        // until every required field for the chosen type passes.
        HashMap<String,Object> params = new HashMap<>();
        // 发票类型 true 企业 false 个人
        params.put("invoiceType",invoiceType);

        if(invoiceType){
            name = etEnterprise.getText().toString();
            taxCode = etIdentificationCode.getText().toString();

            // Text is not trimmed here, so TextUtils.isEmpty rejects only a length of zero; a name
            // of spaces passes.
            if(TextUtils.isEmpty(name)){
                showToast("企业名称不能为空");
                return;
            } else if(TextUtils.isEmpty(taxCode)){
                showToast("识别码不能为空");
                return;
            }
            params.put("title",name);
            params.put("identifyCode",taxCode);

        } else {
            name = etName.getText().toString();
            mobile = etMobile.getText().toString();

            if(TextUtils.isEmpty(name)){
                showToast("姓名不能为空");
                return;
            } else if(TextUtils.isEmpty(mobile)){
                showToast("手机号码不能为空");
                return;
            } else if(!Utils.isMobileNum(mobile)){
                showToast("请输入正确的手机号");
                return;
            }

            params.put("title",name);
            params.put("phone",mobile);
        }

        // Edit mode adds id and the loaded userId to the map and calls the update method; adding
        // sends only the type and the field values.
        if(id != 0){
            // 更新
            params.put("id",id);
            params.put("userId",userId);
            mPresenter.updateOpportunityPerson(params);
        } else {
            // 添加
            mPresenter.addOpportunityPerson(params);
        }
    }
}
