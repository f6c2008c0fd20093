/*
 * Sign-in and account-settings tests that run real screens against the local TicketServer that
 * Backend.start gives each test. The server holds SMS codes and account rows, which the tests read
 * to type valid codes and check stored changes. Session state lives in the shared
 * SharedPreferenceManager, which the tests inspect after log-in, registration and log-out, and
 * which Backend.login fills when a test needs a logged-in user without going through the UI.
 * Helpers type into fields, click and settle, and build the next started activity.
 */
package com.tellalor.ticket.account;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorletec.ddbase.utils.SharedPreferenceManager;
import com.tellalor.ticket.Backend;
import com.tellalor.ticket.MainActivity;
import com.tellalor.ticket.R;
import com.tellalor.ticket.module.account.activity.EditPhoneNoActivity;
import com.tellalor.ticket.module.account.activity.LoginActivity;
import com.tellalor.ticket.module.account.activity.MobileVerificationActivity;
import com.tellalor.ticket.module.account.activity.ModifyPasswordActivity;
import com.tellalor.ticket.module.account.activity.RegisterActivity;
import com.tellalor.ticket.module.account.activity.SetPassWordActivity;
import com.tellalor.ticket.module.account.activity.SettingActivity;
import com.tellalor.ticket.server.TicketServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    private TicketServer server;
    /**
     * The same preference store the app reads, so tokens and user names written by the screens can
     * be asserted here and seeded directly.
     */
    private final SharedPreferenceManager prefs = SharedPreferenceManager.getInstance(RuntimeEnvironment.getApplication());

    @Before
    public void setUp() {
        // A fresh server per test, so SMS codes, passwords and phones changed by one test do not
        // carry into another.
        server = Backend.start();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Settling after every click lets toasts and screen changes caused by a backend reply be
        // visible to the next assert.
        Backend.settle();
    }

    private static String toast() {
        // Only the most recent toast is returned, so each assert must follow the click that shows
        // its message.
        return ShadowToast.getTextOfLatestToast();
    }

    private static <T extends Activity> T follow(Activity from, Class<T> screen) {
        // Unlike Rows.follow, this does not settle after setup, so requests the new screen sends
        // on create have not been answered yet.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** From the profile tab, logged out: a row opens the log-in screen. */
    private LoginActivity openLogin() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_user);
        // The logged-out label must be shown first; only then does tapping the order row send the
        // user to the log-in screen rather than the orders.
        assertEquals("未登录", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        click(main, R.id.rl_all_order);
        return follow(main, LoginActivity.class);
    }

    @Test
    public void logInWithPhoneAndSmsCode() {
        LoginActivity login = openLogin();
        click(login, R.id.btn_login);
        // Tapping log-in with an empty phone field yields the missing-phone prompt before anything
        // is sent.
        assertEquals("请输入手机号", toast());

        type(login, R.id.etPhoneNumber, "13800000001");
        click(login, R.id.tvGetVerificationCode);
        assertEquals("获取验证码成功", toast());
        // Types a code that is sure to differ from the one just sent: if the server's last login
        // code is 000000 it types 111111, otherwise 000000.
        type(login, R.id.etVerificationCode, "000000".equals(server.sms.lastCode("13800000001", "login")) ? "111111" : "000000");
        click(login, R.id.btn_login);
        assertEquals("验证码错误", toast());
        // A rejected code keeps the log-in screen open.
        assertFalse(login.isFinishing());

        type(login, R.id.etVerificationCode, server.sms.lastCode("13800000001", "login"));
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        // A successful log-in stores the account's display name and user id 1 in preferences.
        assertEquals("张伟", prefs.getUserName());
        assertEquals(1, prefs.getUserId());

        // Later requests carry the token: the profile tab loads the user's scores.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_user);
        assertEquals("张伟", ((TextView) main.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals("120", ((TextView) main.findViewById(R.id.tv_welfare_amount)).getText().toString());
        assertEquals("35", ((TextView) main.findViewById(R.id.tv_app_amount)).getText().toString());
    }

    @Test
    public void logInWithAccountAndPassword() {
        LoginActivity login = openLogin();
        // Switches the screen to account-and-password mode, which changes the empty-field prompt
        // from phone to account.
        click(login, R.id.tv_loginType);
        click(login, R.id.btn_login);
        assertEquals("请输入账号", toast());
        type(login, R.id.etUserName, "zhangwei");
        type(login, R.id.etPassword, "wrong1");
        click(login, R.id.btn_login);
        assertEquals("账号或密码错误", toast());
        type(login, R.id.etPassword, "abc123");
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
        // Only a correct password finishes the screen and leaves a non-empty token.
        assertFalse(prefs.getToken().isEmpty());
    }

    @Test
    public void registerLogsInAndOpensMain() {
        LoginActivity login = openLogin();
        click(login, R.id.tv_register);
        RegisterActivity register = follow(login, RegisterActivity.class);
        type(register, R.id.et_phone, "13900000009");
        click(register, R.id.tv_get_phone_code);
        assertEquals("发送验证码成功", toast());
        type(register, R.id.et_account, "wangfang");
        type(register, R.id.et_phone_code, server.sms.lastCode("13900000009", "reg"));
        type(register, R.id.et_password, "wf1234");
        type(register, R.id.et_confirm_password, "wf1235");
        // The password mismatch is reported even though the agreement box is still unchecked and
        // the recommend code is empty.
        click(register, R.id.btn_login_out);
        assertEquals("两次密码不一致", toast());
        type(register, R.id.et_confirm_password, "wf1234");
        type(register, R.id.et_recommend_code, "NOSUCH");
        ((android.widget.CheckBox) register.findViewById(R.id.iv_isAgree)).setChecked(true);
        // With the agreement checked and the other fields valid, an unknown recommend code is the
        // only error left to report.
        click(register, R.id.btn_login_out);
        assertEquals("推荐码不存在", toast());

        type(register, R.id.et_recommend_code, "ZW2024");
        // A known recommend code completes registration, logs the new user in and starts
        // MainActivity with from=register instead of returning to log-in.
        click(register, R.id.btn_login_out);
        Intent main = shadowOf(register).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("register", main.getStringExtra("from"));
        assertEquals("wangfang", prefs.getUserName());
        assertFalse(prefs.getToken().isEmpty());
    }

    @Test
    public void resetForgottenPassword() {
        LoginActivity login = openLogin();
        // Account mode must be active for the retrieve-password link to open phone verification.
        click(login, R.id.tv_loginType);
        click(login, R.id.tv_retrieve_password);
        MobileVerificationActivity verify = follow(login, MobileVerificationActivity.class);
        click(verify, R.id.btn_next);
        assertEquals("请输入手机号", toast());
        type(verify, R.id.et_phone, "13800000001");
        click(verify, R.id.tv_code);
        type(verify, R.id.et_code, server.sms.lastCode("13800000001", "reset"));
        // an HTTP error on the check closes the spinner and says so
        prefs.putString(SharedPreferenceManager.KEY_BASE_URL, server.baseUrl() + "/gone");
        click(verify, R.id.btn_next);
        assertEquals("网络不稳定", toast());
        // The progress dialog shown for the request must be closed on failure, not left spinning.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        prefs.putString(SharedPreferenceManager.KEY_BASE_URL, server.baseUrl());
        click(verify, R.id.btn_next);

        SetPassWordActivity set = follow(verify, SetPassWordActivity.class);
        type(set, R.id.et_password, "new123");
        type(set, R.id.et_sure_password, "new124");
        click(set, R.id.btn_sure);
        assertEquals("两次密码不一致", toast());
        type(set, R.id.et_sure_password, "new123");
        click(set, R.id.btn_sure);
        assertTrue(set.isFinishing());
        // Setting the new password finishes both the set screen and the verification screen below
        // it, returning to log-in.
        assertTrue(verify.isFinishing());

        // The original log-in screen is still in account mode, so the old password is now rejected
        // and the new one accepted.
        type(login, R.id.etUserName, "zhangwei");
        type(login, R.id.etPassword, "abc123");
        click(login, R.id.btn_login);
        assertEquals("账号或密码错误", toast());
        type(login, R.id.etPassword, "new123");
        click(login, R.id.btn_login);
        assertTrue(login.isFinishing());
    }

    @Test
    public void changePasswordWhileLoggedIn() {
        // Logs the account in without the UI, so SettingActivity starts with a valid session.
        Backend.login("zhangwei");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.rl_edit_pwd);
        ModifyPasswordActivity modify = follow(setting, ModifyPasswordActivity.class);
        click(modify, R.id.btn_sure);
        assertEquals("请输入原密码", toast());
        type(modify, R.id.et_old_password, "badold");
        type(modify, R.id.et_new_password, "next123");
        type(modify, R.id.et_sure_new_password, "next123");
        click(modify, R.id.btn_sure);
        assertEquals("原密码错误", toast());
        type(modify, R.id.et_old_password, "abc123");
        click(modify, R.id.btn_sure);
        assertTrue(modify.isFinishing());
        // Checks the stored password on the server rather than in the app, proving the change
        // request reached the backend.
        assertEquals("next123", server.account("zhangwei").getString("password"));
    }

    @Test
    public void changeBoundPhoneInTwoSteps() {
        Backend.login("zhangwei");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.rl_edit_phone);
        EditPhoneNoActivity edit = follow(setting, EditPhoneNoActivity.class);
        // The prompt shows the bound phone masked, with the first three and last four digits kept,
        // as in 138****0001 for 13800000001.
        assertEquals("请输入 138****0001 收到的短信验证码", ((TextView) edit.findViewById(R.id.tv_origin_phone)).getText().toString());

        click(edit, R.id.btn_next);
        assertEquals("请输入验证码", toast());
        click(edit, R.id.btn_get_code_first);
        type(edit, R.id.et_code_first, server.sms.lastCode("13800000001", "old"));
        click(edit, R.id.btn_next);
        // The second step, entering the new phone, is revealed only after the old phone's code is
        // accepted.
        assertEquals(View.VISIBLE, edit.findViewById(R.id.ll_new).getVisibility());

        type(edit, R.id.et_new_phone, "13700000007");
        click(edit, R.id.btn_get_code_sec);
        // Same trick as in log-in: picks 000000 or 999999, whichever differs from the code
        // actually sent.
        type(edit, R.id.et_code_sec, "999999".equals(server.sms.lastCode("13700000007", "new")) ? "000000" : "999999");
        click(edit, R.id.btn_sure);
        assertEquals("验证码错误", toast());
        type(edit, R.id.et_code_sec, server.sms.lastCode("13700000007", "new"));
        // Taps without settling, then changes the phone field before the reply arrives; the stored
        // phone must still be the first number, so the request uses the value present at tap time.
        edit.findViewById(R.id.btn_sure).performClick();
        type(edit, R.id.et_new_phone, "13700000008");
        Backend.settle();
        assertEquals("手机号更新成功", toast());
        assertEquals("13700000007", prefs.getUserPhone());
        assertEquals("13700000007", server.account("zhangwei").getString("phone"));
    }

    @Test
    public void settingsByLoginStateAndLogOut() {
        SettingActivity loggedOut = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // Logged out, the log-out button is hidden while the version row still works.
        assertEquals(View.GONE, loggedOut.findViewById(R.id.btn_login_out).getVisibility());
        assertEquals("1.1.0", ((TextView) loggedOut.findViewById(R.id.tv_version_code)).getText().toString());
        click(loggedOut, R.id.rl_version_update);
        assertEquals("已经是最新版本了", toast());

        Backend.login("zhangwei");
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        click(setting, R.id.btn_login_out);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Log-out asks for confirmation first; the positive button clears the token and user name
        // to empty strings and closes settings.
        dialog.findViewById(R.id.btn_dialog_positive).performClick();
        assertTrue(setting.isFinishing());
        assertEquals("", prefs.getToken());
        assertEquals("", prefs.getUserName());
    }

    @Test
    public void profileTabOpensRowsWhenLoggedIn() {
        Backend.login("zhangwei");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_user);
        // Logged in, the profile tab shows the QR code area, and its settings icon opens
        // SettingActivity.
        assertEquals(View.VISIBLE, main.findViewById(R.id.ll_qrcode).getVisibility());
        click(main, R.id.iv_setting);
        follow(main, SettingActivity.class);
    }

    @Test
    public void unknownTokenOpensLogIn() {
        // Seeds a token the server does not know, so the first authenticated request is refused.
        prefs.setToken("stale-token");
        prefs.setUserName("张伟");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.tv_tab_user);
        // Other screens may be started before the log-in screen, so the application's queue of
        // started intents is drained until LoginActivity turns up; running out gives null and
        // fails the assert.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !LoginActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertTrue(next != null);
    }
}
