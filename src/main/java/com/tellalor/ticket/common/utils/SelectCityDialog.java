/*
 * Builds a full-screen city picker dialog with a search box, a grid of index entries in the list
 * header and a grouped city list. getInstance keeps one dialog per context and rebuilds it when a
 * different context is passed. The constructor creates the views first, then the data, adapters,
 * listeners and dialog, since each later step reads fields set by an earlier one. Searching swaps
 * the list adapter between the full group list and a filtered copy, and shownCityBeans records
 * which one is displayed. That lets a tapped child be resolved to the right CityNameBean before it
 * is passed to the callback.
 */
package com.tellalor.ticket.common.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.CityBean;
import com.tellalor.ticket.bean.CityNameBean;
import com.tellalor.ticket.bean.CityPositionBean;
import com.tellalor.ticket.ui.adapter.CityPositionGridViewAdapter;
import com.tellalor.ticket.ui.adapter.CityPositionListViewAdapter;

import java.util.ArrayList;

public class SelectCityDialog {
    /**
     * Shared across callers and compared with the requesting context by identity in getInstance.
     */
    private static SelectCityDialog cityDialog;
    private CityPositionListViewAdapter listAdapter;
    private CityPositionGridViewAdapter gridAdapter;
    private ArrayList<CityPositionBean> beans;
    private ArrayList<CityBean> cityBeans;
    private Context context;
    private SelectCityCallbackListener listener;
    private AlertDialog dialog;
    private GridView mSelectGridView;
    private ListView mSelectListView;
    private View contentView;
    private View headView;
    private EditText mSearchCityEdit;
    private ArrayList<CityPositionBean> searchBeans = new ArrayList<>();
    private ArrayList<CityBean> searchCityBeans = new ArrayList<>();//存放搜索结果；
    /**
     * Always points to the list currently given to listAdapter, either cityBeans or the last
     * non-empty search result.
     */
    private ArrayList<CityBean> shownCityBeans;

    /**
     * Order matters: initAdapter and initListener use views found by initView, and initDialog
     * needs contentView.
     */
    private SelectCityDialog(Context context) {
        this.context = context;
        initView();
        initData();
        initAdapter();
        initListener();
        initDialog();

    }

    interface SelectCityCallbackListener {

        void selectCity(CityNameBean nameBean);
    }

    /**
     * The instance is reused while the same context is passed. A different context gets a new
     * dialog built on it.
     */
    public static SelectCityDialog getInstance(Context context) {
        // The outer check avoids locking when the instance already fits; the inner check stops two
        // threads that both passed the outer one from each building a dialog.
        if (cityDialog == null || cityDialog.context != context)
            synchronized (SelectCityDialog.class) {
                if (cityDialog == null || cityDialog.context != context)
                    cityDialog = new SelectCityDialog(context);
            }
        return cityDialog;
    }

    public void setCityCallbackListener(SelectCityCallbackListener listener) {
        this.listener = listener;
    }

    private void initDialog() {
        dialog = new AlertDialog.Builder(context).setView(contentView).create();
    }

    public void show() {
        dialog.show();

        // Window attributes are set after show(), and the transparent background lets the layout
        // draw its own backdrop across the whole screen.
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }

    public void dismiss() {
        dialog.dismiss();
    }


    private void initListener() {
        mSelectGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The grid lives in the ListView's header, which takes row 0, so grid index i
                // scrolls to list row i + 1.
                mSelectListView.setSelection(position + 1);

            }
        });

        listAdapter.setItemClickListener(new CityPositionListViewAdapter.CityPositionCallback() {

            @Override
            public void cityPosition(int groupPosition, int childPosition) {

                // groupPosition indexes the list the adapter is currently showing.
                ArrayList<CityNameBean> cityNameBeans = shownCityBeans.get(groupPosition).getCityNameBean();
                // The callback gets the tapped city; the dialog stays open, and dismissing it is
                // left to the caller.
                listener.selectCity(cityNameBeans.get(childPosition));

            }
        });

        mSearchCityEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action runs the search; other actions return false so
                // default handling continues.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    submit();
                    return true;
                }
                return false;

            }
        });

    }

    private void initData() {
        //只是测试数据，显示索引用的
        beans = new ArrayList<>();
        // Twenty index entries, one per city group built below.
        for (int i = 0; i < 20; i++) {
            CityPositionBean bean = new CityPositionBean();
            bean.setCityPositionName("A=" + i);
            beans.add(bean);
        }
        //只是测试数据，显示城市列表用的
        cityBeans = new ArrayList<>();
        for (int i = 0; i < 20; i++) {
            CityBean bean = new CityBean();
            bean.setPositionName("A=" + i);
            ArrayList<CityNameBean> nameBeans = new ArrayList<>();
            for (int j = 0; j < 10; j++) {
                CityNameBean cityNameBean = new CityNameBean();
                // Name is the child index followed by the group index, e.g. j=3 and i=12 give
                // "a..312".
                cityNameBean.setName("a.." + j + i);
                nameBeans.add(cityNameBean);
            }
            bean.setCityNameBean(nameBeans);
            cityBeans.add(bean);
        }
    }

    private void initAdapter() {
        gridAdapter = new CityPositionGridViewAdapter(context, beans);
        mSelectGridView.setAdapter(gridAdapter);
        listAdapter = new CityPositionListViewAdapter(context, cityBeans);
        // Records the full list as shown, matching what the adapter was given.
        shownCityBeans = cityBeans;
        mSelectListView.setAdapter(listAdapter);
        //把索引条目加到ListView中
        mSelectListView.addHeaderView(headView);
    }

    private void initView() {
        headView = LayoutInflater.from(context).inflate(R.layout.item_list_view_city_head_layout, null);
        contentView = LayoutInflater.from(context).inflate(R.layout.select_city_layout, null);
        mSearchCityEdit = (EditText) contentView.findViewById(R.id.search_city_edit);
        contentView.findViewById(R.id.close_city_select).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        mSelectGridView = (GridView) headView.findViewById(R.id.select_grid_view);
        mSelectListView = (ListView) contentView.findViewById(R.id.select_list_view);


    }

    private void submit() {
        //获取搜索框中的文字
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard first so the result list is visible.
        mInputMethodManager.hideSoftInputFromWindow(mSearchCityEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        String search = mSearchCityEdit.getText().toString().trim();
        // An empty or whitespace-only query restores the full list instead of searching.
        if (TextUtils.isEmpty(search)) {
            listAdapter.setLists(cityBeans);
            shownCityBeans = cityBeans;
            listAdapter.notifyDataSetChanged();
            return;
        }
        // A new list is made each time, so the adapter's reference to an earlier result is left
        // untouched.
        searchCityBeans = new ArrayList<>();//清空上次搜索結果

        //在列表数据中搜索
        for (int i = 0; i < cityBeans.size(); i++) {
            ArrayList<CityNameBean> nameBeans = cityBeans.get(i).getCityNameBean();

            for (int j = 0; j < nameBeans.size(); j++) {
                if (nameBeans.get(j).getName().contains(search)) {
                    // A group is added at most once: the break stops after its first matching
                    // name, and the whole group, all of its cities included, is shown.
                    searchCityBeans.add(cityBeans.get(i));
                    break;
                }
            }

        }

        if (searchCityBeans.size() > 0) {
            listAdapter.setLists(searchCityBeans);
            shownCityBeans = searchCityBeans;
            listAdapter.notifyDataSetChanged();

        } else {

            // With no match, only a toast appears; the list keeps showing whatever it showed
            // before.
            Toast.makeText(context, "没有搜索到。", Toast.LENGTH_SHORT).show();
        }

    }


}
