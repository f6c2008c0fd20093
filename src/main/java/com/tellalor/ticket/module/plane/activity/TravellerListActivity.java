/*
 * Shows a pinyin-sorted traveller list in a full-screen, bottom-anchored window from which the
 * user toggles people and returns the result to the caller. onCreate sets up the window, asks the
 * presenter for the list, binds views and registers listeners. The presenter answers through
 * getTravellerList, which turns the beans into sortable models, sorts them and builds the adapter
 * and side-bar index. A row can be toggled only if its id card and mobile clash with none of the
 * people the caller passed in.
 */
package com.tellalor.ticket.module.plane.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BookingPersonInfo;
import com.tellalor.ticket.bean.TravellerInfo;
import com.tellalor.ticket.bean.TravellerListInfo;
import com.tellalor.ticket.bean.TravellerSortModel;
import com.tellalor.ticket.common.utils.HanyuPinyinHelper;
import com.tellalor.ticket.common.utils.TravellerPinyinComparator;
import com.tellalor.ticket.module.plane.adapter.SelectTravellerAdapter;
import com.tellalor.ticket.module.plane.iview.ITravellerListView;
import com.tellalor.ticket.module.plane.presenter.TravellerListPresenter;
import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.commons.ResultObject;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.selectcityview.SideBar;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 通讯录traveller界面
 */

public class TravellerListActivity extends BaseActivity implements ITravellerListView ,View.OnClickListener {

    // 联系人listview
    private ListView mTraveller;
    /**
     * Overlay text view that the side bar uses to display the letter currently being touched.
     */
    private TextView mDialog;
    private SelectTravellerAdapter mAdapter;
    private SideBar mSideBar;
    /**
     * Sorted models backing the adapter; list view positions index directly into this list, and it
     * is what submit sends back.
     */
    private List<TravellerSortModel> mSourceDateList = new ArrayList<>();
    private TravellerListPresenter mPresenter;
    private List<TravellerListInfo.ListBean> travellerList = new ArrayList<>();
    private ConstraintLayout layout;
    private Button btnCallBack;
    /**
     * People already on the booking, passed in by the caller; a row whose id card or mobile
     * matches one of them cannot be selected.
     */
    private List<BookingPersonInfo> bookingPersonList;
    /**
     * Travellers already chosen, passed in by the caller; checked the same way against their id
     * card and telephone.
     */
    private List<TravellerInfo> travellerInfoList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_traveller_list);

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setGravity(Gravity.BOTTOM);
        // Re-applies the full-screen flags each time the system bars change visibility, so bars
        // the user reveals are hidden again; API 19 and above get sticky immersive mode, older
        // versions fall back to low-profile.
        getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int i) {
                int uiOptions;
                if (Build.VERSION.SDK_INT >= 19) {
                    uiOptions = View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                } else {
                    uiOptions = View.SYSTEM_UI_FLAG_LOW_PROFILE
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                }
                getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });

        // initData runs before initView, but the presenter result it triggers writes into
        // mTraveller and mSideBar, so that result must arrive after initView has assigned them;
        // mPresenter must already exist through setPresenter.
        initData();
        initView();
        setListener();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        mPresenter.getTravellerList();
    }

    /**
     * 初始化view
     */
    private void initView() {
        layout = (ConstraintLayout) findViewById(R.id.layout);
        mSideBar = (SideBar) findViewById(R.id.sideBar);
        // 显示选中字符
        mDialog = (TextView) findViewById(R.id.dialog);
        mSideBar.setTextView(mDialog);
        mTraveller = (ListView) findViewById(R.id.lv_traveller);
        btnCallBack = (Button) findViewById(R.id.btn_submit);
        // Both extras are looped over on every row click, so the caller must supply them as
        // serializable lists.
        bookingPersonList = (List<BookingPersonInfo>) getIntent().getSerializableExtra("opportunityPersonInfoList");
        travellerInfoList = (List<TravellerInfo>) getIntent().getSerializableExtra("travellerList");

    }

    private void setListener() {
        layout.setOnClickListener(this);
        btnCallBack.setOnClickListener(this);
        // 设置右侧触摸监听
        mSideBar.setOnTouchingLetterChangedListener(letter -> {
            //该字母首次出现的位置
            int position = mAdapter.getPositionForSection(letter.charAt(0));
            // -1 means no row has this letter, and the list is left where it is; otherwise it
            // scrolls to one row above the first match, or to the top when the match is the first row.
            if (position != -1) {
                mTraveller.setSelection(Math.max(position - 1, 0));
            }
        });

        // Blocks the toggle when the tapped person clashes with someone already on the order. Id
        // cards are compared first, against booking persons and then travellers, then mobiles in
        // the same order; the first match shows a toast and returns without changing the
        // selection.
        mTraveller.setOnItemClickListener((adapterView, view, i, l) -> {
            for (BookingPersonInfo info : bookingPersonList) {
                if (((TravellerSortModel) mAdapter.getItem(i)).getIdCard().equals(info.getIdentityNo())) {
                    showToast("员工与乘机人手机号或证件号码相同");
                    return;
                }
            }
            for (TravellerInfo info : travellerInfoList) {
                if (((TravellerSortModel) mAdapter.getItem(i)).getIdCard().equals(info.getIdCard())) {
                    showToast("员工手机号或证件号码相同");
                    return;
                }
            }


            for (BookingPersonInfo info : bookingPersonList) {
                if (((TravellerSortModel) mAdapter.getItem(i)).getMobile().equals(info.getMobile())) {
                    showToast("员工与乘机人手机号或证件号码相同");
                    return;
                }
            }
            for (TravellerInfo info : travellerInfoList) {
                if (((TravellerSortModel) mAdapter.getItem(i)).getMobile().equals(info.getTelephone())) {
                    showToast("员工手机号或证件号码相同");
                    return;
                }
            }

            // Position i from the list view indexes mSourceDateList because the adapter was built
            // on that same list; the flag is flipped and the whole list redrawn.
            if (mSourceDateList.get(i).isSelect()) {
                mSourceDateList.get(i).setSelect(false);
            } else {
                mSourceDateList.get(i).setSelect(true);
            }
            mAdapter.notifyDataSetChanged();
        });
    }

    /**
     * 为listview填充数据
     *
     * @param date
     * @return
     */
    private List<TravellerSortModel> filledData(List<TravellerListInfo.ListBean> date) {
        // Copies each bean's name, department, mobile, user id and id number into a model, derives
        // its index letter from the first pinyin character, and collects the distinct letters for
        // the side bar; the returned list keeps input order, and sorting happens in the caller.
        List<TravellerSortModel> mSortList = new ArrayList<>();
        ArrayList<String> indexString = new ArrayList<>();
        for (int i = 0; i < date.size(); i++) {
            TravellerSortModel sortModel = new TravellerSortModel();
            sortModel.setName(date.get(i).getRealName());
            sortModel.setDepartmentId(date.get(i).getDepartmentId());
            sortModel.setDepartmentName(date.get(i).getDepartmentName());
            sortModel.setMobile(date.get(i).getMobile());
            sortModel.setUserId(date.get(i).getUserId());
            sortModel.setIdCard(date.get(i).getIdNumber());;
            // 汉字转换成拼音
            String pinyin = HanyuPinyinHelper.getPinyinString(date.get(i).getRealName());
            // Uppercases the first pinyin character, e.g. "zhangsan" gives "Z".
            String sortString = pinyin.substring(0, 1).toUpperCase();
            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                // Pinyin beginning with "zhongqing" is filed under "C" instead of "Z", and the
                // index gets "C" as well.
                if (pinyin.startsWith("zhongqing")) {
                    sortString = "C";
                    sortModel.setSortLetters("C");
                } else {
                    sortModel.setSortLetters(sortString.toUpperCase());
                }

                if (!indexString.contains(sortString)) {
                    indexString.add(sortString);
                }
            }
            mSortList.add(sortModel);
        }
        // The side bar shows only the letters that occur, in alphabetical order, e.g. names
        // starting Z, L, Z give the index [L, Z].
        Collections.sort(indexString);
        mSideBar.setIndexText(indexString);
        return mSortList;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                Intent intent = new Intent();
                // Returns every model, not just the selected ones, so the caller has to read each
                // isSelect flag.
                intent.putExtra("mSourceDateList", (Serializable) mSourceDateList);
                setResult(RESULT_OK, intent);
                ActivityManager.getInstance().finishActivity();
                break;
            // Tapping the background closes without calling setResult, so the caller sees
            // Android's default cancelled result.
            case R.id.layout:
                ActivityManager.getInstance().finishActivity();
                break;
        }
    }

    @Override
    public BasePresenter setPresenter() {
        // Created lazily and reused, so repeated calls return the same presenter that initData
        // uses.
        if (mPresenter == null) {
            mPresenter = new TravellerListPresenter(this);
        }
        return mPresenter;
    }

    @Override
    public BasePresenter getPresenter() {
        return mPresenter;
    }

    @Override
    public void refreshView(ResultObject resultObject, String tag) {

    }

    @Override
    public void refreshView(Object o, String tag) {

    }

    @Override
    public void getTravellerList(List<TravellerListInfo.ListBean> list) {
        // Replaces the data, rebuilds the models, sorts them with the pinyin comparator and
        // creates a fresh adapter, so any earlier selection is dropped.
        travellerList = list;
        mSourceDateList = filledData(travellerList);
        // 根据a-z进行排序源数据
        Collections.sort(mSourceDateList, new TravellerPinyinComparator());
        mAdapter = new SelectTravellerAdapter(this, mSourceDateList);
        mTraveller.setAdapter(mAdapter);
        // An empty list hides the side bar, since there would be no letters to jump to.
        if (mSourceDateList.size() == 0) {
            mSideBar.setVisibility(View.GONE);
        } else {
            mSideBar.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void showLoadingDlg() {
        // Dialog failures are printed and swallowed, so a problem with the loading indicator does
        // not stop the screen.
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
    public void showErrInfo(String errInfo, String errCode) {
        showToast(errInfo);
    }

    @Override
    public void hideErrInfo(String errCode) {

    }

    @Override
    public HashMap<String, String> addExtParams() {
        // No extra request parameters are added.
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return this;
    }

    @Override
    public IBaseView setBaseView() {
        return this;
    }
}
