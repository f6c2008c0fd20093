/*
 * Shows a city list grouped by pinyin initial with a letter side bar, plus a search box that
 * filters by Chinese name. onCreateView finds the views, wires listeners, then asks the
 * CityListPresenter for a list; the reply arrives in getCityList, which keeps the raw list for
 * searching and builds the sorted rows and the side bar index. A click in either the grouped list
 * or the search results ends in returnCity, which sets the host activity's result and finishes it.
 * onClick switches between the collapsed search bar and the open search panel.
 */
package com.tellalor.ticket.module.train.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CityListInfo;
import com.tellalor.ticket.bean.CitySortModel;
import com.tellalor.ticket.common.utils.HanyuPinyinHelper;
import com.tellalor.ticket.common.utils.PinyinComparator;
import com.tellalor.ticket.module.account.adapter.SortAdapter;
import com.tellalor.ticket.module.plane.iview.ICityListView;
import com.tellalor.ticket.module.plane.presenter.CityListPresenter;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.selectcityview.SideBar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * City list of one tab of SelectIntCityActivity: argument "trafficType" 0 loads the domestic
 * cities, 1 the international ones. A pick returns "city" and "cityCode" to the host's caller
 * and closes the host, as SelectCityActivity does.
 */
public class SelectCityFragment extends BaseFragment implements ICityListView, View.OnClickListener {

    private ImageView ivBack;
    private EditText etSearch;
    private TextView tvCancel;
    private RelativeLayout rlSearch;
    private LinearLayout llSearch;
    private RecyclerView rvSearch;
    private SearchAdapter searchAdapter;
    /**
     * Shared by reference with SearchAdapter; findByCN refills it in place, so the adapter sees
     * new rows without being replaced.
     */
    private List<CityListInfo.DataBean.CityListBean> citySearchList = new ArrayList<>();

    private CityListPresenter mPresenter;
    private ListView mCityLv;
    private SortAdapter mCityAdapter;
    private SideBar mSideBar;
    private TextView mDialog;

    /**
     * Raw list from the last getCityList reply; it stays empty until the presenter answers, so
     * searching before that finds nothing.
     */
    private List<CityListInfo.DataBean.CityListBean> regionInfos = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.activity_select_city, container, false);
        initView(view);
        setListener();
        // initData runs last because it needs mPresenter, which only setPresenter assigns, and its
        // reply fills views found in initView.
        initData();
        return view;
    }

    private void initData() {
        // The host shares one Bundle between both tabs, so the type is read once, at creation.
        int type = getArguments() == null ? 0 : getArguments().getInt("trafficType", 0);
        // Any type other than 0 or 1 loads nothing, leaving the list empty.
        if (type == 0) {
            mPresenter.getCitylist();
        } else if (type == 1) {
            mPresenter.getCityIntlist();
        }
    }

    private void initView(View view) {
        ivBack = view.findViewById(R.id.iv_back);
        etSearch = view.findViewById(R.id.ed_search);
        tvCancel = view.findViewById(R.id.tv_cancel);
        rlSearch = view.findViewById(R.id.rl_search);
        llSearch = view.findViewById(R.id.ll_search);
        rvSearch = view.findViewById(R.id.rv_search);
        mSideBar = view.findViewById(R.id.sidrbar);
        mDialog = view.findViewById(R.id.dialog);
        mCityLv = view.findViewById(R.id.country_lvcountry);
        mSideBar.setTextView(mDialog);

        rvSearch.setLayoutManager(new LinearLayoutManager(getActivity()));
        searchAdapter = new SearchAdapter(getActivity(), citySearchList);
        rvSearch.setAdapter(searchAdapter);
    }

    private void setListener() {
        ivBack.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        etSearch.setOnClickListener(this);

        // Touches before the list has loaded are ignored because the adapter is still null. A
        // negative position from getPositionForSection leaves the list where it is.
        mSideBar.setOnTouchingLetterChangedListener(s -> {
            if (mCityAdapter == null) return;
            int position = mCityAdapter.getPositionForSection(s.charAt(0));
            if (position >= 0) {
                mCityLv.setSelection(position);
            }
        });
        mCityLv.setOnItemClickListener((parent, view, position, id) -> {
            // The name and code were copied from getCityCnName and getCity3code in filledData.
            CitySortModel model = (CitySortModel) mCityAdapter.getItem(position);
            returnCity(model.getName(), model.getCode());
        });
        rvSearch.setOnTouchListener((v, event) -> {
            //触摸搜索列表时收起键盘
            Utils.closeSoftInput(getActivity());
            // Returning false lets the touch still reach the list, so scrolling and row clicks
            // keep working.
            return false;
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, including the clear done by cancel, which empties the
                // results.
                findByCN(s.toString().trim());
            }
        });
    }

    /**
     * Serves both the grouped list and the search results; the fragment must still be attached,
     * since getActivity is used without a check.
     */
    private void returnCity(String cityName, String cityCode) {
        Intent intent = new Intent();
        intent.putExtra("city", cityName);
        intent.putExtra("cityCode", cityCode);
        // The result goes to whichever screen started the host activity for a result, and
        // finishing right away delivers it.
        getActivity().setResult(Activity.RESULT_OK, intent);
        getActivity().finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back://返回
                getActivity().finish();
                // The transition is set right after finish, the point at which
                // overridePendingTransition applies to the closing activity.
                getActivity().overridePendingTransition(R.anim.activity_right_out, R.anim.activity_right_in);
                break;
            // Opens search mode: shows the cursor, the cancel button and the result panel, and
            // hides the collapsed bar.
            case R.id.ed_search:
                etSearch.setCursorVisible(true);
                tvCancel.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                break;
            // Reverses search mode; clearing the text fires the watcher, so the old results are
            // gone the next time the panel opens.
            case R.id.tv_cancel:
                rlSearch.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
                etSearch.setCursorVisible(false);
                tvCancel.setVisibility(View.GONE);
                etSearch.setText("");
                Utils.closeSoftInput(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void getCityList(List<CityListInfo.DataBean.CityListBean> regions) {
        // Kept unsorted for name search. A new SortAdapter is built for each reply, so a repeated
        // load replaces the list outright, and an empty reply hides the side bar.
        regionInfos = regions;
        List<CitySortModel> sortList = filledData(regions);
        Collections.sort(sortList, new PinyinComparator());
        mCityAdapter = new SortAdapter(getActivity(), sortList);
        mCityLv.setAdapter(mCityAdapter);
        mSideBar.setVisibility(sortList.size() == 0 ? View.GONE : View.VISIBLE);
    }

    /**
     * 为ListView填充数据
     */
    private List<CitySortModel> filledData(List<CityListInfo.DataBean.CityListBean> regions) {
        // Example: a city whose pinyin is "beijing" gets sort letter B and adds B to the index; a
        // pinyin starting "zhongqing" is filed under C instead of Z.
        List<CitySortModel> sortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (CityListInfo.DataBean.CityListBean region : regions) {
            CitySortModel sortModel = new CitySortModel();
            sortModel.setName(region.getCityCnName());
            sortModel.setCode(region.getCity3code());
            //汉字转换成拼音
            String pinyin = HanyuPinyinHelper.getPinyinString(region.getCityCnName());
            // An empty pinyin string makes substring throw, so every name must convert to at least
            // one character.
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // A non-letter initial gets no sort letter and adds nothing to the index, but the city
            // is still listed.
            if (sortString.matches("[A-Z]")) {
                if (pinyin.startsWith("zhongqing")) {
                    sortString = "C";
                }
                sortModel.setSortLetters(sortString);
                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            sortList.add(sortModel);
        }
        // The index holds each occurring letter once, sorted A to Z; letters with no city are left
        // out.
        Collections.sort(indexString);
        mSideBar.setIndexText(indexString);
        return sortList;
    }

    // 根据城市名匹配
    private void findByCN(String editText) {
        // Cleared first, so an empty query gives no results rather than the full list. Matching is
        // a plain substring of the Chinese name; for example "州" matches every name containing
        // that character.
        citySearchList.clear();
        for (CityListInfo.DataBean.CityListBean cityInfo : regionInfos) {
            if (!TextUtils.isEmpty(cityInfo.getCityCnName()) && !TextUtils.isEmpty(editText)
                    && cityInfo.getCityCnName().contains(editText)) {
                citySearchList.add(cityInfo);
            }
        }
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * An inner, non-static class, so its row clicks can call the fragment's returnCity.
     */
    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
        private LayoutInflater mInflater;
        List<CityListInfo.DataBean.CityListBean> list;

        SearchAdapter(Context context, List<CityListInfo.DataBean.CityListBean> mList) {
            mInflater = LayoutInflater.from(context);
            list = mList;
        }

        @NonNull
        @Override
        public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SearchViewHolder(mInflater.inflate(R.layout.item_city_list, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull SearchViewHolder holder, int position) {
            CityListInfo.DataBean.CityListBean city = list.get(position);
            holder.cityName.setText(city.getCityCnName());
            // The listener captures this row's city, so a recycled holder returns the city it
            // currently shows.
            holder.cityName.setOnClickListener(v -> returnCity(city.getCityCnName(), city.getCity3code()));
        }

        @Override
        public int getItemCount() {
            return list == null ? 0 : list.size();
        }

        class SearchViewHolder extends RecyclerView.ViewHolder {
            TextView cityName;

            SearchViewHolder(View itemView) {
                super(itemView);
                cityName = itemView.findViewById(R.id.tv_city_name);
            }
        }
    }

    @Override
    public void showLoadingDlg() {
        // Any exception from showing the dialog is printed and swallowed, so the request goes
        // ahead either way.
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
        // Only the message is shown; the code argument is not used.
        showToast(message);
    }

    @Override
    public void hideErrInfo(String errCode) {

    }

    @Override
    public void refreshView(ResultObject data, String type) {

    }

    @Override
    public void refreshView(Object data, String type) {

    }

    @Override
    public BasePresenter setPresenter() {
        // Creates the presenter once and then keeps returning it; getPresenter returns null until
        // this has run.
        if (mPresenter == null) mPresenter = new CityListPresenter(this);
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
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
