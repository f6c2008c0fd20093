/*
 * Covers the bank card list reached from the user tab, its picker mode, the detail screen, and
 * unbinding a card with an SMS code. Each test uses a fresh backend with the seeded account logged
 * in.
 */
package com.tellalor.ticket.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BankcardInfo;
import com.tellalor.ticket.module.account.activity.BankcardDetailActivity;
import com.tellalor.ticket.module.account.activity.MyBankcardActivity;
import com.tellalor.ticket.module.account.activity.UnBindBankCardActivity;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BankcardTest {

    @Test
    public void cardsListFromUserTabAndPickOneForPayment() {
        Backend.start();
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_user).performClick();
        Backend.settle();
        main.findViewById(R.id.rl_my_bankcard).performClick();
        MyBankcardActivity cards = Rows.follow(main, MyBankcardActivity.class);
        RecyclerView list = cards.findViewById(R.id.rv_bankcard);
        assertEquals(2, Rows.count(list));
        Rows.at(list, 0).findViewById(R.id.item).performClick();
        // Outside picker mode a row click must leave the list open.
        assertFalse(cards.isFinishing());

        // fromType 2 puts the list in picker mode, where a row click sets RESULT_OK and puts the
        // BankcardInfo in the serialized cardInfo extra. Row 1 is the seeded card with id 22,
        // ending 4321.
        MyBankcardActivity picker = Rows.open(MyBankcardActivity.class, new Intent().putExtra("fromType", 2));
        Rows.at(picker.findViewById(R.id.rv_bankcard), 1).findViewById(R.id.item).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        BankcardInfo card = (BankcardInfo) shadowOf(picker).getResultIntent().getSerializableExtra("cardInfo");
        assertEquals(22, card.getId());
        assertEquals("4321", card.getCardAfterFour());

        // The detail screen must at least inflate when it is opened with no extras.
        assertNotNull(Rows.open(BankcardDetailActivity.class, new Intent()).findViewById(android.R.id.content));
    }

    @Test
    public void unbindCardWithSmsCode() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        MyBankcardActivity cards = Rows.open(MyBankcardActivity.class, new Intent());
        Rows.at(cards.findViewById(R.id.rv_bankcard), 0).findViewById(R.id.tv_unBindBankCard).performClick();
        UnBindBankCardActivity unbind = Rows.follow(cards, UnBindBankCardActivity.class);

        // An empty code is refused with a toast before any request is sent.
        unbind.findViewById(R.id.btn_sure).performClick();
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        unbind.findViewById(R.id.tv_get_code).performClick();
        Backend.settle();
        assertEquals("获取验证码成功", ShadowToast.getTextOfLatestToast());
        EditText code = unbind.findViewById(R.id.et_code);
        // Chooses a code that cannot equal the one the server sent: "111111" if that code was
        // "000000", otherwise "000000". This makes the rejection below certain.
        code.setText("000000".equals(server.sms.lastCode("13800000001", "unbind")) ? "111111" : "000000");
        unbind.findViewById(R.id.btn_sure).performClick();
        Backend.settle();
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(unbind.isFinishing());

        // Reads the real code from the server's SMS log, by the account's phone and the unbind
        // purpose. A success finishes the screen and leaves 1 of the 2 seeded cards.
        code.setText(server.sms.lastCode("13800000001", "unbind"));
        unbind.findViewById(R.id.btn_sure).performClick();
        Backend.settle();
        assertTrue(unbind.isFinishing());
        assertEquals(1, server.table("bankcards").size());
    }
}
