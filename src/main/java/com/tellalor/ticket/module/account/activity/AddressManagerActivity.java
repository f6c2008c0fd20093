/*
 * Shows the user's saved addresses in a list and lets them add one or pick one. The from extra
 * selects what a row tap does. From the account screen a tap opens AddAddressActivity to edit that
 * address; from booking, a tap returns the address fields to the caller and closes. The list is
 * requested from the presenter on start and again whenever AddAddressActivity returns RESULT_OK,
 * and each reply rebuilds the adapter in getAddressList.
 */
package com.tellalor.ticket.module.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.AddressInfo;
import com.tellalor.ticket.module.account.adapter.AddressAdapter;
import com.tellalor.ticket.module.account.iview.IAddressView;
import com.tellalor.ticket.module.account.presenter.AddressManagePresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 通用的地址管理
 *
 */

public class AddressManagerActivity extends BaseActivity implements View.OnClickListener, IAddressView {

    /**
     * Values of the from extra: FROM_ACCOUNT opens a tapped address for editing, FROM_BOOKING
     * returns it to the caller.
     */
    public static final int FROM_ACCOUNT = 1;
    public static final int FROM_BOOKING = 2;

    private AddressManagePresenter mPresenter;

    private int from;

    private Button btnAdd;
    private RecyclerView  rvAddress;
    private LinearLayout layoutNoData;

    private AddressAdapter addressAdapter;
    private List<AddressInfo> addressList;

    /**
     * Request code shared by the add button and the edit tap, so both reload the list on
     * RESULT_OK.
     */
    private final int INTENT_ADD = 1000;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);

        initData();
        initView();
        setListener();
    }

    private void initData() {

        // Starts empty so the adapter created in initView has a list before the presenter's reply.
        addressList = new ArrayList<>();

        // A missing extra falls back to account mode.
        from = getIntent().getIntExtra("from",FROM_ACCOUNT);

        // The reply to this request is handled in getAddressList.
        mPresenter.getAddressList();
    }

    private void initView() {

        btnAdd = (Button)findViewById(R.id.btn_add_address);
        rvAddress = (RecyclerView)findViewById(R.id.rv_address);
        LinearLayoutManager manger = new LinearLayoutManager(getApplicationContext());
        rvAddress.setLayoutManager(manger);

        layoutNoData = (LinearLayout)findViewById(R.id.layout_no_data);

        // Adapter over the still empty list; getAddressList replaces it once data arrives.
        addressAdapter =  new AddressAdapter(this,addressList);
        rvAddress.setAdapter(addressAdapter);
    }

    private void setListener() {

        btnAdd.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful add or edit triggers a reload; a cancelled child screen leaves the
        // list as it is.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case INTENT_ADD:
                    mPresenter.getAddressList();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_add_address:
                Intent intent = new Intent(this,AddAddressActivity.class);
                startActivityForResult(intent,INTENT_ADD);
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        if(mPresenter == null){
            mPresenter = new AddressManagePresenter(this);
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
    public void getAddressList(List<AddressInfo> beanList) {
        // A null result leaves the screen unchanged. An empty one shows the no-data layout and
        // drops the rows shown before.
        if(beanList == null){
            return;
        }
        if(beanList.size() == 0){
            layoutNoData.setVisibility(View.VISIBLE);
            rvAddress.setAdapter(null);
        } else {
            layoutNoData.setVisibility(View.GONE);
            // A new adapter and click listener are built for every non-empty reply, so the
            // listener reads positions from the latest list.
            addressList = beanList;
            addressAdapter = new AddressAdapter(AddressManagerActivity.this,addressList);
            rvAddress.setAdapter(addressAdapter);
            addressAdapter.setOnItemClickListener(position -> {
                // Account mode opens the tapped address for editing under the same request code,
                // so saving it reloads this list.
                if(from == FROM_ACCOUNT){
                    Intent intent = new Intent(AddressManagerActivity.this,AddAddressActivity.class);
                    intent.putExtra("id",addressList.get(position).getId());
                    startActivityForResult(intent,INTENT_ADD);

                } else if(from == FROM_BOOKING){
                    // Booking mode returns name, phone, id and the address with its detail
                    // appended; for example, address "A" and detail "B" give "AB", with no
                    // separator. The screen then closes.
                    Intent intent = new Intent();
                    intent.putExtra("name",addressList.get(position).getLinkName());
                    intent.putExtra("phone",addressList.get(position).getLinkPhone());
                    intent.putExtra("address",addressList.get(position).getAddress()+addressList.get(position).getAddressDetail());
                    intent.putExtra("id",addressList.get(position).getId());

                    setResult(RESULT_OK,intent);
                    ActivityManager.getInstance().finishActivity();
                }

            });
        }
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
