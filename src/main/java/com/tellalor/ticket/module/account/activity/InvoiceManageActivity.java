/*
 * Lists the user's saved invoices and lets the user add, edit or pick one. InvoiceManagePresenter
 * loads the list and calls back getInvoiceList, which swaps the RecyclerView between an adapter
 * and an empty-data layout. Adding or editing starts AddInvoiceActivity with request code
 * INTENT_ADD, and an OK result triggers a reload. The 'from' extra decides what tapping a row
 * does: from the account page it opens the editor, and from a booking it returns the invoice's
 * title and id to the caller and closes this screen.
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
import com.tellalor.ticket.bean.InvoiceInfo;
import com.tellalor.ticket.module.account.adapter.InvoiceAdapter;
import com.tellalor.ticket.module.account.iview.IInvoiceView;
import com.tellalor.ticket.module.account.presenter.InvoiceManagePresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.StatusBarUtil;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class InvoiceManageActivity extends BaseActivity implements View.OnClickListener, IInvoiceView {
    /**
     * Created lazily by setPresenter and shared by the load call in initData and the reload in
     * onActivityResult.
     */
    private InvoiceManagePresenter mPresenter;
    private LinearLayout layoutNoData;
    private RecyclerView rvInvoice;
    private InvoiceAdapter invoiceAdapter;
    //适配器数据
    private List<InvoiceInfo> invoiceList;
    private Button btnAdd;
    /**
     * One request code covers both adding and editing, so either one returning OK refreshes the
     * list.
     */
    private final int INTENT_ADD = 1000;
    //1:从我的页面进入  2:从预订页面进入
    private int from;

    public final static int FROM_ACCOUNT = 1;

    public final static int FROM_BOOKING = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_manage);
        //initData获取invoice数据
        initData();
        initView();
        setListener();
    }

    /**
     * 获取数据
     */
    private void initData() {
        invoiceList = new ArrayList<>();
        //获取从哪个页面跳转过来的  分别是我的页面和预订页面
        from = getIntent().getIntExtra("from", 1);
        mPresenter.getInvoiceList();

    }

    /**
     * 初始化view
     */
    private void initView() {
        btnAdd = (Button) findViewById(R.id.btn_add_invoice);
        rvInvoice = (RecyclerView) findViewById(R.id.rv_invoice);
        layoutNoData = (LinearLayout) findViewById(R.id.layout_no_data);
        rvInvoice.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    /**
     * 设置listener
     */
    private void setListener() {
        btnAdd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_invoice:
                startActivityForResult(new Intent(this, AddInvoiceActivity.class), INTENT_ADD);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that are not OK, or that come with other request codes, leave the list as it is.
        if (resultCode == RESULT_OK) {
            if (requestCode == INTENT_ADD) {
                //刷新发票列表
                mPresenter.getInvoiceList();
                return;
            }
        }
    }

    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new InvoiceManagePresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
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
    public void getInvoiceList(List<InvoiceInfo> invoice) {

        // A null list is ignored, leaving whatever the screen showed before in place.
        if (invoice == null) {
            return;
        } else {
            //无数据
            if (invoice.size() == 0) {
                // An empty list shows the no-data layout and detaches the old adapter, so rows from
                // an earlier load leave the RecyclerView.
                layoutNoData.setVisibility(View.VISIBLE);
                invoiceList = invoice;
                rvInvoice.setAdapter(null);
                return;
            }
        }
        //有数据
        layoutNoData.setVisibility(View.GONE);
        //设置数据
        invoiceList = invoice;
        // A new adapter is built on each load instead of updating the old one.
        invoiceAdapter = new InvoiceAdapter(this, invoiceList);
        rvInvoice.setAdapter(invoiceAdapter);
        invoiceAdapter.setOnItemClickListener((position) -> {
            // Only 1 and 2 are handled; any other 'from' value makes a row tap do nothing.
            if (from == FROM_ACCOUNT) {
                Intent intent = new Intent(this, AddInvoiceActivity.class);
                // The lambda reads the invoiceList field at tap time, which holds the list from
                // the latest load, so position indexes the same data the adapter shows.
                intent.putExtra("id", invoiceList.get(position).getId());
                intent.putExtra("invoiceType", invoiceList.get(position).isInvoiceType());
                startActivityForResult(intent, INTENT_ADD);
                //修改发票数据
            } else if (from == FROM_BOOKING) {
                Intent intent = new Intent();
                intent.putExtra("title", invoiceList.get(position).getTitle());
                intent.putExtra("id", invoiceList.get(position).getId());
                // The result is set before finishing so the booking screen receives the chosen
                // title and id.
                setResult(RESULT_OK, intent);
                ActivityManager.getInstance().finishActivity();
            }
        });
    }


    @Override
    public void showLoadingDlg() {
        // Exceptions from showing or hiding the dialog are printed, not rethrown, so a failure
        // there does not crash the presenter's callback.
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
    public void refreshView(ResultObject object, String msg) {

    }

    @Override
    public void refreshView(Object object, String msg) {

    }

    @Override
    public void showErrInfo(String err, String pdata) {
        showToast(err);
    }

    @Override
    public void hideErrInfo(String err) {
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorMain), 0);
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }


}
