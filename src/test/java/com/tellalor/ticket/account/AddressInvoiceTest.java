/*
 * Drives the address book and invoice-title screens from the user tab against a fresh backend,
 * with the seeded account logged in before any screen opens. It checks form validation toasts and
 * that saves reach the server's tables. It also checks that a manager list reloads when the add or
 * edit screen's result is replayed into it. Opening a manager with from=2 must make a row click
 * return that row and finish.
 */
package com.tellalor.ticket.account;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.activity.AddAddressActivity;
import com.tellalor.ticket.module.account.activity.AddInvoiceActivity;
import com.tellalor.ticket.module.account.activity.AddressManagerActivity;
import com.tellalor.ticket.module.account.activity.InvoiceDetailActivity;
import com.tellalor.ticket.module.account.activity.InvoiceManageActivity;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AddressInvoiceTest {

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The right-hand title button is the form's save. Settling afterwards lets the request finish
     * and the presenter's main-thread reply run before the caller reads toasts or isFinishing.
     */
    private static void save(Activity a) {
        a.findViewById(R.id.title_view_right).performClick();
        Backend.settle();
    }

    /**
     * MainActivity is built after the caller's login, so it starts with the stored token. The
     * settle waits for the user tab's requests.
     */
    private static MainActivity userTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tv_tab_user).performClick();
        Backend.settle();
        return main;
    }

    @Test
    public void addressesListAddEditAndPick() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        MainActivity main = userTab();
        main.findViewById(R.id.rl_address_manage).performClick();
        AddressManagerActivity manager = Rows.follow(main, AddressManagerActivity.class);
        RecyclerView list = manager.findViewById(R.id.rv_address);
        // The seeded account starts with one address.
        assertEquals(1, Rows.count(list));

        manager.findViewById(R.id.btn_add_address).performClick();
        AddAddressActivity add = Rows.follow(manager, AddAddressActivity.class);
        type(add, R.id.et_name, "王芳");
        type(add, R.id.et_mobile, "1390000");
        type(add, R.id.et_region, "上海市徐汇区");
        type(add, R.id.et_address, "漕溪北路1号");
        // "1390000" has only 7 digits, so the first save stops at the phone check with a toast and
        // the screen stays open. The 11-digit number on the next attempt passes.
        save(add);
        assertEquals("请填写正确的手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_mobile, "13900000012");
        save(add);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The add screen's finish is not delivered back to the manager, so the test replays
        // RESULT_OK for the pending startActivityForResult. The list must then reload to 1 seeded
        // plus 1 added, which is 2 rows.
        shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Backend.settle();
        assertEquals(2, Rows.count(list));

        Rows.at(list, 0).findViewById(R.id.item).performClick();
        AddAddressActivity edit = Rows.follow(manager, AddAddressActivity.class);
        assertEquals("张伟", text(edit, R.id.et_name));
        type(edit, R.id.et_address, "建国路99号");
        save(edit);
        assertTrue(edit.isFinishing());
        // Row 0 is the seeded address, so the edit must land in the first server row.
        assertEquals("建国路99号", server.table("addresses").getJSONObject(0).getString("addressDetail"));

        AddressManagerActivity picker = Rows.open(AddressManagerActivity.class, new Intent().putExtra("from", 2));
        Rows.at(picker.findViewById(R.id.rv_address), 1).findViewById(R.id.item).performClick();
        Intent result = shadowOf(picker).getResultIntent();
        // The picker joins region and detail, "上海市徐汇区" + "漕溪北路1号", taken from row 1, the address
        // added above. The id must match that server row.
        assertEquals("上海市徐汇区漕溪北路1号", result.getStringExtra("address"));
        assertEquals(server.table("addresses").getJSONObject(1).getIntValue("id"), result.getIntExtra("id", 0));
        assertTrue(picker.isFinishing());

        // the addresses were removed elsewhere: the reload after the edit shows none
        server.table("addresses").clear();
        // Replays the result of the edit screen that is still pending from row 0's click, so the
        // reload runs against the emptied table.
        shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivityForResult().intent, Activity.RESULT_OK, null);
        Backend.settle();
        assertEquals(0, Rows.count(list));
    }

    @Test
    public void invoiceTitlesListAddEditPickAndDetail() {
        TicketServer server = Backend.start();
        Backend.login("zhangwei");
        MainActivity main = userTab();
        main.findViewById(R.id.rl_invoice_manage).performClick();
        InvoiceManageActivity manager = Rows.follow(main, InvoiceManageActivity.class);
        RecyclerView list = manager.findViewById(R.id.rv_invoice);
        // The seeded account starts with two invoice titles.
        assertEquals(2, Rows.count(list));

        manager.findViewById(R.id.btn_add_invoice).performClick();
        AddInvoiceActivity add = Rows.follow(manager, AddInvoiceActivity.class);
        // rl_personal switches the form to a personal title. "139000000" has 9 digits and is
        // refused with a toast.
        add.findViewById(R.id.rl_personal).performClick();
        type(add, R.id.et_name, "王芳");
        type(add, R.id.et_mobile, "139000000");
        save(add);
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(add, R.id.et_mobile, "13900000012");
        save(add);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        // The new title is the third server row, at index 2, and as a personal title it stores
        // invoiceType false.
        assertEquals(false, server.table("invoices").getJSONObject(2).getBoolean("invoiceType"));

        Rows.at(list, 0).findViewById(R.id.item).performClick();
        AddInvoiceActivity edit = Rows.follow(manager, AddInvoiceActivity.class);
        assertEquals("北京远行科技有限公司", text(edit, R.id.et_enterprise));
        // Clearing the identification code on the company title makes save stop with a toast, and
        // the screen stays open.
        type(edit, R.id.et_identification_code, "");
        save(edit);
        assertEquals("识别码不能为空", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.et_enterprise, "北京远行科技股份有限公司");
        type(edit, R.id.et_identification_code, "91110105MA01ABCD2X");
        save(edit);
        assertTrue(edit.isFinishing());
        assertEquals("北京远行科技股份有限公司", server.table("invoices").getJSONObject(0).getString("title"));

        InvoiceManageActivity picker = Rows.open(InvoiceManageActivity.class, new Intent().putExtra("from", 2));
        Rows.at(picker.findViewById(R.id.rv_invoice), 1).findViewById(R.id.item).performClick();
        assertEquals("张伟", shadowOf(picker).getResultIntent().getStringExtra("title"));
        // Row 1 of a fresh picker is the seeded personal title, which carries id 42.
        assertEquals(42, shadowOf(picker).getResultIntent().getIntExtra("id", 0));
        assertTrue(picker.isFinishing());

        // Opened with an empty Intent, iv_modify must still start the edit form, and that form
        // must not finish by itself.
        InvoiceDetailActivity detail = Rows.open(InvoiceDetailActivity.class, new Intent());
        detail.findViewById(R.id.iv_modify).performClick();
        assertFalse(Rows.follow(detail, AddInvoiceActivity.class).isFinishing());
    }
}
