/*
 * Abstract fragment that builds a tabbed pager. Subclasses give the layout, the pager and
 * indicator view ids, and fill a list of TabInfo; this class binds them through a
 * FragmentPagerAdapter and styles the PagerSlidingTabStrip. Each TabInfo holds a title, an id and
 * a fragment class, and creates its fragment by reflection the first time it is asked. The first
 * tab shown comes from supplyTabs unless the host activity's intent carries the EXTRA_TAB extra.
 * After that, page callbacks track the current tab, and mLastTab catches up only when scrolling
 * stops.
 */
package com.lorletec.ddbase.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.lorletec.ddbase.widget.indicator.PagerSlidingTabStrip;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class BaseViewPagerFragment extends BaseFragment implements ViewPager.OnPageChangeListener {

	public static final String EXTRA_TAB = "tab";
	public static final String EXTRA_QUIT = "extra.quit";
	/**
	 * Index of the selected page; onPageSelected updates it on every selection.
	 */
	protected int mCurrentTab = 0;
	/**
	 * Stays -1 until initViews sets it; after that it follows mCurrentTab only when the pager goes
	 * idle.
	 */
	protected int mLastTab = -1;
	protected PagerSlidingTabStrip mIndicator;
	protected ViewPager mPager;

	/**
	 * Set in onAttach, which runs before onCreateView; initViews reads this activity's intent and
	 * uses the activity as the adapter's context.
	 */
	private Activity mActivity;
	private View mView;
	private DisplayMetrics dm;
	/**
	 * This same list object is given to MyAdapter, so anything added here is what the adapter sees
	 * after notifyDataSetChanged.
	 */
	protected ArrayList<TabInfo> mTabs = new ArrayList<TabInfo>();
	protected MyAdapter myAdapter = null;

	public MyAdapter getMyAdapter() {
		return myAdapter;
	}

	public void setMyAdapter(MyAdapter myAdapter) {
		this.myAdapter = myAdapter;
	}

	public PagerSlidingTabStrip getIndicator(){
		return mIndicator;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mActivity = activity;
	}


	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The super call does BaseFragment's presenter setup; the view it returns is dropped and
		// the subclass layout is used instead.
		super.onCreateView(inflater, container, savedInstanceState);
		mView = inflater.inflate(getMainViewResId(), container, false);
		// dm turns dp and sp values into pixels in setTabsValue and setUnderlineHeight, so it must
		// be set before initViews.
		dm = getResources().getDisplayMetrics();
		initViews();
		return  mView;
	}


	/**
	 * Steps run in this order: supplyTabs fills mTabs and gives a default index, an intent extra
	 * may replace that index, the adapter is set on the pager, the indicator is linked, and
	 * setCurrentItem comes last. Example: if supplyTabs returns 1 and the intent has tab=2, page 2
	 * opens and mLastTab becomes 2.
	 */
	private void initViews() {

		// 初始化tablist、选中tab
		mCurrentTab = supplyTabs(mTabs);

		setOverflowShowingAlways();

		// 可以指定选中某page
		Intent intent = mActivity.getIntent();
		if (intent != null) {
			// getIntExtra falls back to the supplyTabs index when the extra is missing.
			mCurrentTab = intent.getIntExtra(EXTRA_TAB, mCurrentTab);
		}

		myAdapter = new MyAdapter(mActivity, getChildFragmentManager(), mTabs);
		mPager = (ViewPager) mView.findViewById(getMyPager());
		mPager.setAdapter(myAdapter);
		mPager.setOnPageChangeListener(this);

		// Setting the limit to the tab count keeps every page alive while swiping. It is set only
		// once, so tabs added later do not raise it.
		mPager.setOffscreenPageLimit(mTabs.size());

		mIndicator = (PagerSlidingTabStrip) mView.findViewById(getMyIndicator());
		mIndicator.setViewPager(mPager);

		setTabsValue();

		// 选中viewpager中选中项
		mPager.setCurrentItem(mCurrentTab);
		mLastTab = mCurrentTab;

	}

	/**
	 * 对PagerSlidingTabStrip的各项属性进行赋值。
	 */
	private void setTabsValue() {

		// 设置Tab是自动填充满屏幕的
		mIndicator.setShouldExpand(true);
		// 设置Tab的分割线的颜色
		mIndicator.setDividerColor(Color.BLACK);
		// 设置底部横线的高度
		mIndicator.setUnderlineHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 1, dm));
		// 设置Indicator的高度
		mIndicator.setIndicatorHeight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 2, dm));
		// 设置Tab文字的大小
		mIndicator.setTextSize((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, 15, dm));
		// The indicator colour is parsed from a hex colour string.
		mIndicator.setIndicatorColor(Color.parseColor("#28905a"));
		mIndicator.setTabBackground(0);
		// Padding of 18 dp is converted to pixels; at density 2.0 it becomes 36 px.
		mIndicator.setTabPaddingLeftRight((int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, 18, dm));

	}

	/**
	 * Has no effect until onCreateView has set mIndicator.
	 */
	public void setShouldExpand(Boolean expand){
		if(mIndicator!=null){
			mIndicator.setShouldExpand(expand);
		}
	}

	/**
	 * height is in dp; for example 1.5 at density 2.0 gives 3 px after the int cast. dm is already
	 * set whenever mIndicator is non-null, because both are set in onCreateView.
	 */
	public void setUnderlineHeight(float height){
		if(mIndicator!=null){
			mIndicator.setUnderlineHeight((int) TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP, height, dm));
		}
	}
	/**
	 * Needs myAdapter, which onCreateView creates. The tab is added to the shared list, and
	 * notifyDataSetChanged makes the pager read the count again.
	 */
	public void addTabInfo(TabInfo info){
		mTabs.add(info);
		myAdapter.notifyDataSetChanged();
	}
	public void addTabInfos(ArrayList<TabInfo> infos){
		mTabs.addAll(infos);
		myAdapter.notifyDataSetChanged();
	}
	/**
	 * Uses reflection to set the private field sHasPermanentMenuKey of the activity's
	 * ViewConfiguration to false. Any exception, such as the field not existing, is printed and
	 * ignored.
	 */
	private void setOverflowShowingAlways() {
		try {
			ViewConfiguration config = ViewConfiguration.get(mActivity);
			Field menuKeyField = ViewConfiguration.class
					.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static class TabInfo implements Parcelable {

		private String name = null;
		private int id;
		private int icon;
		public boolean hasTips = false;
		/**
		 * Cached page fragment: createFragment fills it, and MyAdapter.instantiateItem replaces it
		 * with the instance the FragmentManager actually returns.
		 */
		public Fragment fragment = null;
		public boolean notifyChange = false;
		public Class fragmentClass = null;
		private ArrayList<Map<String, Object>> periodsItem;

		public TabInfo(int id, String name, int icon, Class cls) {
			this.name = name;
			this.id = id;
			this.icon = icon;
			fragmentClass = cls;
		}

		public TabInfo(int id, String name, Class cls) {
			this(id, name, 0, cls);
		}

		public TabInfo(int id, String name, boolean hasTips, Class cls) {
			this(id, name, 0, cls);
			this.hasTips = hasTips;
		}

		public TabInfo(int id, String name, ArrayList<Map<String,Object>> periods, Class cls) {
			this(id, name, 0, cls);
			this.periodsItem = periods;
		}


		public ArrayList<Map<String,Object>> getPeriodsItem(){
			return periodsItem;
		}

		public void setPeriodsItem(ArrayList<Map<String,Object>> periodsItem){
			this.periodsItem = periodsItem;
			}

		public int getId() {
			return id;
		}

		public void setId(int id) {
			this.id = id;
		}

		public String getName() {
			return name;
		}

		public void setName(String _name) {
			name = _name;
		}

		public void setIcon(int resId) {
			icon = resId;
		}

		public int getIcon() {
			return icon;
		}

		/**
		 * Creates the fragment only once, through the class's public no-argument constructor, and
		 * puts "name" and "id" in its arguments. Any exception is printed, and the field, still
		 * null, is returned.
		 */
		public Fragment createFragment() {
			if (fragment == null) {
				try {
					Constructor ct = fragmentClass.getConstructor();
					fragment = (Fragment) ct.newInstance();
					Bundle args = new Bundle();
					args.putString("name", getName());
					args.putInt("id", getId());
					fragment.setArguments(args);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			return fragment;
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Only id, name, icon, notifyChange and periodsItem are written. A TabInfo read back
			// from a parcel therefore has no fragmentClass and hasTips is false.
			dest.writeInt(id);
			dest.writeString(name);
			dest.writeInt(icon);
			dest.writeInt(notifyChange ? 1 : 0);
			dest.writeSerializable(periodsItem);
		}

		/**
		 * Reads the fields in the same order writeToParcel wrote them; notifyChange is rebuilt
		 * from 1 or 0.
		 */
		public TabInfo(Parcel in) {
			id = in.readInt();
			name = in.readString();
			icon = in.readInt();
			notifyChange = in.readInt() == 1;
			periodsItem = (ArrayList) in.readSerializable();
		}

		public static final Parcelable.Creator<TabInfo> CREATOR = new Creator<TabInfo>() {
			@Override
			public TabInfo[] newArray(int size) {
				return new TabInfo[size];
			}

			@Override
			public TabInfo createFromParcel(Parcel in) {
				return new TabInfo(in);
			}
		};
	}

	protected abstract int getMainViewResId(); // layout资源ID
	protected abstract int getMyPager();
	protected abstract int getMyIndicator();
	/**
	 * Implementations add their tabs to the list and return the index to select at first.
	 */
	protected abstract int supplyTabs(List<TabInfo> tabs);

	
	public class MyAdapter extends FragmentPagerAdapter{

		/**
		 * The same list as the outer mTabs, so tabs added later are seen here.
		 */
		ArrayList<TabInfo> tabs = null;	
		Context context = null;
		public MyAdapter(Context ctx, FragmentManager fm , ArrayList<TabInfo> tabsInfo) {
			super(fm);
			tabs = tabsInfo;
			context = ctx;
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return tabs.get(position).getName();
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			// A null list, an out-of-range position or a null entry gives null instead of a
			// fragment.
			if(tabs == null || position >= tabs.size()) {
				return null;
			}
			TabInfo tab = tabs.get(position);
			if (tab == null) {
				return null;
			}
			fragment = tab.createFragment();
			return fragment;
		}

		@Override
		public int getCount() {
			// Returns 0 when the list is null or empty.
			if(tabs!=null && tabs.size()>0){
				return tabs.size();
			}
			return 0;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// super may return a fragment the FragmentManager already holds instead of a new one
			// from getItem; saving it keeps TabInfo.fragment pointing at the live instance.
			Fragment fragment = (Fragment)super.instantiateItem(container, position);
			// save real fragment
			tabs.get(position).fragment = fragment; 
			return fragment;
		}

		//设置后可自动销毁页面
		@Override
		public int getItemPosition(Object object) {

			// Returning POSITION_NONE for every object makes each notifyDataSetChanged treat all
			// current pages as removed, so they are instantiated again.
			return PagerAdapter.POSITION_NONE;
		}

	}

    /**
     * 页面改变
     */
	@Override
	public void onPageSelected(int position) {
		mCurrentTab = position;
	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// mLastTab changes only at idle, so during a swipe it still holds the old tab while
		// mCurrentTab already holds the new one.
		if(state == ViewPager.SCROLL_STATE_IDLE){
			mLastTab=mCurrentTab;
		}
	}

	@Override
	public void onDetach() {
		super.onDetach();

	}
}
