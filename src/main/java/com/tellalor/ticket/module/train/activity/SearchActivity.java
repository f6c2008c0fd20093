/*
 * Lets the user type a route query and shows the matching trips in a list. A keyword passed in the
 * intent fills the box and starts a search right away, and the search button runs the same query.
 * Queries go through SearchPresenter, which hands its results back through setSearchTicketList,
 * where the shared result list is refilled and the adapter is told to redraw. Tapping a result
 * opens the train change flow for train tickets, or the plane ticket list for any other ticket.
 */
package com.tellalor.ticket.module.train.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.SearchInfo;
import com.tellalor.ticket.bean.TrainChangeValueInfo;
import com.tellalor.ticket.module.plane.activity.GoPlaneTicketListActivity;
import com.tellalor.ticket.module.train.adapter.SearchAdapter;
import com.tellalor.ticket.module.train.iview.ISearchView;
import com.tellalor.ticket.module.train.presenter.SearchPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchActivity extends BaseActivity implements ISearchView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_clear)
    ImageView ivClean;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.rv_result)
    RecyclerView rvResult;

    @BindView(R.id.ed_search)
    EditText etSearch;

    /**
     * Assigned only in setPresenter, so getSearchList depends on setPresenter having run before
     * the first search.
     */
    private SearchPresenter mPresenter;//搜索 presenter

    private SearchAdapter mAdapter;//搜索结果适配器

    /**
     * Handed to the adapter in initData; results are written into this same list object rather
     * than into a new one.
     */
    private List<SearchInfo> mSearchResult = new ArrayList<>();//搜索结果集合
    // 是否来自首页
    private boolean isFromHome;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_train_search);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        // Prefills the box with the caller's search text so the keyword check at the end of
        // initData can start a search at once.
        etSearch.setText(getIntent().getStringExtra("search_content"));
        isFromHome = getIntent().getBooleanExtra("search_from_home", false);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvResult.setLayoutManager(manager);
        mAdapter = new SearchAdapter(this, mSearchResult);
        rvResult.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(position -> {
            SearchInfo info = (SearchInfo) mAdapter.getItem(position);
            // A ticket value of "1" goes to the train change flow; any other value goes to the
            // plane ticket list.
            if (info.getTicket().equals("1")) {
                TrainChangeValueInfo trainChangeValueInfo = new TrainChangeValueInfo();
                // No station codes are known from a search result, so empty codes are passed and
                // only the site names and date identify the route.
                trainChangeValueInfo.setStartCode("");
                trainChangeValueInfo.setEndCode("");
                trainChangeValueInfo.setStartLocation(info.getBeginSite());
                trainChangeValueInfo.setEndLocation(info.getEndSite());
                trainChangeValueInfo.setTime(info.getDateTime());
                trainChangeValueInfo.setG(false);
                trainChangeValueInfo.setChange(false);
                // Starts the train change screen with request code 10002.
                TrainChangeActivity.startAction(this, trainChangeValueInfo, 10002);
            } else {
                Intent intent2 = new Intent(this, GoPlaneTicketListActivity.class);
                intent2.putExtra("from", 1);
                intent2.putExtra("deptCity", info.getBeginSite());
                intent2.putExtra("destCity", info.getEndSite());
                intent2.putExtra("type", "add");
                intent2.putExtra("deptCityCode", info.getBeginCity3Code());
                intent2.putExtra("destCityCode", info.getEndCity3Code());
                intent2.putExtra("deptTime", info.getDateTime());
                intent2.putExtra("seatClass", 0);
                intent2.putExtra("trafficType", 0);
                intent2.putExtra("bookType", 1);
                startActivity(intent2);
            }
        });
        // Trimmed so that input made only of spaces does not start a search when the screen opens.
        String keyword = etSearch.getText().toString().trim();
        if (!TextUtils.isEmpty(keyword)) {
            getSearchList(keyword);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_clear, R.id.iv_voice, R.id.tv_search})
    public void onViewOnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                ActivityManager.getInstance().finishActivity();//返回
                break;
            case R.id.iv_clear:
                // Clearing the text swaps the clear icon for the voice icon.
                etSearch.setText("");//置空输入框
                ivVoice.setVisibility(View.VISIBLE);
                ivClean.setVisibility(View.GONE);
                break;
            case R.id.iv_voice:
                // Voice input opens in its own screen, and this one is finished instead of staying
                // beneath it.
                startActivity(new Intent(this, VoiceActivity.class));
                ActivityManager.getInstance().finishActivity();
                break;
            case R.id.tv_search:
                String keyword = etSearch.getText().toString().trim();
                // A blank query shows a prompt asking for departure and destination, and returns
                // before the soft keyboard is hidden.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入要查询的出发地和目的地");
                    return;
                }
                getSearchList(keyword);
                Utils.closeSoftInput(this);//隐藏软键盘
                break;
            default:
                break;
        }
    }

    /**
     * 获取presenter
     */
    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter lazily on the first call, and later calls return that same
        // instance.
        if (mPresenter == null) {
            mPresenter = new SearchPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    /**
     * 获取搜索结果
     */
    private void getSearchList(String search) {
        mPresenter.getSearchList(search);
    }

    @Override
    public void setSearchTicketList(List<SearchInfo> results) {
        //清除原本数据
        mSearchResult.clear();
        mSearchResult.addAll(results);
        //数据改变，刷新布局
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    /**
     * 获取子视图
     */
    @Override
    public IBaseView setBaseView() {
        return this;
    }

    /**
     * 状态栏不做处理
     */
    @Override
    protected void setStatusBar() {

    }

    @Override
    public void refreshView(ResultObject info, String tag) {

    }

    @Override
    public void refreshView(Object info, String tag) {

    }

    @Override
    public void showLoadingDlg() {

    }

    @Override
    public void hideLoadingDlg() {

    }

    @Override
    public void showErrInfo(String msg, String title) {
        // Errors from the presenter are shown only as a toast, and the title argument is ignored.
        showToast(msg);
    }

    @Override
    public void hideErrInfo(String msg) {

    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }


}
