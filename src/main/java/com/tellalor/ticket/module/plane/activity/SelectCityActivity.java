/*
 * Shows a scrollable, letter-indexed city list and a text search over the same cities, and returns
 * the picked city's name and code to the caller as an activity result. initData asks the presenter
 * for one of three city lists, chosen by the "trafficType" extra. The presenter answers through
 * getCityList, which stores the raw regions for searching, builds pinyin-sorted models for the
 * ListView and fills the SideBar index. Typing into the search box runs findByCN over the stored
 * regions, refilling citySearchList in place for SearchAdapter. initView must run before any data
 * arrives, because getCityList and filledData write to mCityLv and mSideBar.
 */
package com.tellalor.ticket.module.plane.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CityInfo;
import com.tellalor.ticket.bean.CityListInfo;
import com.tellalor.ticket.bean.CitySortModel;
import com.tellalor.ticket.common.utils.HanyuPinyinHelper;
import com.tellalor.ticket.common.utils.PinyinComparator;
import com.tellalor.ticket.module.account.adapter.SortAdapter;
import com.tellalor.ticket.module.plane.iview.ICityListView;
import com.tellalor.ticket.module.plane.presenter.CityListPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.selectcityview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 城市选择界面
 */

public class SelectCityActivity extends BaseActivity implements ICityListView, View.OnClickListener {

    private ImageView ivBack;
    private EditText etSearch;
    private TextView tvCancel;
    private RelativeLayout rlSearch;
    private LinearLayout llSearch;
    private SearchAdapter searchAdapter;
    private RecyclerView rvSearch;
    /**
     * Filled in place by findByCN; SearchAdapter holds this same list object, so the list must
     * never be reassigned.
     */
    List<CityListInfo.DataBean.CityListBean> citySearchList = new ArrayList<>();

    private CityListPresenter mPresenter;
    private ListView mCityLv;
    private SortAdapter mCityAdapter;

    //右边的焦点线
    private SideBar mSideBar;
    private TextView mDialog;

    /**
     * Sorted display models built from regionInfos; the positions of mCityAdapter index into this
     * list.
     */
    private List<CitySortModel> mSourceDateList = new ArrayList<>();

    /**
     * The unsorted cities from the last getCityList call; the search runs against this list and it
     * starts empty, so searching before data loads finds nothing.
     */
    private List<CityListInfo.DataBean.CityListBean> regionInfos = new ArrayList<>();

    /**
     * Cities the caller has already chosen, passed in as the "cityList" extra; it may be null.
     */
    private List<CityInfo> hasSelectCityList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_city);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        initData();
        initView();
        setListener();
    }

    /**
     * Reads "trafficType": 0 loads the domestic list, 1 the international list and 2 the train
     * list, and any other value loads nothing. mPresenter must already exist here; setPresenter is
     * what creates it.
     */
    private void initData() {
        int type = getIntent().getIntExtra("trafficType", 0);
        hasSelectCityList = (List<CityInfo>) getIntent().getSerializableExtra("cityList");
        if (type == 0) {
            mPresenter.getCitylist();
        } else if (type == 1) {
            mPresenter.getCityIntlist();
        } else if (type == 2) {
            mPresenter.getTrainCityList();
        }
    }


    private void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etSearch = (EditText) findViewById(R.id.ed_search);
        tvCancel = (TextView) findViewById(R.id.tv_cancel);
        rlSearch = (RelativeLayout) findViewById(R.id.rl_search);
        llSearch = (LinearLayout) findViewById(R.id.ll_search);
        rvSearch = (RecyclerView) findViewById(R.id.rv_search);

        mSideBar = (SideBar) findViewById(R.id.sidrbar);
        mDialog = (TextView) findViewById(R.id.dialog);
        mCityLv = (ListView) findViewById(R.id.country_lvcountry);
        mSideBar.setTextView(mDialog);

        rvSearch.setLayoutManager(new LinearLayoutManager(this));
        searchAdapter = new SearchAdapter(this, citySearchList);
        rvSearch.setAdapter(searchAdapter);
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etSearch.setOnClickListener(this);

        mSideBar.setOnTouchingLetterChangedListener(s -> {
            //该字母首次出现的位置
            int position = mCityAdapter.getPositionForSection(s.charAt(0));
            Log.d("select ", " select position" + position);
            // Only a position of zero or above moves the list; a negative result leaves the
            // current scroll position.
            if (position >= 0) {
                mCityLv.setSelection(position);
            }
        });

        // Picking a city whose name matches one in hasSelectCityList shows a toast and leaves the
        // screen open; any other pick returns the name and code as RESULT_OK (-1) and closes the
        // screen.
        mCityLv.setOnItemClickListener((parent, view, position, id) -> {
            String cityName = ((CitySortModel) mCityAdapter.getItem(position)).getName();
            String cityCode = ((CitySortModel) mCityAdapter.getItem(position)).getCode();

            if (hasSelectCityList != null && hasSelectCityList.size() > 0) {
                for (CityInfo cityInfo : hasSelectCityList) {
                    if (cityInfo.getCity().equals(cityName)) {
                        showToast("该城市已添加");
                        return;
                    }
                }
            }

            Intent intent = new Intent();
            intent.putExtra("city", cityName);
            intent.putExtra("cityCode", cityCode);
            setResult(-1, intent);
            ActivityManager.getInstance().finishActivity();
        });
        rvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //触摸搜索列表时收起键盘
                Utils.closeSoftInput(SelectCityActivity.this);
                return false;
            }
        });

        // Every edit reruns the search, including the clear done by the cancel button, so the
        // results always match the current trimmed text.
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String strsearch = s.toString().trim();
                findByCN(strsearch, regionInfos, citySearchList);
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                overridePendingTransition(R.anim.activity_right_out, R.anim.activity_right_in);
                ActivityManager.getInstance().finishActivity();
                break;
            // Opening search swaps the normal header (rlSearch) for the search panel (llSearch)
            // and shows the cancel button.
            case R.id.ed_search:
                etSearch.setCursorVisible(true);
                tvCancel.setVisibility(View.VISIBLE);
                if (etSearch.isCursorVisible()) {
                    llSearch.setVisibility(View.VISIBLE);
                    rlSearch.setVisibility(View.GONE);
                } else {
                    rlSearch.setVisibility(View.VISIBLE);
                    llSearch.setVisibility(View.GONE);
                }
                break;
            // Cancel restores the header and clears the text, which fires afterTextChanged and so
            // empties the search results.
            case R.id.tv_cancel:
                rlSearch.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                etSearch.setCursorVisible(false);
                tvCancel.setVisibility(View.GONE);
                etSearch.setText("");
                Utils.closeSoftInput(this);
                break;
            default:
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // The presenter is created lazily, only once, and the same instance is returned
        // afterwards.
        if (mPresenter == null) mPresenter = new CityListPresenter(this);
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void getCityList(List<CityListInfo.DataBean.CityListBean> regions) {
        regionInfos = regions;
        mSourceDateList = filledData(regionInfos);
        Collections.sort(mSourceDateList, new PinyinComparator());
        mCityAdapter = new SortAdapter(this, mSourceDateList);
        mCityLv.setAdapter(mCityAdapter);
        if (mSourceDateList.size() == 0) {
            mSideBar.setVisibility(View.GONE);
        } else {
            mSideBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoadingDlg() {
        // A failure while showing the dialog is printed and swallowed, so it cannot interrupt the
        // load.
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
    public void showErrInfo(String message, String code) {
        showToast(message);
    }

    /**
     * 为ListView填充数据
     */
    private List<CitySortModel> filledData(List<CityListInfo.DataBean.CityListBean> regions) {

        // Builds one model per region in input order; sorting is left to the caller. It also
        // rebuilds the SideBar letters from the first pinyin letter of each name, with duplicates
        // removed and sorted A-Z. For example, names whose pinyin start "beijing", "shanghai" and
        // "beihai" give the index [B, S].
        List<CitySortModel> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < regions.size(); i++) {
            CitySortModel sortModel = new CitySortModel();
            sortModel.setName(regions.get(i).getCityCnName());
            sortModel.setCode(regions.get(i).getCity3code());
            //汉字转换成拼音
            String pinyin = HanyuPinyinHelper.getPinyinString(regions.get(i).getCityCnName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // A name whose pinyin does not start with a letter A-Z is still listed, but it gets no
            // sort letter and adds no index entry.
            if (sortString.matches("[A-Z]")) {
                // Pinyin starting "zhongqing" is filed under C instead of Z.
                if (pinyin.startsWith("zhongqing")) {
                    sortString = "C";
                    sortModel.setSortLetters(sortString);
                } else {
                    sortModel.setSortLetters(sortString.toUpperCase());
                }
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        Collections.sort(indexString);
        mSideBar.setIndexText(indexString);
        return mSortList;
    }

    // 根据城市名匹配
    public void findByCN(String editText, List<CityListInfo.DataBean.CityListBean> strRegionList, List<CityListInfo.DataBean.CityListBean> strSearchList) {
        strSearchList.clear();
        for (int i = 0; i < strRegionList.size(); i++) {
            CityListInfo.DataBean.CityListBean cityInfo = strRegionList.get(i);
            if (TextUtils.isEmpty(cityInfo.getCityCnName())) {
                continue;
            } else {
                if (cityInfo.getCityCnName().contains(editText) && !TextUtils.isEmpty(editText)) {
                    strSearchList.add(cityInfo);
                }
            }
        }
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Lists search hits; it reads the activity's citySearchList directly, so changes appear only
     * after notifyDataSetChanged.
     */
    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
        private LayoutInflater mInflater;
        List<CityListInfo.DataBean.CityListBean> list;

        public SearchAdapter(Context context, List mList) {
            mInflater = LayoutInflater.from(context);
            list = mList;
        }

        @NonNull
        @Override
        public SearchAdapter.SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SearchViewHolder(mInflater.inflate(R.layout.item_city_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SearchAdapter.SearchViewHolder holder, int position) {
            holder.cityName.setText(list.get(position).getCityCnName());
            // Picking a search hit returns its name and code as RESULT_OK and finishes the
            // activity.
            holder.cityName.setOnClickListener(v -> {
                Intent intent = new Intent();
                intent.putExtra("city", list.get(position).getCityCnName());
                intent.putExtra("cityCode", list.get(position).getCity3code());
                getActivity().setResult(RESULT_OK, intent);
                getActivity().finish();
            });
        }

        @Override
        public int getItemCount() {
            // A null list shows as empty instead of failing.
            if (list == null) return 0;
            return list.size();
        }

        class SearchViewHolder extends RecyclerView.ViewHolder {
            TextView cityName;

            public SearchViewHolder(View itemView) {
                super(itemView);
                cityName = (TextView) itemView.findViewById(R.id.tv_city_name);
            }
        }

        private Activity getActivity() {
            return SelectCityActivity.this;
        }
    }

    @Override
    public void refreshView(ResultObject data, String type) {

    }

    @Override
    public void hideErrInfo(String errCode) {

    }

    @Override
    public void refreshView(Object data, String type) {

    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are supplied.
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }

}
