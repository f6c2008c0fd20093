/*
 * Shows a three-page swipeable guide behind a login gate, beneath a colored strip as tall as the
 * status bar. onCreateView builds the strip first, then the pages and buttons. onResume and
 * onHiddenChanged call checkLoginState whenever the fragment becomes visible, which shows either
 * the no-login panel or the pager depending on whether a token is stored. The left and right
 * buttons step the pager by one page, and the page-change listener shows or hides them according
 * to the current page.
 */
package com.tellalor.ticket.module.approval.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tellalor.ticket.R;
import com.tellalor.ticket.common.widget.ViewColor;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.lorletec.ddbase.fragment.BaseFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.lorletec.ddbase.view.IBaseView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class TripFragment extends BaseFragment implements View.OnClickListener {
    private Context mContext;
    private ViewPager viewPager;
    private SimpleDraweeView ivDevelop;
    private List<View> viewList;
    private View view1;
    private View view2;
    private View view3;
    private Button btnLeft;
    private Button btnRight;
    private Button btnLogin;
    private ImageView ivBackground;
    /**
     * Root of the inflated layout. addStatusBar inserts the strip as its first child, so this must
     * be assigned before addStatusBar runs.
     */
    private ViewGroup view;

    private String token;
    private LinearLayout layoutNoLogin;
    //---------------状态栏
    protected View mStatusBarView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        view = (ViewGroup) inflater.inflate(R.layout.fragment_trip, container, false);
        // Runs after view is assigned so the strip can be inserted. The color is set afterwards
        // because the strip only exists once addStatusBar has created it.
        addStatusBar();
        mStatusBarView.setBackgroundColor(Color.parseColor("#292A33"));
        initData();
        initView(view);
        setListener();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!this.isHidden()) {
            // Re-checks the token on each visible resume, so after returning from LoginActivity
            // the gate reflects the current login state.
            checkLoginState();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            checkLoginState();
        }
    }

    private void initView(View view) {
        ivBackground = (ImageView) view.findViewById(R.id.iv_background);
        btnLeft = (Button) view.findViewById(R.id.btn_left);
        btnRight = (Button) view.findViewById(R.id.btn_right);

        layoutNoLogin = (LinearLayout) view.findViewById(R.id.layout_no_login);
        View noLoginView = view.findViewById(R.id.include_no_login);
        // The login button sits inside the included no-login layout, so it is found through that
        // include's view.
        btnLogin = (Button) noLoginView.findViewById(R.id.btn_login);

        viewPager = (ViewPager) view.findViewById(R.id.vp_my_trip);
        ivDevelop = (SimpleDraweeView) view.findViewById(R.id.iv_develop);
        LayoutInflater mInflater = getLayoutInflater();
        // Pages are inflated without a parent, so their root layout attributes are not applied and
        // ViewPager gives them default params when they are added.
        view1 = mInflater.inflate(R.layout.fragment_trip_layout1, null);
        view2 = mInflater.inflate(R.layout.fragment_trip_layout2, null);
        view3 = mInflater.inflate(R.layout.fragment_trip_layout3, null);
        ImageView ivGif = (ImageView) view3.findViewById(R.id.iv_gif);
        Glide.with(mContext).load(R.drawable.icon_trip_gif).asGif().into(ivGif);

        viewList = new ArrayList<>();
        viewList.add(view1);
        viewList.add(view2);
        viewList.add(view3);
        // Pages are created once and kept in viewList. instantiateItem adds the stored view and
        // returns that view as its key, which is why isViewFromObject compares by identity and
        // destroyItem only detaches the view so it can be re-added later.
        PagerAdapter adapter = new PagerAdapter() {
            @Override
            public int getCount() {
                return viewList.size();
            }

            @Override
            public void destroyItem(ViewGroup container,
                                    int position, Object object) {
                container.removeView(viewList.get(position));
            }

            @Override
            public Object instantiateItem(ViewGroup container,
                                          int position) {
                container.addView(viewList.get(position));
                return viewList.get(position);
            }

            @Override
            public boolean isViewFromObject(View arg0, Object arg1) {
                return arg0 == arg1;
            }
        };
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Buttons are updated when the scroll state changes, not on selection. With three
                // pages, index 2 shows only the left button, index 0 only the right, and index 1
                // both. The last-page test comes first, so a single page would show only the left
                // button.
                if (viewPager.getCurrentItem() == viewPager.getAdapter().getCount() - 1) {
                    btnLeft.setVisibility(View.VISIBLE);
                    btnRight.setVisibility(View.GONE);
                } else if (viewPager.getCurrentItem() == 0) {
                    btnRight.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.GONE);
                } else {
                    btnRight.setVisibility(View.VISIBLE);
                    btnLeft.setVisibility(View.VISIBLE);
                }
            }
        });
    }


    private void setListener() {
        btnLogin.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                startActivity(new Intent(getActivity(), LoginActivity.class));
                break;
            case R.id.btn_left:
                // ViewPager clamps the target index to the valid range, so stepping past the first
                // or last page leaves the page unchanged.
                viewPager.setCurrentItem(viewPager.getCurrentItem() - 1, true);
                break;
            case R.id.btn_right:
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);
                break;
        }
    }

    /**
     * A null or empty token counts as logged out, and the no-login panel replaces the pager. The
     * token read here is also kept in the token field.
     */
    private void checkLoginState() {
        token = SharedPreferenceManager.getInstance(mContext).getToken();
        if (TextUtils.isEmpty(token)) {
            layoutNoLogin.setVisibility(View.VISIBLE);
            viewPager.setVisibility(View.GONE);
        } else {
            layoutNoLogin.setVisibility(View.GONE);
            viewPager.setVisibility(View.VISIBLE);
        }
    }

    private void addStatusBar() {
        // The strip is created and inserted only on the first call for this fragment instance. Its
        // width is the full display width in pixels, and its height comes from
        // ViewColor.getStatusBarHeight.
        if (mStatusBarView == null) {
            mStatusBarView = new View(getContext());
            int widthPixels = getResources().getDisplayMetrics().widthPixels;
            int statusBarHeight = ViewColor.getStatusBarHeight(getActivity());
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(widthPixels,
                    statusBarHeight);
            mStatusBarView.setLayoutParams(params);
            mStatusBarView.requestLayout();
            if (view != null) {
                view.addView(mStatusBarView, 0);
            }
        }
    }

    private void initData() {

    }

    /**
     * This fragment sends no requests, so it returns null here and for the base view.
     */
    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView setBaseView() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }
}
