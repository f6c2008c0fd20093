/*
 * Wallet tab and wallet screen tests. The wallet tab is checked first logged out and then logged
 * in through Backend.login. When logged in, the tab's service icon, the profile customer-service
 * row and the wallet's card row open their screens. Rows.follow and Rows.open settle backend
 * replies so that values loaded on open can be asserted.
 */
package com.tellalor.ticket.account;

import android.widget.TextView;

import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.activity.CustomerServiceActivity;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.account.activity.MyWalletActivity;
import com.tellalor.ticket.module.hotel.activity.ShopActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.View;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Test
    public void walletTabAsksToLogInThenOffersService() {
        Backend.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_wallet).performClick();
        Backend.settle();
        // Logged out, the wallet tab shows its log-in layout, and that layout's button opens
        // LoginActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.loginOutLayout).getVisibility());
        main.findViewById(R.id.btn_login).performClick();
        Rows.follow(main, LoginActivity.class);

        Backend.login("zhangwei");
        // A new MainActivity is built after Backend.login, so the tab is created with the stored
        // session in place.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_wallet).performClick();
        Backend.settle();
        assertEquals(View.GONE, main.findViewById(R.id.loginOutLayout).getVisibility());
        main.findViewById(R.id.iv_layout).performClick();
        // The service icon opens ShopActivity with a title extra set to the customer-service
        // label.
        assertEquals("客服", Rows.follow(main, ShopActivity.class).getIntent().getStringExtra("title"));

        main.findViewById(R.id.tv_tab_user).performClick();
        Backend.settle();
        main.findViewById(R.id.rl_customer_service).performClick();
        CustomerServiceActivity service = Rows.follow(main, CustomerServiceActivity.class);
        // The customer-service screen shows its logged-in layout because the session is present.
        assertEquals(View.VISIBLE, service.findViewById(R.id.loginLayout).getVisibility());
    }

    @Test
    public void myWalletShowsCharityPointsAndCardCount() {
        Backend.start();
        Backend.login("zhangwei");
        MyWalletActivity wallet = Rows.open(MyWalletActivity.class, new Intent());
        // The charity points match the value shown on the profile tab for the same seeded account.
        assertEquals("120", ((TextView) wallet.findViewById(R.id.tv_welfare_amount)).getText().toString());
        // The card count is the number of bound cards, followed by the counting-word suffix.
        assertEquals("2张", ((TextView) wallet.findViewById(R.id.tv_bankcard_amount)).getText().toString());
        wallet.findViewById(R.id.ll_bankcard).performClick();
        Rows.follow(wallet, MyBankcardActivity.class);
    }
}
