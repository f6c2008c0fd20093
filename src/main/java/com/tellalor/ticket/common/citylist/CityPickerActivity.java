/*
 * Lets the user pick a city and hands it back to the caller as the "city" extra with RESULT_OK.
 * onCreate runs initView, initData, initAdapter and setOnListener in that order. initData asks the
 * presenter for one of three city lists, and the presenter's getCityList callback refills the
 * shared cityList shown by the indexed list. Typing in the search box runs findByCN, which copies
 * matching cities into citySearchList for the search panel. Tapping the box swaps the indexed list
 * for that panel, and cancel swaps it back. A header above the index offers fixed hot cities and a
 * location entry.
 */
package com.tellalor.ticket.common.citylist;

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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CityListInfo;
import com.tellalor.ticket.common.citylist.adapter.CityListAdapter;
import com.tellalor.ticket.common.citylist.adapter.HotCityAdapter;
import com.tellalor.ticket.common.citylist.utils.QGridView;
import com.tellalor.ticket.module.plane.iview.ICityListView;
import com.tellalor.ticket.module.plane.presenter.CityListPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.Utils;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.yokeyword.indexablerv.IndexableHeaderAdapter;
import me.yokeyword.indexablerv.IndexableLayout;

public class CityPickerActivity extends BaseActivity implements ICityListView {

    /**
     * Refilled in place by getCityList and scanned by findByCN, so the list object itself is never
     * replaced.
     */
    List<CityListInfo.DataBean.CityListBean> cityList = new ArrayList<>();
    private IndexableLayout indexableLayout;
    private CityListPresenter mPresenter;
    private CityListAdapter mAdapter;
    private BannerHeaderAdapter mBannerHeaderAdapter;
    private TextView tvCancel;
    private LinearLayout llSearch;
    private EditText etSearch;
    private RecyclerView rvSearch;
    private SearchAdapter searchAdapter;
    private ImageView pic_contact_back;
    private Intent intent;
    private HotCityAdapter hotCityAdapter;
    private ArrayList<String> list;
    /**
     * Hot-city names for the header grid; a tapped cell returns the name at the same position.
     */
    private String[] city = {"北京", "上海", "广州", "深圳", "重庆", "成都", "杭州", "南京", "西安",};

    /**
     * SearchAdapter keeps this same list object, so findByCN clears and refills it in place
     * instead of assigning a new list.
     */
    List<CityListInfo.DataBean.CityListBean> citySearchList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pick_contact);

        initView();

        initData();

        initAdapter();

        setOnListener();
    }


    /**
     * Creates the presenter lazily on the first call, and later calls return the same instance.
     * mPresenter is assigned only here, so this must have run before initData uses it.
     */
    @Override
    public BasePresenter setPresenter() {
        if (mPresenter == null) {
            mPresenter = new CityListPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }



    /**
     * getCityList notifies mAdapter, so the presenter's result has to arrive after this method has
     * created it.
     */
    public void initAdapter() {

        mAdapter = new CityListAdapter(this);
        indexableLayout.setAdapter(mAdapter);
        indexableLayout.setOverlayStyle_Center();
        mAdapter.setDatas(cityList);
        indexableLayout.setCompareMode(0);

        // The header's data list holds one empty entry, giving the header a single item to bind.
        List indexs = new ArrayList<>();
        indexs.add("");
        mBannerHeaderAdapter = new BannerHeaderAdapter("↑", null, indexs);
        indexableLayout.addHeaderAdapter(mBannerHeaderAdapter);

        searchAdapter = new SearchAdapter(CityPickerActivity.this,citySearchList);
        rvSearch.setAdapter(searchAdapter);

    }

    public void initView() {
        // The launching intent is kept so that every selection path can put "city" into it and
        // return it through setResult.
        intent = getIntent();
        pic_contact_back = (ImageView) (findViewById(R.id.iv_back));
        indexableLayout = findViewById(R.id.indexableLayout);
        indexableLayout.setLayoutManager(new LinearLayoutManager(this));

        tvCancel = findViewById(R.id.tv_cancel);
        llSearch = findViewById(R.id.ll_search);
        rvSearch = findViewById(R.id.rv_search);
        etSearch = findViewById(R.id.ed_search);
        rvSearch.setLayoutManager(new LinearLayoutManager(this));
    }

    public void setOnListener() {
        pic_contact_back.setOnClickListener((v) -> {
            CityPickerActivity.this.finish();
        });


        // Only rows with a non-negative original position are taken as a city choice; anything
        // else is ignored.
        mAdapter.setOnItemContentClickListener((v, originalPosition, currentPosition, entity) -> {
            if (originalPosition >= 0) {
                intent.putExtra("city", entity.getCityCnName());
                setResult(RESULT_OK, intent);
                CityPickerActivity.this.finish();
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable edtSearchStr) {
                // The trimmed text is searched again after every edit, so the result panel always
                // matches the current key.
                String key = edtSearchStr.toString().trim();
                findByCN(key, cityList, citySearchList);
            }
        });

        // Starting state: indexed list visible, search panel hidden.
        indexableLayout.setVisibility(View.VISIBLE);
        llSearch.setVisibility(View.GONE);
        // Tapping the field shows the cursor and the cancel button, and replaces the indexed list
        // with the search panel.
        etSearch.setOnClickListener((V) -> {
            etSearch.setCursorVisible(true);
            tvCancel.setVisibility(View.VISIBLE);
            if (etSearch.isCursorVisible()) {
                llSearch.setVisibility(View.VISIBLE);
                indexableLayout.setVisibility(View.GONE);
            } else {
                indexableLayout.setVisibility(View.VISIBLE);
                llSearch.setVisibility(View.GONE);
            }
        });

        // Clearing the text fires afterTextChanged with an empty key, and findByCN then empties
        // the search results.
        tvCancel.setOnClickListener((view) -> {
            indexableLayout.setVisibility(View.VISIBLE);
            llSearch.setVisibility(View.GONE);
            etSearch.setCursorVisible(false);
            tvCancel.setVisibility(View.GONE);
            etSearch.setText("");
            Utils.closeSoftInput(CityPickerActivity.this);
        });


        // Returning false closes the keyboard on touch but still lets the list scroll and receive
        // clicks.
        rvSearch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                Utils.closeSoftInput(CityPickerActivity.this);
                return false;
            }
        });
    }


    @Override
    public void getCityList(List<CityListInfo.DataBean.CityListBean> list) {
        cityList.clear();
        cityList.addAll(list);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showLoadingDlg() {
        // A failure to show or hide the dialog is printed rather than thrown to the presenter.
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
    public void showErrInfo(String errInfo, String code) {
        showToast(errInfo);
    }




    @Override
    public void refreshView(Object data, String method) {
    }

    @Override
    public void refreshView(ResultObject data, String method) {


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
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public void hideErrInfo(String method) {
    }

    private void initData() {

        // trafficType 0, which is also the default when the extra is missing, loads getCitylist. A
        // value of 1 loads getCityIntlist and 2 loads getTrainCityList; any other value requests
        // nothing, so the list stays empty.
        int intExtra = getIntent().getIntExtra("trafficType", 0);
        if (intExtra == 0) {
            mPresenter.getCitylist();

        } else if (intExtra == 1) {
            mPresenter.getCityIntlist();

        } else if (intExtra == 2) {
            mPresenter.getTrainCityList();

        }
    }


    /**
     * Rebuilds citySearchList with the cities whose Chinese name contains cnText, keeping their
     * order in cityList. Cities with no name are skipped. For example, the key 州 over 广州, 北京 and
     * 杭州 yields 广州 and 杭州. An empty key matches every name through contains, but the check before
     * add keeps the result empty.
     */
    public void findByCN(String cnText, List<CityListInfo.DataBean.CityListBean> cityList, List<CityListInfo.DataBean.CityListBean> citySearchList) {
        citySearchList.clear();
        CityListInfo.DataBean.CityListBean entity;
        for (int i = 0; i < cityList.size(); i++) {
            entity = cityList.get(i);
            if (TextUtils.isEmpty(entity.getCityCnName())) {
                continue;
            }

            if (!entity.getCityCnName().contains(cnText)) {
                continue;
            }

            if (!TextUtils.isEmpty(cnText)) citySearchList.add(entity);
        }
        // The adapter reads citySearchList directly, so this redraw shows the new matches.
        searchAdapter.notifyDataSetChanged();
    }

    /**
     * Header row above the indexed list, holding a grid of hot cities and a location text entry;
     * each one returns its name and finishes the activity.
     */
    class BannerHeaderAdapter extends IndexableHeaderAdapter {
        private static final int TYPE = 1;

        public BannerHeaderAdapter(String index, String indexTitle, List datas) {
            super(index, indexTitle, datas);
        }


        @Override
        public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(CityPickerActivity.this).inflate(R.layout.item_city_header, parent, false);
            return new VH(view);
        }

        @Override
        public void onBindContentViewHolder(RecyclerView.ViewHolder holder, Object entity) {
            VH vh = (VH) holder;
            // The list is rebuilt from city on every bind, and the grid's click listener reads it
            // by position, so position n returns city[n].
            list = new ArrayList<>();
            for (int i = 0; i < city.length; i++) {
                list.add(city[i]);
            }
            hotCityAdapter = new HotCityAdapter(CityPickerActivity.this, list);
            vh.head_home_change_city_gridview.setAdapter(hotCityAdapter);
            vh.head_home_change_city_gridview.setOnItemClickListener((parent, view, position, id) -> {
                intent.putExtra("city", list.get(position));
                setResult(RESULT_OK, intent);
                CityPickerActivity.this.finish();
            });
            // Returns whatever text the location entry currently shows.
            vh.item_header_city_dw.setOnClickListener((v) -> {
                intent.putExtra("city", vh.item_header_city_dw.getText().toString());
                setResult(RESULT_OK, intent);
                CityPickerActivity.this.finish();
            });
        }


        @Override
        public int  getItemViewType() {
            return TYPE;
        }

        private class VH extends RecyclerView.ViewHolder {
            TextView item_header_city_dw;

            public VH(View itemView) {
                super(itemView);
                head_home_change_city_gridview = (QGridView) itemView.findViewById(R.id.item_header_city_gridview);
                item_header_city_dw = itemView.findViewById(R.id.item_header_city_dw);

            }

            GridView head_home_change_city_gridview;

        }
    }


    /**
     * Shows the search matches and reads citySearchList by reference. A tapped row returns its
     * displayed name as the result.
     */
    class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.SearchViewHolder> {
        private LayoutInflater mInflater;
        List<CityListInfo.DataBean.CityListBean> list;

        public SearchAdapter(Context context, List list) {
            mInflater = LayoutInflater.from(context);
            this.list = list;
        }

        @NonNull
        @Override
        public SearchViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new SearchViewHolder(mInflater.inflate(R.layout.item_city_list, parent, false));

        }

        @Override
        public void onBindViewHolder(@NonNull CityPickerActivity.SearchAdapter.SearchViewHolder holder, int position) {
            holder.cityName.setText(list.get(position).getCityCnName());


            holder.cityName.setOnClickListener((v) -> {
                // The returned value is taken from the row's displayed text, which
                // onBindViewHolder sets from the city's Chinese name.
                intent.putExtra("city", holder.cityName.getText().toString());
                setResult(RESULT_OK, intent);
                CityPickerActivity.this.finish();
            });
        }

        @Override
        public int getItemCount() {
            // A null list counts as zero rows.
            return list == null ? 0 : list.size();
        }

        class SearchViewHolder extends RecyclerView.ViewHolder {

            TextView cityName;

            public SearchViewHolder(View itemView) {
                super(itemView);
                cityName = itemView.findViewById(R.id.tv_city_name);
            }
           
        }
    }


}
