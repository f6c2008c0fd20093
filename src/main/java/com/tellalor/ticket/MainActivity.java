/*
 * Hosts four tab fragments in one container. It switches tabs by showing the chosen fragment and
 * hiding the rest, so hidden fragments keep their state. The launching or new Intent picks the tab
 * to show, and clicks on the four TextView tabs call switchTab. Fragments are added on first use,
 * tagged with their index, which lets onCreate pick up instances that the FragmentManager
 * restored. setWindowTrans, a static helper, makes the system bars transparent for any activity.
 */
package com.tellalor.ticket;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lorletec.ddbase.activity.BaseActivity;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;
import com.tellalor.ticket.module.account.fragment.HomeFragment;
import com.tellalor.ticket.module.account.fragment.UserFragment;
import com.tellalor.ticket.module.account.fragment.WalletFragment;
import com.tellalor.ticket.module.approval.fragment.TripFragment;

import java.util.HashMap;

/**
 * 主界面：首页、行程、钱包、我的四个标签，用show/hide切换
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab indices. They are also the positions in mFragments and mTabs and the fragment tags.
     */
    public static final int TAB_HOME = 0;
    public static final int TAB_TRIP = 1;
    public static final int TAB_WALLET = 2;
    public static final int TAB_USER = 3;

    private final Fragment[] mFragments = {new HomeFragment(), new TripFragment(), new WalletFragment(), new UserFragment()};
    private TextView[] mTabs;
    /**
     * Starts at -1 so that the first switchTab call never returns early.
     */
    private int mCurrentTab = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After recreation the FragmentManager already holds fragments tagged "0" to "3". Swapping
        // them in stops switchTab from adding a second copy of each one.
        for (int i = 0; i < mFragments.length; i++) {
            Fragment restored = getSupportFragmentManager().findFragmentByTag(String.valueOf(i));
            if (restored != null) {
                mFragments[i] = restored;
            }
        }
        mTabs = new TextView[]{findViewById(R.id.tv_tab_home), findViewById(R.id.tv_tab_trip),
                findViewById(R.id.tv_tab_wallet), findViewById(R.id.tv_tab_user)};
        for (TextView tab : mTabs) {
            tab.setOnClickListener(this);
        }
        switchTab(tabFrom(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls see the newest extras.
        setIntent(intent);
        switchTab(tabFrom(intent));
    }

    /**
     * "order"（下单后查看订单）打开"我的"，其他打开首页
     */
    private int tabFrom(Intent intent) {
        return "order".equals(intent.getStringExtra("from")) ? TAB_USER : TAB_HOME;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < mTabs.length; i++) {
            if (mTabs[i] == v) {
                switchTab(i);
            }
        }
    }

    public void switchTab(int index) {
        // Clicking the current tab again changes nothing.
        if (index == mCurrentTab) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < mFragments.length; i++) {
            if (i == index) {
                if (!mFragments[i].isAdded()) {
                    // Tagged with its index so that onCreate can find it again after recreation.
                    transaction.add(R.id.fl_content, mFragments[i], String.valueOf(i));
                }
                transaction.show(mFragments[i]);
            } else if (mFragments[i].isAdded()) {
                transaction.hide(mFragments[i]);
            }
        }
        // Allows a commit after state is saved, such as from onNewIntent. Such a change can be
        // lost if the activity is then restored.
        transaction.commitAllowingStateLoss();
        for (int i = 0; i < mTabs.length; i++) {
            // The selected state of each tab view follows the fragment that is shown.
            mTabs[i].setSelected(i == index);
        }
        mCurrentTab = index;
    }

    /**
     * 状态栏透明，内容画到状态栏下面（页面自己留出状态栏高度）
     *
     * @param translucentStatus 状态栏透明
     * @param translucentNavigation 导航栏透明
     */
    public static void setWindowTrans(Activity activity, boolean translucentStatus, boolean translucentNavigation) {
        Window window = activity.getWindow();
        // On Lollipop and later, content is laid out under the bars with system UI flags and the
        // bar colors are made transparent. KitKat only gets the translucent window flags, and
        // older versions are left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            int flags = window.getDecorView().getSystemUiVisibility();
            if (translucentStatus) {
                // The translucent flag is cleared because a bar color set by the window only
                // applies when the window draws the system bar backgrounds, which the next lines
                // enable.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            }
            if (translucentNavigation) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                flags |= View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }
            // Flags that were already set are kept, and only the layout flags are added to them.
            window.getDecorView().setSystemUiVisibility(flags);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (translucentStatus) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            if (translucentNavigation) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            }
        }
    }

    @Override
    protected void setStatusBar() {
        // Only the status bar is made transparent; the navigation bar keeps its default.
        setWindowTrans(this, true, false);
    }

    @Override
    public IBaseView setBaseView() {
        // This activity supplies no view, presenter or extra parameters, so these base hooks
        // return null.
        return null;
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public BasePresenter getPresenter() {
        return null;
    }

    @Override
    public IBaseView getBaseView() {
        return null;
    }

    @Override
    public HashMap<String, String> addExtParams() {
        return null;
    }
}
