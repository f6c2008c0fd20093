/*
 * Drives the base library's widgets, dialogs, tab screens and listeners through real views under
 * Robolectric and checks what reaches their callbacks. Widgets are sized by hand with exact
 * measure specs and fed synthetic touch sequences. Dialogs and popups are clicked through their
 * own view ids. The tab screens use a layout built in code, a strip above a pager with generated
 * ids, which an activity subclass and a fragment subclass share. The location checks wait on
 * AMap's own threads by alternately idling the main looper and sleeping.
 */
package com.lorletec.ddbase;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorletec.ddbase.activity.BaseFragmentActivity;
import com.lorletec.ddbase.commons.stats.ActivityStackManager;
import com.lorletec.ddbase.commons.stats.Statistics;
import com.lorletec.ddbase.factory.ObserverManager;
import com.lorletec.ddbase.fragment.BaseViewPagerFragment;
import com.lorletec.ddbase.presenter.BasePresenter;
import com.lorletec.ddbase.view.IBaseView;
import com.lorletec.ddbase.widget.BaseActionBar;
import com.lorletec.ddbase.widget.CouponDialog;
import com.lorletec.ddbase.widget.PriceTrendView;
import com.lorletec.ddbase.widget.RedDotView;
import com.lorletec.ddbase.widget.SinglePopupWindow;
import com.lorletec.ddbase.widget.SwipeRatingBar;
import com.lorletec.ddbase.widget.TranslucentActionBar;
import com.lorletec.ddbase.widget.indicator.PagerSlidingTabStrip;
import com.lorletec.ddbase.widget.wheelview.WheelView;
import com.tellalor.ticket.common.activity.TextActivity;
import com.tellalor.ticket.common.utils.PermissionChecked;
import com.tellalor.ticket.location.IGetLocationCompletedListener;
import com.tellalor.ticket.location.LocalLocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseControlsTest {

    /**
     * Sends one gesture along y=5, 10 ms apart per point: the first x is ACTION_DOWN, the last is
     * ACTION_UP and any in between are ACTION_MOVE. For example, swipe(v, 10, 80, 120) gives DOWN
     * at 10, MOVE at 80 and UP at 120, while two points give no move at all.
     */
    private static void swipe(View view, float... xs) {
        long now = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + i * 10, action, xs[i], 5, 0));
        }
    }

    /**
     * Exact measure specs followed by layout at the origin give the view a known size without
     * needing a parent.
     */
    private static void layout(View view, int width, int height) {
        view.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, width, height);
    }

    @Test
    public void widgetsDrawAndAnswerTouches() {
        Activity activity = Robolectric.buildActivity(TextActivity.class).setup().get();

        SwipeRatingBar rating = new SwipeRatingBar(activity, null);
        List<Integer> scores = new ArrayList<>();
        rating.setOnSwipeListener(scores::add);
        layout(rating, 250, 50);
        swipe(rating, 10, 80, 120);
        // A three-point gesture across the 250-px bar must report exactly 2 and then 3.
        assertEquals(List.of(2, 3), scores);
        // Ending left of the bar at x = -5 must report a final score of 0.
        swipe(rating, 120, -5);
        assertEquals(0, (int) scores.get(scores.size() - 1));

        FrameLayout parent = new FrameLayout(activity);
        TextView tab = new TextView(activity);
        parent.addView(tab);
        // The RedDotView constructor is expected to wrap the tab in a new container at the tab's
        // slot, with the tab first and the dot second, and to start hidden.
        RedDotView dot = new RedDotView(activity, 10, 10, 5, tab);
        ViewGroup wrapper = (ViewGroup) parent.getChildAt(0);
        assertSame(tab, wrapper.getChildAt(0));
        assertSame(dot, wrapper.getChildAt(1));
        assertEquals(View.GONE, dot.getVisibility());

        PriceTrendView trend = new PriceTrendView(activity);
        layout(trend, 600, 300);
        Bitmap before = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        trend.draw(new Canvas(before));
        trend.setPrices(800, 400, 600);
        Bitmap after = Bitmap.createBitmap(600, 300, Bitmap.Config.ARGB_8888);
        trend.draw(new Canvas(after));
        // The drawing must change once prices are set, which shows that setPrices affects onDraw.
        assertFalse(after.sameAs(before));

        BaseActionBar bar = new BaseActionBar(activity);
        bar.setTitle("订单");
        bar.setRightText("筛选");
        List<View> rightTaps = new ArrayList<>();
        bar.setRightListener(rightTaps::add);
        bar.findViewById(R.id.base_actionbar_right_container).performClick();
        assertEquals(1, rightTaps.size());
        // With only text set on the right side, the right image stays gone.
        assertEquals(View.GONE, bar.findViewById(R.id.base_actionbar_right_image).getVisibility());
        assertEquals("筛选", bar.getRightText().getText().toString());
        bar.findViewById(R.id.base_actionbar_left_container).performClick();
        // The left container must finish the host, so a new activity is built below for the status
        // bar check.
        assertTrue(activity.isFinishing());

        Activity translucent = Robolectric.buildActivity(TextActivity.class).setup().get();
        new TranslucentActionBar(translucent);
        // Just constructing TranslucentActionBar must make the window's status bar transparent and
        // turn on FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS.
        assertEquals(Color.TRANSPARENT, translucent.getWindow().getStatusBarColor());
        assertTrue((translucent.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS) != 0);
    }

    @Test
    public void dialogsAndPickersReportTheChoice() {
        TextActivity activity = Robolectric.buildActivity(TextActivity.class).setup().get();
        List<Integer> buttons = new ArrayList<>();
        // One listener serves both buttons and records which, so the order of the two clicks can
        // be checked.
        DialogInterface.OnClickListener record = (dialog, which) -> buttons.add(which);
        Dialog coupon = new CouponDialog.Builder(activity).setPositiveButton("立即领取", record).setNegativeButton(record).create();
        coupon.show();
        coupon.findViewById(R.id.positiveButton).performClick();
        // The close icon is expected to act as the negative button.
        coupon.findViewById(R.id.iv_close).performClick();
        assertEquals(List.of(DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE), buttons);

        SinglePopupWindow popup = new SinglePopupWindow(activity, 480, 300);
        List<String> picked = new ArrayList<>();
        popup.setCallBack((content, position) -> picked.add(position + ":" + content));
        popup.show(activity.getWindow().getDecorView(), new String[]{"经济舱", "商务舱", "头等舱"});
        // Runs the posted work so the popup's views are laid out before the wheel is scrolled.
        shadowOf(getMainLooper()).idle();
        View content = popup.getContentView();
        WheelView wheel = content.findViewById(R.id.wheelview1);
        // Scrolls the wheel by the third row's top minus the top padding. The confirm below
        // expects position 2, "头等舱", to be picked.
        wheel.scrollTo(0, ((ViewGroup) wheel.getChildAt(0)).getChildAt(2).getTop() - wheel.getChildAt(0).getPaddingTop());
        content.findViewById(R.id.tv_time_confirm).performClick();
        // The callback gives position and content, recorded here as "position:content". Confirming
        // must also dismiss the popup.
        assertEquals(List.of("2:头等舱"), picked);
        assertFalse(popup.isShowing());

        List<String> retries = new ArrayList<>();
        activity.showRetryDialog();
        // The listener is set after the dialog is shown, so it must be read when the click happens
        // rather than when the dialog is created.
        activity.setOnRetryDialogClickListener(() -> retries.add("retry"));
        Dialog retry = ShadowDialog.getLatestDialog();
        retry.findViewById(R.id.dialog_view).performClick();
        assertEquals(1, retries.size());
        activity.hideRetryDialog();
        assertFalse(retry.isShowing());
    }

    /**
     * Shows the "name" argument as text. The last check of the tab test depends on each page
     * receiving its tab title under that key.
     */
    public static class TabPage extends Fragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            TextView text = new TextView(getContext());
            text.setText(getArguments().getString("name"));
            return text;
        }
    }

    /**
     * Generated ids let the layout built in code stand in for an XML layout. Both tab screens find
     * their strip and pager through them.
     */
    private static final int TABS = View.generateViewId();
    private static final int PAGER = View.generateViewId();

    /** A tab strip over a pager, as a caller's layout would hold them. */
    private static View tabsLayout(Context context) {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        PagerSlidingTabStrip strip = new PagerSlidingTabStrip(context);
        strip.setId(TABS);
        // -1 is MATCH_PARENT: the strip is 100 px high and the pager fills the rest.
        root.addView(strip, new LinearLayout.LayoutParams(-1, 100));
        ViewPager pager = new ViewPager(context);
        pager.setId(PAGER);
        root.addView(pager, new LinearLayout.LayoutParams(-1, -1));
        return root;
    }

    public static class TabsActivity extends BaseFragmentActivity {
        /**
         * Whatever layout id is passed, installs the code-built layout instead, which is why
         * getMainViewResId can return 0.
         */
        @Override public void setContentView(int layout) { super.setContentView(tabsLayout(this)); }
        @Override protected int getMainViewResId() { return 0; }
        @Override protected int getMyPager() { return PAGER; }
        @Override protected int getMyIndicator() { return TABS; }
        @Override protected int supplyTabs(List<TabInfo> tabs) {
            tabs.add(new TabInfo(1, "国内", TabPage.class));
            tabs.add(new TabInfo(2, "国际", TabPage.class));
            // Returns 0, yet the test expects page 1, which comes from the EXTRA_TAB extra in the
            // launching intent.
            return 0;
        }
        @Override public IBaseView setBaseView() { return null; }
        @Override public BasePresenter setPresenter() { return null; }
        @Override public BasePresenter getPresenter() { return null; }
        @Override public IBaseView getBaseView() { return null; }
        @Override public HashMap<String, String> addExtParams() { return null; }
    }

    public static class TabsFragment extends BaseViewPagerFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
            // Every inflate call through this wrapper returns the code-built layout, whatever
            // resource is asked for. cloneInContext returns the same wrapper so that a cloned
            // inflater keeps this behaviour.
            return super.onCreateView(new LayoutInflater(inflater, inflater.getContext()) {
                @Override public LayoutInflater cloneInContext(Context context) { return this; }
                @Override public View inflate(int resource, ViewGroup root, boolean attach) { return tabsLayout(getContext()); }
            }, container, state);
        }
        @Override protected int getMainViewResId() { return 0; }
        @Override protected int getMyPager() { return PAGER; }
        @Override protected int getMyIndicator() { return TABS; }
        @Override protected int supplyTabs(List<TabInfo> tabs) {
            tabs.add(new TabInfo(1, "待审批", TabPage.class));
            tabs.add(new TabInfo(2, "已审批", TabPage.class));
            tabs.add(new TabInfo(3, "我的申请", TabPage.class));
            // With no intent extra involved, this 1 is the starting page that the test asserts.
            return 1;
        }
        @Override public IBaseView setBaseView() { return null; }
        @Override public BasePresenter setPresenter() { return null; }
        @Override public BasePresenter getPresenter() { return null; }
        @Override public IBaseView getBaseView() { return null; }
        @Override public HashMap<String, String> addExtParams() { return null; }
    }

    /**
     * Assumes the strip's first child holds the tab views in order, so index 2 is the third tab.
     */
    private static TextView tab(View screen, int index) {
        PagerSlidingTabStrip strip = screen.findViewById(TABS);
        return (TextView) ((ViewGroup) strip.getChildAt(0)).getChildAt(index);
    }

    @Test
    public void tabbedScreensSwitchPagesFromTheirTabStrip() {
        TabsActivity activity = Robolectric.buildActivity(TabsActivity.class,
                new android.content.Intent().putExtra(BaseFragmentActivity.EXTRA_TAB, 1)).setup().get();
        ViewPager pager = activity.findViewById(PAGER);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("国内", tab(activity.getWindow().getDecorView(), 0).getText().toString());
        // Tapping the first tab must move the pager from page 1 to page 0.
        tab(activity.getWindow().getDecorView(), 0).performClick();
        assertEquals(0, pager.getCurrentItem());

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        TabsFragment fragment = new TabsFragment();
        // commitNow builds the fragment's view before the lookups below.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        ViewPager pages = fragment.getView().findViewById(PAGER);
        assertEquals(1, pages.getCurrentItem());
        tab(fragment.getView(), 2).performClick();
        assertEquals(2, pages.getCurrentItem());
        // Lets the pager's pending work finish before visibility hints are read.
        shadowOf(getMainLooper()).idle();
        for (Fragment page : fragment.getChildFragmentManager().getFragments()) {
            // Only the selected third page, "我的申请", may report a true user-visible hint; every
            // other page must report false.
            assertEquals(page.getUserVisibleHint(), "我的申请".equals(((TextView) page.getView()).getText().toString()));
        }
    }

    public static class WatchingActivity extends TextActivity {
        final List<String> changes = new ArrayList<>();
        /**
         * Records each network change as "ok:type".
         */
        @Override protected void onNetConnectChanged(boolean ok, int type) { changes.add(ok + ":" + type); }
    }

    /** AMap's client works on its own threads and timers: let time pass until it has answered. */
    private static void whileLocating(java.util.function.BooleanSupplier answered) throws InterruptedException {
        // Runs at most 100 rounds, each advancing the looper clock 100 ms and sleeping 100 ms of
        // real time, then fails if the condition still does not hold.
        for (int i = 0; i < 100 && !answered.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertTrue(answered.getAsBoolean());
    }

    @Test
    public void networkStatisticsPermissionAndLocationReachTheirListeners() throws InterruptedException {
        org.robolectric.android.controller.ActivityController<WatchingActivity> controller = Robolectric.buildActivity(WatchingActivity.class).setup();
        // changeNet stores the state and notifyNetChanged delivers it, so the two rounds arrive as
        // "false:0" and then "true:1".
        ObserverManager.getInstance().changeNet(false, 0);
        ObserverManager.getInstance().notifyNetChanged();
        ObserverManager.getInstance().changeNet(true, 1);
        ObserverManager.getInstance().notifyNetChanged();
        assertEquals(List.of("false:0", "true:1"), controller.get().changes);
        controller.destroy();
        // After destroy the activity must no longer be notified, so its count stays at 2.
        ObserverManager.getInstance().notifyNetChanged();
        assertEquals(2, controller.get().changes.size());

        Activity page = Robolectric.buildActivity(TextActivity.class).setup().get();
        // The Statistics lifecycle calls run in order. The only check is that the activity stack
        // lists TextActivity by simple class name.
        Statistics.onCreate(page);
        Statistics.onStart();
        HashMap<String, String> props = new HashMap<>();
        props.put("from", "home");
        Statistics.onEvent(page, "open", props);
        Statistics.onEvent("search", 2);
        assertTrue(ActivityStackManager.getInstance().getAllActivityStackClassNames().contains("TextActivity"));
        Statistics.onStop();
        Statistics.onDestory();

        List<String> answers = new ArrayList<>();
        PermissionChecked.OnPermissionCheckedListener answer = new PermissionChecked.OnPermissionCheckedListener() {
            @Override public void onNeverAskAgain() { answers.add("refused"); }
            @Override public void onSuccess() { answers.add("granted"); }
        };
        new PermissionChecked().checkPermission(page, Manifest.permission.CAMERA, answer);
        // The camera check must answer "granted" before checkPermission returns.
        assertEquals(List.of("granted"), answers);
        // the location check asks AMap for a fix; without the location permission none comes
        new PermissionChecked().checkPermission(page, Manifest.permission.ACCESS_FINE_LOCATION, answer);
        // The location answer comes back asynchronously as the second entry.
        whileLocating(() -> answers.size() == 2);
        assertEquals("refused", answers.get(1));

        // With both location permissions granted, the failure below comes from positioning itself
        // and not from a refused permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        List<Integer> failures = new ArrayList<>();
        LocalLocationManager location = new LocalLocationManager(page, 2000, new IGetLocationCompletedListener() {
            @Override public void onLocationCompleted(double la, double lo, String p, String c, String a, String cc, String d, String ad) { }
            @Override public void onLocationFailed(int errorCode) { failures.add(errorCode); }
        });
        // this host has no GPS or cell/Wi-Fi positioning: AMap answers "no location" (13)
        whileLocating(() -> !failures.isEmpty());
        assertEquals(13, (int) failures.get(0));
        // Releases the location manager once the failure has been seen.
        location.removeLocationManager();
    }
}
