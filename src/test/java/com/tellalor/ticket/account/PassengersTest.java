/*
 * Tests the frequent-passenger screens and the hosted-person screens: listing, adding with form
 * validation, editing, deleting, and picking in from=2 mode. Form saves go through helpers that
 * click and then settle. Results that are not delivered back are replayed by hand with
 * receiveResult so that lists reload. The contact helper reads the server's userContacts table to
 * check what a save or delete stored.
 */
package com.tellalor.ticket.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.bean.BookingPersonInfo;
import com.tellalor.ticket.bean.OpportunityPersonInfo;
import com.tellalor.ticket.bean.TravellerInfo;
import com.tellalor.ticket.module.account.activity.AddOpportunityPersonActivity;
import com.tellalor.ticket.module.account.activity.OftenPassengersActivity;
import com.tellalor.ticket.module.account.activity.OftenPassengersUpdateActivity;
import com.tellalor.ticket.module.account.activity.OpportunityPersonActivity;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PassengersTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * A null expectedToast skips the toast check. This is for saves whose success shows as the
     * screen finishing instead.
     */
    private static void save(Activity a, String expectedToast) {
        a.findViewById(R.id.title_view_right).performClick();
        Backend.settle();
        if (expectedToast != null) {
            assertEquals(expectedToast, ShadowToast.getTextOfLatestToast());
        }
    }

    /**
     * Calls the ListView's long-click listener directly with the row view, passing the position as
     * both position and row id, then settles for the delete request.
     */
    private static void longPress(ListView list, int position) {
        list.getOnItemLongClickListener().onItemLongClick(list, Rows.at(list, position), position, position);
        Backend.settle();
    }

    @SuppressWarnings("unchecked")
    @Test
    public void frequentPassengersListAddEditDeleteAndPick() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_user).performClick();
        Backend.settle();
        main.findViewById(R.id.rl_opportunity_person).performClick();
        OftenPassengersActivity often = Rows.follow(main, OftenPassengersActivity.class);
        ListView list = often.findViewById(R.id.often_lv);
        assertEquals(2, list.getAdapter().getCount());

        often.findViewById(R.id.often_add_view).performClick();
        OftenPassengersUpdateActivity add = Rows.follow(often, OftenPassengersUpdateActivity.class);
        type(add, R.id.often_passengers_name, "赵敏");
        type(add, R.id.et_en_first_name, "ZHAO");
        type(add, R.id.et_en_name, "MIN");
        type(add, R.id.often_passengers_phone, "13600000016");
        Rows.pickDate(add, R.id.tv_birth, 1990, 1, 2);
        type(add, R.id.et_id_card, "110101199001010016");
        // This ID card differs from the accepted one below only in its last character, and it is
        // refused as invalid.
        save(add, "身份证无效，不是合法的身份证号码");
        type(add, R.id.et_id_card, "110101199001010015");
        Rows.pickDate(add, R.id.tv_id_card_data, 2032, 5, 1);
        // The ID encodes the birth date 19900101 while tv_birth holds 1990-01-02, so save refuses
        // the mismatch. Picking 1990-01-01 next resolves it.
        save(add, "出生日期与身份证不符");
        Rows.pickDate(add, R.id.tv_birth, 1990, 1, 1);
        // ll_add_cred opens a popup window. The rl_ship2 click in it is followed by filling the
        // passport fields.
        add.findViewById(R.id.ll_add_cred).performClick();
        Backend.settle();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.rl_ship2).performClick();
        type(add, R.id.et_passport, "E87654321");
        // A passport without an expiry date is refused. Once tv_passport_data is picked, the save
        // goes through and the screen finishes.
        save(add, "请选择有效期");
        Rows.pickDate(add, R.id.tv_passport_data, 2030, 12, 31);
        save(add, null);
        assertTrue(add.isFinishing());
        JSONObject zhao = contact(server, "赵敏");
        // Picked dates are stored as yyyy-MM-dd, and the passport is the second credential, at
        // index 1 of detailList.
        assertEquals("1990-01-01", zhao.getString("birthDate"));
        assertEquals("2030-12-31", zhao.getJSONArray("detailList").getJSONObject(1).getString("dated"));

        Rows.at(list, 0).findViewById(R.id.item).performClick();
        OftenPassengersUpdateActivity edit = Rows.follow(often, OftenPassengersUpdateActivity.class);
        // Row 0 is the seeded contact holding passport E12345678.
        assertEquals("E12345678", ((TextView) edit.findViewById(R.id.et_passport)).getText().toString());
        type(edit, R.id.often_passengers_phone, "1380000");
        // The 7-digit mobile is refused. The 11-digit one on the next line passes.
        save(edit, "请输入正确的手机号");
        type(edit, R.id.often_passengers_phone, "13800000009");
        // Deleting the passport before saving leaves one credential in detailList, as checked
        // below.
        edit.findViewById(R.id.iv_passport_delete).performClick();
        Backend.settle();
        save(edit, null);
        assertTrue(edit.isFinishing());
        assertEquals("13800000009", contact(server, "张伟").getString("mobile"));
        assertEquals(1, contact(server, "张伟").getJSONArray("detailList").size());

        // A long press deletes row 1, a seeded contact. The list goes from 2 rows to 1 and the
        // server no longer holds that name.
        longPress(list, 1);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(null, contact(server, "王芳"));

        BookingPersonInfo booked = new BookingPersonInfo();
        booked.setMobile("13800000009");
        // Picker mode, with a booking person whose mobile equals the edited contact's new number,
        // 13800000009.
        Intent pick = new Intent().putExtra("from", 2).putExtra("book_type", 2)
                .putExtra("opportunityPersonInfoList", new ArrayList<>(Collections.singletonList(booked)));
        OftenPassengersActivity picker = Rows.open(OftenPassengersActivity.class, pick);
        ListView rows = picker.findViewById(R.id.often_lv);
        Rows.at(rows, 0).findViewById(R.id.item_check).performClick();
        Rows.at(rows, 1).findViewById(R.id.item_check).performClick();
        picker.findViewById(R.id.tv_top_add).performClick();
        // tv_top_add starts an activity for a result. Replaying RESULT_OK reloads the picker's
        // rows before tv_done is clicked.
        shadowOf(picker).receiveResult(shadowOf(picker).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Backend.settle();
        picker.findViewById(R.id.tv_done).performClick();
        List<OpportunityPersonInfo> checked = (List<OpportunityPersonInfo>) shadowOf(picker).getResultIntent()
                .getSerializableExtra("check_info_list");
        // Two rows were tapped, yet the returned list holds one entry: the contact added at the
        // start of the test.
        assertEquals(1, checked.size());
        assertEquals(zhao.getIntValue("id"), checked.get(0).getId());
    }

    /**
     * Scans userContacts in order by realName and returns the first match, or null. The tests use
     * the null to assert a deletion.
     */
    private static JSONObject contact(TicketServer server, String name) {
        for (int i = 0; i < server.table("userContacts").size(); i++) {
            if (name.equals(server.table("userContacts").getJSONObject(i).getString("realName"))) {
                return server.table("userContacts").getJSONObject(i);
            }
        }
        return null;
    }

    @Test
    public void hostedPersonsListAddEditDeleteAndPick() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        OpportunityPersonActivity persons = Rows.open(OpportunityPersonActivity.class, new Intent().putExtra("from", 1));
        RecyclerView list = persons.findViewById(R.id.rv_opportunity_person);
        // from=1 opens the list for managing, and it starts with one seeded hosted person.
        assertEquals(1, Rows.count(list));

        persons.findViewById(R.id.btn_add_person).performClick();
        AddOpportunityPersonActivity add = Rows.follow(persons, AddOpportunityPersonActivity.class);
        type(add, R.id.et_name, "陈静");
        type(add, R.id.et_idcard, "31010419920708234");
        type(add, R.id.et_phoneNum, "13500000017");
        add.findViewById(R.id.btn_sure).performClick();
        // The 17-character ID is refused for its length with a toast. The 18-character one below
        // is accepted.
        assertEquals("身份证号码长度应该为15位或18位", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_idcard, "310104199207082344");
        add.findViewById(R.id.btn_sure).performClick();
        Backend.settle();
        assertTrue(add.isFinishing());
        shadowOf(persons).receiveResult(shadowOf(persons).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Backend.settle();
        assertEquals(2, Rows.count(list));

        Rows.at(list, 0).findViewById(R.id.item).performClick();
        AddOpportunityPersonActivity edit = Rows.follow(persons, AddOpportunityPersonActivity.class);
        // Row 0 is the seeded person whose ID card is shown here.
        assertEquals("440304198501203456", ((TextView) edit.findViewById(R.id.et_idcard)).getText().toString());
        type(edit, R.id.et_phoneNum, "1370000");
        edit.findViewById(R.id.btn_sure).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_phoneNum, "13700000099");
        edit.findViewById(R.id.btn_sure).performClick();
        Backend.settle();
        assertTrue(edit.isFinishing());
        assertEquals("13700000099", contact(server, "刘强").getString("mobile"));

        // Here the delete is a plain performLongClick on the row. The added person must then be
        // gone from the server table.
        Rows.at(list, 1).findViewById(R.id.item).performLongClick();
        Backend.settle();
        assertEquals(null, contact(server, "陈静"));

        TravellerInfo traveller = new TravellerInfo();
        traveller.setIdCard("440304198501203456");
        traveller.setTelephone("13900000000");
        // The traveller shares row 0's ID card but not its phone, and clicking that row must not
        // return a result.
        Intent pick = new Intent().putExtra("from", 2)
                .putExtra("travellerList", new ArrayList<>(Collections.singletonList(traveller)));
        OpportunityPersonActivity picker = Rows.open(OpportunityPersonActivity.class, pick);
        Rows.at(picker.findViewById(R.id.rv_opportunity_person), 0).findViewById(R.id.item).performClick();
        assertFalse(picker.isFinishing());

        picker = Rows.open(OpportunityPersonActivity.class, new Intent().putExtra("from", 2));
        // Without a travellerList, the same click returns the row's name and its id, 13, and
        // finishes.
        Rows.at(picker.findViewById(R.id.rv_opportunity_person), 0).findViewById(R.id.item).performClick();
        assertEquals("刘强", shadowOf(picker).getResultIntent().getStringExtra("name"));
        assertEquals(13, shadowOf(picker).getResultIntent().getIntExtra("id", 0));
        assertTrue(picker.isFinishing());

        // the persons were removed elsewhere: the reload after the edit shows none
        server.table("userContacts").clear();
        // Replays the edit screen's result that is still pending, so the reload runs against the
        // emptied table.
        shadowOf(persons).receiveResult(shadowOf(persons).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Backend.settle();
        assertEquals(0, Rows.count(list));
    }
}
