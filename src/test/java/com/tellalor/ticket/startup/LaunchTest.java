/*
 * Checks startup and tab switching of the main screen under Robolectric. The splash test requires
 * MainActivity to start between 900 and 1100 ms after the splash screen is created, and checks
 * that Back is consumed while waiting. The tab test clicks each bottom tab in turn and checks that
 * only the matching fragment is visible. The last test shows the from=order extra selecting the
 * user tab instead of home.
 */
package com.tellalor.ticket.startup;

import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;

import android.support.v4.app.Fragment;

import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.fragment.HomeFragment;
import com.tellalor.ticket.module.account.fragment.UserFragment;
import com.tellalor.ticket.module.account.fragment.WalletFragment;
import com.tellalor.ticket.module.approval.fragment.TripFragment;
import com.tellalor.ticket.startup.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void splashOpensMainAfterOneSecondAndSwallowsBack() {
        Backend.start();
        // The start time is taken before setup, so the waits below are measured from onCreate
        // rather than from when setup returns.
        long created = SystemClock.uptimeMillis();
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
        SplashActivity splash = controller.get();

        // onKeyDown returning true means Back is consumed, so the splash cannot be left before its
        // timer fires.
        assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        // Robolectric's clock may move on while the window is shown; count from onCreate.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(created + 900 - SystemClock.uptimeMillis()));
        // At 900 ms after creation, nothing has started yet and the splash is still open.
        assertFalse(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // Another 200 ms, reaching 1100 ms, is enough for the delayed start to run and for the
        // splash to finish itself.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent started = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // The started intent is replayed into a real MainActivity to check that a plain launch
        // selects the home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, started).setup().get();
        assertTrue(main.findViewById(R.id.tv_tab_home).isSelected());
    }

    @Test
    public void eachTabShowsItsScreen() {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] tabs = {R.id.tv_tab_home, R.id.tv_tab_trip, R.id.tv_tab_wallet, R.id.tv_tab_user};
        Class<?>[] screens = {HomeFragment.class, TripFragment.class, WalletFragment.class, UserFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            Backend.settle();
            // Every attached fragment is checked, so the test fails both when a fragment from an
            // earlier tab stays visible and when the expected one is hidden.
            for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
                assertEquals(fragment.getClass() == screens[i], fragment.isVisible());
            }
        }
    }

    @Test
    public void mainOpensUserTabForOrders() {
        // This test does not start the backend; only the tab selection right after setup is
        // checked.
        Intent intent = new Intent().putExtra("from", "order");
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        assertTrue(main.findViewById(R.id.tv_tab_user).isSelected());
        assertFalse(main.findViewById(R.id.tv_tab_home).isSelected());
    }
}
