/*
 * Base for tabbed screens. A subclass fills the tab list and names the layout, ViewPager and
 * PagerSlidingTabStrip ids, and initViews then builds a MyAdapter over that same list, attaches it
 * to the pager and indicator and opens the starting tab. Each TabInfo creates its fragment lazily
 * by reflection and caches it, and the adapter writes back whatever fragment the FragmentManager
 * actually attaches. Page-change callbacks keep mCurrentTab and mLastTab current, and tabs
 * appended later through addTabInfo or addTabInfos cause every page to be rebuilt.
 */
package com.lorletec.ddbase.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lorletec.ddbase.utils.ActivityManager;
import com.lorletec.ddbase.widget.indicator.PagerSlidingTabStrip;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseFragmentActivity extends BaseActivity implements ViewPager.OnPageChangeListener {

    public static final String EXTRA_TAB = "tab";
    public static final String EXTRA_QUIT = "extra.quit";
    /**
     * 当前选中的tab
     */
    protected int mCurrentTab = 0;
    /**
     * Holds the tab shown before the current swipe; it catches up with mCurrentTab only when the
     * pager becomes idle.
     */
    protected int mLastTab = -1;
    protected PagerSlidingTabStrip mIndicator;
    protected ViewPager mPager;
    protected ArrayList<TabInfo> mTabs = new ArrayList<BaseFragmentActivity.TabInfo>();

    protected MyAdapter myAdapter = null;

    public MyAdapter getMyAdapter() {
        return myAdapter;
    }

    public void setMyAdapter(MyAdapter mAdapter) {
        this.myAdapter = mAdapter;
    }

    public PagerSlidingTabStrip getIndicator()
    {
        return mIndicator;
    }

    protected abstract int getMainViewResId();

    /**
     * Fills the given list with tabs and returns the index of the tab to open; an EXTRA_TAB intent
     * extra can override that index.
     */
    protected abstract int supplyTabs(List<TabInfo> tabs);

    protected abstract int getMyPager();

    protected abstract int getMyIndicator();

    private DisplayMetrics dm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }
        super.onCreate(savedInstanceState);

        ActivityManager.getInstance().addActivity(this);

        // The display metrics must be read before setContentView and initViews, because
        // setTabsValue converts every size through dm.
        dm = getResources().getDisplayMetrics();
        setContentView(getMainViewResId());

        initViews();

        if (savedInstanceState != null) {
            savedInstanceState.remove("android:support:fragments");
        }

    }

    private void initViews() {
        // Example: supplyTabs returns 0 but the intent carries EXTRA_TAB 2, so page 2 opens;
        // without the extra, 0 stays.
        mCurrentTab = supplyTabs(mTabs);

        setOverflowShowingAlways();

        Intent intent = getIntent();
        if (intent != null) {
            mCurrentTab = intent.getIntExtra(EXTRA_TAB, mCurrentTab);
        }
        // The adapter holds the same list object as mTabs, so tabs added later through addTabInfo
        // are seen without copying.
        myAdapter = new MyAdapter(this, getSupportFragmentManager(), mTabs);
        mPager = (ViewPager) findViewById(getMyPager());
        mPager.setAdapter(myAdapter);
        mPager.addOnPageChangeListener(this);
        // Keeps every page alive: with 4 tabs the limit is 4, so swiping away never destroys
        // another tab's fragment view.
        mPager.setOffscreenPageLimit(mTabs.size());
        mIndicator = (PagerSlidingTabStrip) findViewById(getMyIndicator());
        mIndicator.setViewPager(mPager);
        setTabsValue();
        mPager.setCurrentItem(mCurrentTab);
        mLastTab = mCurrentTab;
    }

    /**
     * Sizes are given in dp or sp and converted with the current density. At density 3.0 the
     * underline is 3px, the indicator 6px and the padding 54px, and at normal font scale the text
     * is 45px; the int cast truncates each value.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        mIndicator.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        mIndicator.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        mIndicator.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        mIndicator.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, dm));
        // 设置Tab标题文字的大小
        mIndicator.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, dm));
        // 设置Tab Indicator的颜色
        mIndicator.setIndicatorColor(Color.parseColor("#00B097"));
        //去掉背景颜色
        mIndicator.setTabBackground(0);
        mIndicator.setTabPaddingLeftRight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, dm));
        // 设置Tab标题文字的颜色
        mIndicator.setTextColor(Color.parseColor("#2F2F2F"));
    }

    public void setShouldExpand(Boolean isfillwidth) {
        if (mIndicator != null) {
            mIndicator.setShouldExpand(isfillwidth);
        }
    }

    /**
     * The argument is converted as dp despite its name, so 1.5 at density 2.0 gives 3px.
     * mIndicator is set only after dm, so the null check also covers dm.
     */
    public void setUnderlineHeight(float pxValue) {
        if (mIndicator != null) {
            mIndicator.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, pxValue, dm));
        }
    }

    public void setIcon(boolean hasIcon) {
        if (mIndicator != null) {
            mIndicator.setHasIcon(hasIcon);
        }
    }

    /**
     * Describes one tab: its id, title, icon, the Fragment class to create and the cached
     * fragment. Only id, name, icon, notifyChange and periodsItem are written to a Parcel, so a
     * TabInfo read back has no fragment class and its createFragment yields null.
     */
    public static class TabInfo implements Parcelable {
        private int id;
        private int icon;
        private String name = null;
        public boolean hasTips = false;
        public Fragment fragment = null;
        public boolean notifyChange = false;
        public Class fragmentClass = null;
        private ArrayList<Map<String, Object>> periodsItem;

        /**
         * The shorter constructors pass an icon of 0 when a tab has none.
         */
        public TabInfo(int id, String name, int icon, Class fragment) {
            this.name = name;
            this.id = id;
            this.icon = icon;
            fragmentClass = fragment;
        }

        public TabInfo(int id, String name, Class fragment) {
            this(id, name, 0, fragment);
        }

        public TabInfo(int id, String name, boolean hasTips, Class fragment) {
            this(id, name, 0, fragment);
            this.hasTips = hasTips;
        }

        public TabInfo(int id, String name, ArrayList<Map<String, Object>> periodsItem, Class fragment) {
            this(id, name, 0, fragment);
            this.periodsItem = periodsItem;
        }

        public ArrayList<Map<String, Object>> getPeriodsItem() {
            return periodsItem;
        }

        public void setPeriodsItem(ArrayList<Map<String, Object>> periodsItem) {
            this.periodsItem = periodsItem;
        }

        public int getId() {
            return this.id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return this.name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setIcon(int icon){
            this.icon = icon;
        }

        public int getIcon(){
            return this.icon;
        }

        /**
         * Builds the fragment once through the class's public no-argument constructor and gives it
         * "name" and "id" arguments; later calls return the cached instance. If creation throws,
         * the error is printed and null is returned, and the next call tries again.
         */
        public Fragment createFragment() {

            if (this.fragment == null) {
                try {
                    this.fragment = (Fragment) fragmentClass.getConstructor().newInstance();
                    Bundle args = new Bundle();
                    args.putString("name", getName());
                    args.putInt("id", getId());
                    this.fragment.setArguments(args);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            return this.fragment;
        }


        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(id);
            dest.writeString(name);
            dest.writeInt(icon);
            dest.writeInt(notifyChange ? 1 : 0);
            // Every map in periodsItem, and its values, must be Serializable or writing the parcel
            // fails.
            dest.writeSerializable(periodsItem);
        }

        /**
         * Fields are read in exactly the order writeToParcel writes them, so changing one side
         * requires the same change on the other.
         */
        public TabInfo(Parcel in) {
            this.id = in.readInt();
            this.name = in.readString();
            this.icon = in.readInt();
            this.notifyChange = in.readInt() == 1;
            this.periodsItem = (ArrayList<Map<String, Object>>) in.readSerializable();
        }

        public static final Creator<TabInfo> CREATOR = new
                Creator<TabInfo>() {
                    @Override
                    public TabInfo createFromParcel(Parcel source) {
                        return new TabInfo(source);
                    }

                    @Override
                    public TabInfo[] newArray(int size) {
                        return new TabInfo[size];
                    }
                };
    }

    /**
     * Valid only after initViews has created myAdapter and before onDestroy clears it. Because
     * getItemPosition returns POSITION_NONE, notifying rebuilds every page, not only the new one.
     */
    public void addTabInfo(TabInfo tabInfo) {
        mTabs.add(tabInfo);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Returns false without moving when the pager or adapter is missing or when the position is
     * not below the tab count; with 3 tabs, position 3 returns false and position 2 switches.
     */
    public boolean setCurrentPage(int position) {
        if (mPager != null && getMyAdapter() != null && getMyAdapter().getCount() > position) {
            mPager.setCurrentItem(position);
            return true;
        }
        return false;
    }

    public void addTabInfos(ArrayList<TabInfo> tabInfos) {
        mTabs.addAll(tabInfos);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Reflection forces ViewConfiguration's private sHasPermanentMenuKey to false, so the action
     * bar shows its overflow button even on devices with a hardware menu key; any reflection
     * failure is printed and ignored.
     */
    private void setOverflowShowingAlways() {
        try {
            ViewConfiguration config = ViewConfiguration.get(this);
            Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
            menuKeyField.setAccessible(true);
            menuKeyField.setBoolean(config, false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // Tab cleanup runs before super.onDestroy and only when tabs exist. Afterwards the list,
        // adapter, pager and indicator are null, so addTabInfo and addTabInfos must not be called
        // after destruction.
        if (mTabs != null && mTabs.size() > 0) {
            mTabs.clear();
            mTabs = null;
            myAdapter.notifyDataSetChanged();
            myAdapter = null;

            mPager.setAdapter(null);
            mPager = null;
            mIndicator = null;
        }

        super.onDestroy();
    }

    /**
     * Reads directly from the shared tab list: an out-of-range position or a null entry gives a
     * null item, and a null or empty list gives a count of 0.
     */
    public class MyAdapter extends FragmentPagerAdapter {

        ArrayList<TabInfo> tabs = null;
        Context context = null;

        public MyAdapter(Context context, FragmentManager fm, ArrayList<TabInfo> tabs) {
            super(fm);
            this.tabs = tabs;
            this.context = context;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return (tabs.get(position)).getName();
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment;
            if (tabs != null && position < tabs.size()) {
                TabInfo tabInfo = null;
                tabInfo = tabs.get(position);
                if (tabInfo == null) {
                    return null;
                }
                fragment = tabInfo.createFragment();
            } else {
                return null;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return tabs != null && tabs.size() > 0 ? tabs.size() : 0;
        }

        /**
         * The FragmentManager may return an existing fragment found by its tag instead of calling
         * getItem. Storing that fragment back in the TabInfo keeps createFragment's cache pointing
         * at the fragment actually shown.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TabInfo tab = tabs.get(position);
            Object object = super.instantiateItem(container, position);
            tab.fragment = (Fragment) object;
            return object;
        }

        /**
         * POSITION_NONE makes the pager drop and re-add every page on notifyDataSetChanged, which
         * is how appended or changed tabs appear.
         */
        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        mCurrentTab = arg0;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
        // State 0 is the idle state. Swiping from tab 0 to tab 1 sets mCurrentTab to 1 in
        // onPageSelected, but mLastTab moves from 0 to 1 only here.
        if(arg0==0){
            mLastTab = mCurrentTab;
        }

    }

    //这个是Support包下Bug 19917
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Writing an entry before calling super ensures the saved Bundle is never empty.
        outState.putString("WORKAROUND_FOR_BUG_19917_KEY", "WORKAROUND_FOR_BUG_19917_VALUE");
        super.onSaveInstanceState(outState);
    }
}
